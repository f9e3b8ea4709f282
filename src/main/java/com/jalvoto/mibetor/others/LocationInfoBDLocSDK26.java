/*
 * Wraps a location client. The constructor creates the client and an option object, and
 * getLocationInfo fills in the options (priority, GPS on, bd09ll coordinates, product name, cache
 * off), applies them, registers the caller's listener and requests a fix. startBMapManager and
 * stopBMapManager pass start and stop through to the client. checkLocType only logs a description
 * of a result code and changes no state.
 */
package com.jalvoto.mibetor.others;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationInfoBDLocSDK26{

	private static final String TAG = "LocationInfoBDLocSDK26";
	
	//检测定位错误码，LocType 61 ： GPS定位结果; LocType 161： 网络定位结果;
	private static final String PRODNAME = "GUOJIUMAOTAI";
	private Context mContext;
	
	private LocationClient mLocationClient;
	private LocationClientOption mLocationClientOption;
	
	public LocationInfoBDLocSDK26(Context context){
		mContext = context;
		mLocationClient = new LocationClient(mContext);
		mLocationClientOption = new LocationClientOption();
	}
	
	/**
	 * The options are set fresh on each call, but the listener is registered again every time,
	 * before the request is made.
	 */
	public void getLocationInfo(BDLocationListener mBDLocationListener){		
		mLocationClientOption.setPriority(2);									// 设置定位优先级
		mLocationClientOption.setOpenGps(true);									// 设置打开GPS
		mLocationClientOption.setCoorType("bd09ll");							// 设置返回值的坐标类型
		mLocationClientOption.setProdName(PRODNAME);							// 设置定位的产品ID
		mLocationClientOption.disableCache(true);								// 禁止启用缓存定位
		mLocationClient.setLocOption(mLocationClientOption);					// 设置定位参数
        mLocationClient.registerLocationListener(mBDLocationListener);			// 注册监听函数
        mLocationClient.requestLocation();
	}

	public void startBMapManager() {
		if (mLocationClient != null) {
			mLocationClient.start();
		}
	}

	public void stopBMapManager() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
	
	/**
	 * Logs a category for a result code: 162 to 167 mean the server failed to locate, and 63 means
	 * the request never reached the server. Codes other than those and 61 or 161 log nothing.
	 */
	public void checkLocType(int locType){
		switch (locType) {
		case 61:
			Log.i(TAG, "  GPS定位结果。");
			break;

		case 161:
			Log.i(TAG, "  网络定位结果。");
			break;
			
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
			Log.i(TAG, " 服务端定位失败。");
			break;
			
		case 63:
			Log.i(TAG, " 网络异常，没有成功向服务器发起请求。此时定位结果无效。");
			break;
			
		default:
			break;
		}
	}
}
