/*
 * Background task that posts tag and phone details as a UTF-8 form to the query server and reports
 * the verdict to the owning NFCTagView through a Message. doInBackground copies eight positional
 * params into fields, then calls postAndGetdata until the shared connectSucceed flag is set. That
 * happens after any response or after the second I/O failure. Before the message is sent, the
 * verdict is also written to NFCTagView's static VERIFY_BACK_STATE and RetVerify, so the handler
 * can read them.
 */
package com.jalvoto.mibetor.others;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.jalvoto.mibetor.nfc.NFCTagView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MobileQuery extends AsyncTask<Object, Object, Object> {

	private static final String TAG = "MobileQuery";
	private NFCTagView owner;	// 新建NFCTagView类型的变量，用于在线程中使用NFCTagView类中的方法

	private String MobileQueryUid;
	private String MobileQueryJmuii;
	private String MobileQueryUii;
	private String MobileQueryDna;
	private String MobileQueryMobile;
	private String MobileQueryCoordinate;
	private String MobileQueryAddress;
	private String MobileQueryOs;
	private String MobileQueryTc;
	/**
	 * These are static, so every MobileQuery instance shares them; each run resets both before it
	 * starts retrying.
	 */
	private static boolean connectSucceed = false;
	private static int connectFailCount = 0;
	/**
	 * In milliseconds; it is applied to connecting and also to waiting for response data.
	 */
	private static final int timeOut = 5000; // 连接超时：5s
	
	// 构造函数
	public MobileQuery(NFCTagView owner) {
		this.owner = owner; // 将代表主函数的句柄传给变量owner
	}


	@Override
	protected Object doInBackground(Object... params) {
		// Nulls become empty strings so the toString calls below cannot throw. At least eight
		// params are required, in the order uid, jmuii, uii, dna, mobile, coordinate, address, os.
		for (int i = 0; i < params.length; i++)    // 遍历对象，查看是否有空值
			if (params[i] == null)
				params[i] = "";
		MobileQueryUid = params[0].toString();
		MobileQueryJmuii = params[1].toString();
		MobileQueryUii = params[2].toString();
		MobileQueryDna = params[3].toString();
		MobileQueryMobile = params[4].toString();
		MobileQueryCoordinate = params[5].toString();
		MobileQueryAddress = params[6].toString();
		MobileQueryOs = params[7].toString();
		// tc is fixed here rather than taken from params.
		MobileQueryTc = "version";

		// The logged query-string URL only mirrors the values; the request actually sent is a POST
		// of form fields.
		Log.i(TAG, "httpUrl=" + "http://query.example/web/mobilequery?" +
				"uid=" + MobileQueryUid + "&jmuii=" + MobileQueryJmuii +
				"&uii=" + MobileQueryUii + "&dna=" + MobileQueryDna +
				"&mobile=" + MobileQueryMobile + "&coordinate=" + MobileQueryCoordinate +
				"&address=" + MobileQueryAddress + "&os=" + MobileQueryOs + "&tc=" + MobileQueryTc);

		connectSucceed = false;
		connectFailCount = 0;
		while (!connectSucceed) {
			// An empty endpoint on the owner is replaced by the default and written back to owner,
			// so later queries reuse it.
			if (owner.DefaultHttpUrl.equals("")){
				owner.DefaultHttpUrl = "http://query.example/web/mobilequery";
			}
			if (connectFailCount != 0){
				if (owner.DefaultHttpUrl.equals("http://query.example/web/mobilequery")){
					owner.DefaultHttpUrl = "http://query.example/web/mobilequery";
				} else if (owner.DefaultHttpUrl.equals("http://query.example/web/mobilequery")){
					owner.DefaultHttpUrl = "http://query.example/web/mobilequery";
				}
			}
			postAndGetdata(owner.DefaultHttpUrl);
		}
		// The count is 0 after success on the first try, 1 after one failure followed by success,
		// and 2 after giving up.
		return connectFailCount;
	}
	
	/**
	 * @Title: postAndGetdata
	 * @Description: 向服务器上传手机信息并返回验证结果
	 * @param urlpath
	 * @return void
	 */
	public void postAndGetdata(String urlpath) {
		String resvalid = "";
		URL url = null;
		try {
			url = new URL(urlpath);
		} catch (MalformedURLException e1) {
			Log.e(TAG, "MalformedURLException");
		}
		if (url != null) {
			HttpPost httpRequest = new HttpPost(urlpath);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", MobileQueryUid));
			params.add(new BasicNameValuePair("jmuii", MobileQueryJmuii));
			params.add(new BasicNameValuePair("uii", MobileQueryUii));
			params.add(new BasicNameValuePair("dna", MobileQueryDna));
			params.add(new BasicNameValuePair("mobile", MobileQueryMobile));
			params.add(new BasicNameValuePair("coordinate", MobileQueryCoordinate));
			params.add(new BasicNameValuePair("address", MobileQueryAddress));
			params.add(new BasicNameValuePair("os", MobileQueryOs));
			params.add(new BasicNameValuePair("tc", MobileQueryTc));
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut); // 连接超时
				httpclient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeOut); // 响应超时
				
				// Connection and read timeouts surface here as IOExceptions and are counted in the
				// catch below.
				HttpResponse httpResponse = httpclient.execute(httpRequest); // httpclient代表客户端，httpRequest代表请求的内容
				// A non-200 status leaves resvalid empty, and it is then reported with what 3, the
				// same as an empty body.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 通过HTTPResponse.getStatusLine获得服务端的状态信息，为HttpStatus.SC_OK表明成功响应客户端请求
					resvalid = EntityUtils.toString(httpResponse.getEntity()); // 读取响应内容
					Log.i("TAG", resvalid);
				}
				// The entity has already been read into resvalid, so closing the connections here
				// loses nothing.
				httpclient.getConnectionManager().shutdown();

				Message msg = new Message(); // 传送信息到主界面显示
				// The body is URL-decoded before it is checked. A result starting with "500"
				// counts as a failed verification (what 3). Anything else passes (what 2) and is
				// split on colons into RetVerify; for example "a:b:c" gives three entries.
				if (!resvalid.equals("")) {
					String resvalid_decode = URLDecoder.decode(resvalid,
							HTTP.UTF_8);
					Log.i(TAG, resvalid_decode);
					
					// 针对服务器返回结果的过滤处理
					if (resvalid_decode.startsWith("500")) {
						Log.i("TAG", "ret = 500");
						NFCTagView.VERIFY_BACK_STATE = false;
						msg.what = 3;
					}else { // 读取到正确的数据，对数据进行解码
						msg.what = 2;						
						Log.i("TAG", "pass");
						NFCTagView.VERIFY_BACK_STATE = true;
						NFCTagView.RetVerify = resvalid_decode.split(":");
					}
				} else {
					Log.i("TAG", "ret = null");
					NFCTagView.VERIFY_BACK_STATE = false;
					msg.what = 3;
					/* 获取的结果不正确 */
					msg.obj = "读取的内容为NULL";
				}
				owner.sendMsg(msg);
				// Any response, good or bad, ends the retry loop in doInBackground.
				connectSucceed = true;
			} catch (IOException e) {
				connectFailCount++;
				// The first failure only increments the count and returns, so doInBackground tries
				// again. The second failure sends what 4 with a timeout message and stops the
				// loop.
				if (connectFailCount > 1) { 			 // 连接服务器失败2次则提示
					connectSucceed = true;
	                Message msg = new Message();  					// 传送信息到主界面显示
					msg.what = 4;
					msg.obj = "连接服务器超时，请稍后再试！";
					owner.sendMsg(msg);
				}
				Log.e(TAG, "IOException");
			}
		} else { // url NULL
			Log.e(TAG, "Url NULL");
		}
	}
}
