/*
 * Fetches a text resource over HTTP on a background thread and passes the body, or a fixed failure
 * string, to the owning NFCTagView as a Message whose what is 5. The request path comes from the
 * update.url system property when it is set, and from the built-in default otherwise.
 */
package com.jalvoto.mibetor.others;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.jalvoto.mibetor.nfc.NFCTagView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetUpdateInfo extends AsyncTask<Object, Object, Object> {

	String strResult;
	/**
	 * This is read once per instance at construction, so changing the property later only affects
	 * tasks created afterwards.
	 */
	String serverPath = System.getProperty("update.url", "http://203.0.113.10:9085/mobile/guojiumt.txt");
	private static final String TAG = "GetUpdateInfo";
	private NFCTagView owner; // 新建NFCTagView类型的变量，用于在线程中使用NFCTagView类中的方法
	
	public GetUpdateInfo(NFCTagView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// 连接服务器
		HttpGet httpRequest = new HttpGet(serverPath);
		HttpClient httpclient = null;
		HttpResponse httpResponse = null;
		try {
			httpclient = new DefaultHttpClient();
			httpResponse = httpclient.execute(httpRequest);
			// Any status other than 200 produces the same failure text as an I/O error, so the
			// receiver cannot tell the two cases apart.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i(TAG, "strResult:" + strResult);

			} else {
				strResult = "获取版本失败";
			}
			httpclient.getConnectionManager().shutdown();
			Message msg = new Message();
			msg.what = 5;
			msg.obj = strResult;
			owner.sendMsg(msg);
		} catch (IOException e) {
			strResult = "获取版本失败";
			Message msg = new Message();
			msg.what = 5;
			msg.obj = strResult;
			owner.sendMsg(msg);
		}

		return strResult;
	}

}
