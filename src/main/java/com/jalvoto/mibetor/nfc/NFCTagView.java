/*
 * Reads a bottle tag handed over by Android's NFC dispatch, turns its text record and tag id into
 * product fields, shows them, and starts an online check whose answer arrives later. resolveIntent
 * does the reading. The tag id becomes uid, the first text record is decoded with uid by
 * UIIParseBase, and the decoded string's header picks UIIV1Helper or UIIHelper. Parsed values go
 * into MaotaiInfo's static fields, which the trace button later copies to TraceView. Work finished
 * on other threads enters through sendMsg and is handled on the main looper by handler, with codes
 * 2 to 5.
 */
package com.jalvoto.mibetor.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalvoto.mibetor.others.GetUpdateInfo;
import com.jalvoto.mibetor.others.HelpView;
import com.jalvoto.mibetor.others.IntroduceView;
import com.jalvoto.mibetor.others.LocationInfoBDLocSDK26;
import com.jalvoto.mibetor.others.MobileInfo;
import com.jalvoto.mibetor.others.MobileQuery;
import com.jalvoto.mibetor.others.TraceView;
import com.jalvoto.mibetor.others.UIIHelper;
import com.jalvoto.mibetor.others.UIIParseBase;
import com.jalvoto.mibetor.others.UIIV1Helper;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

/**
 * @ClassName: NFCTagView
 * @Description: 主界面：读取酒瓶标签，解析UII，在线验证并显示结果
 */
public class NFCTagView extends Activity {

	static final String TAG = "NFCTagView";
	/**
	 * Compared against the lowercased decoded UII, so tags in either letter case take the
	 * UIIV1Helper path.
	 */
	static final String UII_V1_HEADER = "0115210f41";	// UIIV1Helper格式的UII头
	NfcAdapter nfcAdapter;
	PendingIntent pendingIntent;
	IntentFilter[] filterList;
	String[][] techList;

	public static HelpView helpView;
	public static IntroduceView introduceView;
	public static TraceView traceView;
	// 从帮助、介绍、追溯界面返回时为true，返回后保留查询结果
	public static boolean fromHelp = false;
	public static boolean fromIntroduce = false;
	public static boolean fromTrace = false;
	public static boolean VERIFY_BACK_STATE = false;	// 在线验证是否通过
	/**
	 * showVerified reads indexes 0 to 11, so this must hold at least twelve entries before a code
	 * 2 message is handled.
	 */
	public static String[] RetVerify;	// 在线验证返回的信息，顺序同MaotaiInfo中Count至DealerAddr
	// 在线验证地址，取自设置query.url；为空时MobileQuery使用默认地址
	public String DefaultHttpUrl = System.getProperty("query.url", "");

	private LocationInfoBDLocSDK26 mLocationInfo;
	/**
	 * Stays null until the first location callback, and is handed to MobileQuery as it stands at
	 * the moment a tag is read.
	 */
	private String coordinate;	// 纬度*经度
	private String address;

	/**
	 * Bound to the main looper, so messages posted from worker threads are handled on the UI
	 * thread, where views may be touched. Codes other than 2 to 5 are ignored.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:	// 通过验证
				showVerified();
				break;
			case 3:	// 未通过验证
				showFail(msg.obj != null ? msg.obj.toString() : "该酒未通过在线验证");
				break;
			case 4:	// 连接服务器失败
				Toast.makeText(NFCTagView.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 5:	// 版本信息
				showUpdate(msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HelpView.owner = this;
		IntroduceView.owner = this;
		TraceView.owner = this;
		initDispatch();
		setContentView(R.layout.main);
		mLocationInfo = new LocationInfoBDLocSDK26(this);
		mLocationInfo.startBMapManager();
		// The callback keeps only the latest fix; a tag read before the first callback is queried
		// without coordinate or address.
		mLocationInfo.getLocationInfo(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocationInfo.checkLocType(location.getLocType());
				coordinate = location.getLatitude() + "*" + location.getLongitude();
				address = location.getAddrStr();
			}
		});
		SharedPreferences preferences = getSharedPreferences(TAG, MODE_PRIVATE);
		// The flag is cleared before help opens, so only the very first launch shows the guide;
		// commit writes it at once.
		if (preferences.getBoolean("firstStart", true)) {	// 首次启动时显示使用说明
			preferences.edit().putBoolean("firstStart", false).commit();
			showHelp("firstStart");
		}
		// Covers the app being started by a tag; a launcher intent carries no EXTRA_TAG and
		// returns at once.
		resolveIntent(getIntent());
	}

	/**
	 * @Title: initDispatch
	 * @Description: 初始化前台调度系统
	 * @return void
	 */
	public void initDispatch() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		// SINGLE_TOP makes a tag seen while this screen is in front arrive in onNewIntent of this
		// instance instead of starting a new one.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			ndef.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		filterList = new IntentFilter[] { ndef };
		// Tags offering NfcV also match, even without a text/plain record; such tags carry no NDEF
		// message and end in the no-content failure.
		techList = new String[][] { new String[] { NfcV.class.getName() } };
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// Foreground dispatch may only be on while resumed, which is why onPause turns it off
		// before super.onPause.
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					filterList, techList);
		}
		// The other screens set these on their way back; clearing them here means they read true
		// only up to the resume that follows such a return.
		fromHelp = false;
		fromIntroduce = false;
		fromTrace = false;
	}

	@Override
	protected void onPause() {
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		super.onPause();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Without setIntent, getIntent would still return the launch intent after a tag arrives.
		setIntent(intent);
		resolveIntent(intent);
	}

	/**
	 * @Title: resolveIntent
	 * @Description: 读取标签：标签ID为uid，第一条NDEF文本记录为加密的UII
	 * @param intent
	 * @return void
	 */
	public void resolveIntent(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			return;
		}
		// 关闭仍打开的其他界面，在主界面显示结果
		for (Activity view : new Activity[] { helpView, introduceView, traceView }) {
			if (view != null) {
				view.finish();
			}
		}
		String uid = UIIHelper.getHexString(tag.getId());
		String jmuii = null;
		Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (messages != null) {
			// 文本记录：状态字节（最高位为UTF-16标志，低6位为语言代码长度）、语言代码、文本
			byte[] payload = ((NdefMessage) messages[0]).getRecords()[0].getPayload();
			// For a record made with language "en" the status byte is 0x02, so langLength is 2,
			// the text starts at offset 3 and runs payload.length - 3 bytes as UTF-8. Only the
			// first record of the first message is read.
			int langLength = payload[0] & 0x3f;
			jmuii = new String(payload, 1 + langLength, payload.length - 1 - langLength,
					Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16"));
		}
		if (jmuii == null || jmuii.length() == 0) {
			showFail("标签中没有可读取的信息");
			return;
		}
		UIIParseBase.loadSo();
		String uii = UIIParseBase.decode(jmuii, uid);
		// Either parser returns null for text it cannot take, such as the V1 header alone or a
		// right-length string that is not hex, which leads to the failure text below.
		UIIParseBase uiiParse = uii.toLowerCase().startsWith(UII_V1_HEADER) ? UIIV1Helper.Parse(uii)
				: UIIHelper.Parse(uii);
		if (uiiParse == null) {
			showFail("无法识别标签中的信息");
			return;
		}
		MaotaiInfo.Name = uiiParse.getProductName();
		MaotaiInfo.Degree = String.valueOf(uiiParse.getDegree());
		MaotaiInfo.Capcity = String.valueOf(uiiParse.getContent());
		MaotaiInfo.Spec = String.valueOf(uiiParse.getSpec());
		MaotaiInfo.Batch = uiiParse.getBatchNumber();
		MaotaiInfo.Date = uiiParse.getProductDate();
		// Reinflating resets every view, replacing a failure screen or an earlier tag's values,
		// before this tag's fields are filled in.
		setContentView(R.layout.main);
		showText(R.id.txtName, MaotaiInfo.Name);
		showText(R.id.txtDegree, MaotaiInfo.Degree + " 度");
		showText(R.id.txtCapcity, MaotaiInfo.Capcity + " ML");
		showText(R.id.txtSpec, MaotaiInfo.Spec + " 瓶装");
		showText(R.id.txtBatch, "批号：" + MaotaiInfo.Batch);
		showText(R.id.txtDate, "生产日期：" + MaotaiInfo.Date);
		findViewById(R.id.txtName).setOnClickListener(onclickLis);
		findViewById(R.id.btnTrace).setOnClickListener(onclickLis);
		// Runs asynchronously with uid, encrypted text, decoded UII, null, phone model,
		// coordinate, address and OS version; nothing here waits for it.
		new MobileQuery(this).execute(uid, jmuii, uii, null, Build.MODEL, coordinate, address,
				new MobileInfo().getOsVersion());
	}

	private void showText(int id, String text) {
		TextView textView = (TextView) findViewById(id);
		textView.setText(text);
		// A field hidden by the layout is made visible once it is filled.
		textView.setVisibility(View.VISIBLE);
	}

	private void showFail(String message) {
		// Swaps the whole layout, so the product views are gone until the next tag rebuilds main.
		setContentView(R.layout.main_fail);
		((TextView) findViewById(R.id.txtMSG)).setText(message);
	}

	/**
	 * @Title: showVerified
	 * @Description: 显示在线验证通过后返回的信息
	 * @return void
	 */
	private void showVerified() {
		// Copies in RetVerify's fixed order onto the views built by resolveIntent; only three are
		// shown here, and the rest reach TraceView through the trace button.
		MaotaiInfo.Count = RetVerify[0];
		MaotaiInfo.Price = RetVerify[1];
		MaotaiInfo.BuyDate = RetVerify[2];
		MaotaiInfo.LastQueryAddr = RetVerify[3];
		MaotaiInfo.LastQueryTime = RetVerify[4];
		MaotaiInfo.CurrQueryAddr = RetVerify[5];
		MaotaiInfo.ReleaseDate = RetVerify[6];
		MaotaiInfo.TransitOutboundTime = RetVerify[7];
		MaotaiInfo.Shop = RetVerify[8];
		MaotaiInfo.DealerContacts = RetVerify[9];
		MaotaiInfo.DealerPhone = RetVerify[10];
		MaotaiInfo.DealerAddr = RetVerify[11];
		showText(R.id.txtCount, "查询次数：" + MaotaiInfo.Count);
		showText(R.id.txtShop, "专卖店：" + MaotaiInfo.Shop);
		showText(R.id.txtCurrQueryAddr, "本次查询地点：" + MaotaiInfo.CurrQueryAddr);
		// The trace button appears only after a passed check, so TraceView opens with the returned
		// fields filled.
		findViewById(R.id.btnTrace).setVisibility(View.VISIBLE);
	}

	/**
	 * @Title: showUpdate
	 * @Description: 比较版本文件与本应用的版本，并提示用户
	 * @param result 版本文件内容，或获取失败的提示
	 * @return void
	 */
	private void showUpdate(String result) {
		String message = result;
		// The failure text passes through unchanged. Otherwise the content is trimmed, so "1.0\n"
		// matches a versionName of "1.0" and gives the up-to-date message, while "1.1" gives the
		// new-version text. If the package lookup fails, the raw content is shown.
		if (!result.equals("获取版本失败")) {
			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				message = result.trim().equals(versionName) ? "已是最新版本" : "发现新版本：" + result.trim();
			} catch (NameNotFoundException e) {
				Log.e(TAG, "NameNotFoundException");
			}
		}
		new AlertDialog.Builder(this).setTitle(R.string.menu_update).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	private void showHelp(String comeFrom) {
		Intent intent = new Intent(this, HelpView.class);
		// comeFrom tells the help screen which path opened it: "firstStart" on the first launch,
		// "NFCTagView" from the menu.
		intent.putExtra("comeFrom", comeFrom);
		startActivity(intent);
	}

	/**
	 * 产品名称与追溯按钮的点击事件
	 */
	private final View.OnClickListener onclickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.txtName) {
				Intent intent = new Intent(NFCTagView.this, IntroduceView.class);
				intent.putExtra("Name", MaotaiInfo.Name);
				startActivity(intent);
			} else if (view.getId() == R.id.btnTrace) {
				Bundle bundle = new Bundle();	// MaotaiInfo的各字段，以字段名为键
				// getFields returns the public fields; each is read as static through get(null)
				// and cast to String, so a field Degree holding "53" becomes extra "Degree" =
				// "53".
				for (Field field : MaotaiInfo.class.getFields()) {
					try {
						bundle.putString(field.getName(), (String) field.get(null));
					} catch (IllegalAccessException e) {
						Log.e(TAG, "IllegalAccessException");
					}
				}
				Intent intent = new Intent(NFCTagView.this, TraceView.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	public void sendMsg(Message msg) {
		handler.sendMessage(msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_help:
			showHelp("NFCTagView");
			break;
		case R.id.menu_update:
			// Fetches in the background; nothing waits for it here.
			new GetUpdateInfo(this).execute();
			break;
		}
		// super's answer is returned even for the items handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Pairs with startBMapManager in onCreate.
		mLocationInfo.stopBMapManager();
		super.onDestroy();
	}
}
