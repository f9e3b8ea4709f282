/*
 * Shows one product's trace record. onCreate reads the launching Intent's extras. onStart then
 * picks a layout by screen width, fills the text views from those extras and starts the scrolling
 * ones, unless the screen is returning from help. While resumed, the activity holds NFC foreground
 * dispatch, so a new tag read arrives through onNewIntent, which closes this screen and hands the
 * tag intent to the static owner. The static fields fromHelp, helpView and owner are shared with
 * the help and tag screens, and the options menu opens the help screen.
 */
package com.jalvoto.mibetor.others;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalvoto.mibetor.nfc.NFCTagView;
import com.jalvoto.mibetor.nfc.R;

public class TraceView extends Activity {

	/**
	 * Screen sizes in pixels, compared with the display metrics in initTraceView to choose a
	 * layout and a scroll width.
	 */
	static final int HEIGH_I9300 = 1280;
	static final int WIDTH_I9100 = 640;
	static final int HEIGH_MT27 = 854;
	static final int WIDTH_I9023 = 480;
	static final int WIDTH_I9250 = 720;
	static final String TAG = "TraceView";
	/**
	 * Width passed to every AutoScrollTextView.init call; it is static, so the value set by the
	 * latest initTraceView is shared by all instances.
	 */
	static float ScrollWidth = 0;
	TextView TraceName;
	TextView TraceDegree;
	TextView TraceCapcity;
	TextView TraceSpec;
	TextView TraceBatch;
	TextView TraceDate;
	TextView TraceReleaseDate;
	TextView TracePrice;
	AutoScrollTextView TraceShop;
	AutoScrollTextView TraceLastQueryAddr;
	TextView TraceLastQueryTime;
	TextView TraceDealerContacts;
	TextView TraceDealerPhone;
	AutoScrollTextView TraceDealerAddr;
	/**
	 * Extras of the launching intent, stored in onCreate; initTraceView and LogTrace read every
	 * field from here, so they must be present by the time onStart runs.
	 */
	Bundle extras;
	NfcAdapter nfcAdapter;
	PendingIntent pendingIntent;
	IntentFilter[] filterList;
	String[][] techList;
	TraceView traceView;
	/**
	 * Must be set before a tag intent arrives, because onNewIntent calls resolveIntent on it
	 * directly.
	 */
	public static NFCTagView owner;
	public static HelpView helpView;
	/**
	 * When true, the next onStart keeps the existing views instead of rebuilding them; onStart
	 * clears it afterwards, and so does onCreate when it closes a recorded help screen.
	 */
	public static boolean fromHelp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the pending intent and filters before onResume needs them for foreground
		// dispatch.
		initDispatch();
		// A help screen still recorded here is finished and forgotten, and fromHelp is reset so
		// the following onStart fills the views.
		if (helpView != null) {
			helpView.finish();
			helpView = null;
			fromHelp = false;
		}
		extras = getIntent().getExtras();
		// Registers this instance with the tag screen through its static field.
		NFCTagView.traceView = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A return from help keeps the views already filled; any other start, including the first,
		// rebuilds them from the extras.
		if (fromHelp == false) {
			initTraceView();
		}
		fromHelp = false;
	}

	public void initDispatch() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// SINGLE_TOP makes a dispatched tag intent reach this running instance through onNewIntent
		// instead of creating another one.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(
				NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			// The filter matches NDEF messages typed text/plain; techList also admits NfcV tags.
			ndef.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		filterList = new IntentFilter[] { ndef };
		techList = new String[][] { new String[] { NfcV.class.getName() } };
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// Dispatch is enabled only on devices with an NFC adapter; onPause disables it under the
		// same check, so enable and disable stay paired.
		if (NfcAdapter.getDefaultAdapter(this) != null)
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					filterList, techList);
	}

	protected void initTraceView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Layout and scroll width by screen width: 480 uses trace_i9023 with 200, 640 uses trace
		// with 260, and 720 or any other width uses trace with 300.
		switch (dm.widthPixels) {
		case WIDTH_I9023:
			if (dm.heightPixels == HEIGH_MT27)
				setContentView(R.layout.trace_i9023);
			else
				setContentView(R.layout.trace_i9023);
			ScrollWidth = 200;
			break;
		case WIDTH_I9100:
			setContentView(R.layout.trace);
			ScrollWidth = 260;
			break;
		case WIDTH_I9250:
			if (dm.heightPixels == HEIGH_I9300)
				setContentView(R.layout.trace);
			else
				setContentView(R.layout.trace);
			ScrollWidth = 300;
			break;
		default:
			setContentView(R.layout.trace);
			ScrollWidth = 300;
			break;
		}
		// The views are looked up only after setContentView, since findViewById searches the
		// layout that was just set.
		TraceName = (TextView) findViewById(R.id.txtTraceName);
		TraceDegree = (TextView) findViewById(R.id.txtTraceDegree);
		TraceCapcity = (TextView) findViewById(R.id.txtTraceCapcity);
		TraceSpec = (TextView) findViewById(R.id.txtTraceSpec);
		TraceBatch = (TextView) findViewById(R.id.txtTraceBatch);
		TraceDate = (TextView) findViewById(R.id.txtTraceProduceDate);
		TraceReleaseDate = (TextView) findViewById(R.id.txtTraceReleaseDate);
		TracePrice = (TextView) findViewById(R.id.txtTracePrice);
		TraceShop = (AutoScrollTextView) findViewById(R.id.txtTraceShop);
		TraceLastQueryAddr = (AutoScrollTextView) findViewById(R.id.txtTraceLastQuery);
		TraceLastQueryTime = (TextView) findViewById(R.id.txtTraceLastQueryTime);
		TraceDealerContacts = (TextView) findViewById(R.id.txtTraceDealerContacts);
		TraceDealerPhone = (TextView) findViewById(R.id.txtTraceDealerPhone);
		TraceDealerAddr = (AutoScrollTextView) findViewById(R.id.txtTraceDealerAddr);
		// A missing extra reads as null, so the suffixed fields would show text such as "null ML".
		TraceName.setText(extras.getString("Name"));
		TraceDegree.setText(extras.getString("Degree") + " 度");
		TraceCapcity.setText(extras.getString("Capcity") + " ML");
		TraceSpec.setText(extras.getString("Spec") + " 瓶装");
		TraceBatch.setText(extras.getString("Batch"));
		TraceDate.setText(extras.getString("Date"));
		TracePrice.setText(extras.getString("Price"));
		// Price is filled but hidden; INVISIBLE, unlike GONE, keeps its space in the layout.
		TracePrice.setVisibility(View.INVISIBLE);
		// Each scrolling view gets its text and the shared ScrollWidth before startScroll is
		// called.
		TraceShop.init(getWindowManager(), extras.getString("Shop"), ScrollWidth);
		TraceShop.startScroll();
		TraceLastQueryAddr.init(getWindowManager(),
				extras.getString("LastQueryAddr"), ScrollWidth);
		TraceLastQueryAddr.startScroll();
		TraceLastQueryTime.setText(extras.getString("LastQueryTime"));
		TraceReleaseDate.setText(extras.getString("ReleaseDate"));
		TraceDealerContacts.setText(extras.getString("DealerContacts"));
		TraceDealerPhone.setText(extras.getString("DealerPhone"));
		TraceDealerAddr.init(getWindowManager(),
				extras.getString("DealerAddr"), ScrollWidth);
		TraceDealerAddr.startScroll();
		LogTrace();
	}

	/**
	 * Writes every trace field to the log, each with its label, including four that are not shown
	 * on screen: Count, BuyDate, CurrQueryAddr and TransitOutboundTime.
	 */
	private void LogTrace() {
		Log.i(TAG, "名称:" + extras.getString("Name"));
		Log.i(TAG, "度数:" + extras.getString("Degree"));
		Log.i(TAG, "容量:" + extras.getString("Capcity"));
		Log.i(TAG, "规格:" + extras.getString("Spec"));
		Log.i(TAG, "批次号:" + extras.getString("Batch"));
		Log.i(TAG, "生产日期:" + extras.getString("Date"));
		Log.i(TAG, "在线查询次数:" + extras.getString("Count"));
		Log.i(TAG, "销售价格:" + extras.getString("Price"));
		Log.i(TAG, "销售时间:" + extras.getString("BuyDate"));
		Log.i(TAG, "销售店铺:" + extras.getString("Shop"));
		Log.i(TAG, "上次查询地址:" + extras.getString("LastQueryAddr"));
		Log.i(TAG, "上次查询时间:" + extras.getString("LastQueryTime"));
		Log.i(TAG, "本次查询地址:" + extras.getString("CurrQueryAddr"));
		Log.i(TAG, "出厂时间:" + extras.getString("ReleaseDate"));
		Log.i(TAG, "中转出库时间:" + extras.getString("TransitOutboundTime"));
		Log.i(TAG, "经销商联系人:" + extras.getString("DealerContacts"));
		Log.i(TAG, "经销商电话:" + extras.getString("DealerPhone"));
		Log.i(TAG, "经销商地址:" + extras.getString("DealerAddr"));
	}

	@Override
	protected void onPause() {
		// Tells the tag screen that control is leaving from here, and sets the exit animation.
		NFCTagView.fromTrace = true;
		overridePendingTransition(R.anim.fromleft, R.anim.toright);
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			// Foreground dispatch is released here, before super.onPause, mirroring the enable in
			// onResume.
			nfcAdapter.disableForegroundDispatch(this);
		}
		super.onPause();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The tag intent replaces the stored one, this screen is finished, and the static owner
		// then processes the tag.
		setIntent(intent);
		finish();
		owner.resolveIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.other_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the help screen, with comeFrom set to TraceView in its extras.
		Intent intent_help = new Intent(Intent.ACTION_VIEW);
		intent_help.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent_help.setClassName(this, HelpView.class.getName());
		Bundle b = new Bundle();
		b.putString("comeFrom", "TraceView");
		intent_help.putExtras(b);
		startActivity(intent_help);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only passes the change to super; the views are not rebuilt here.
		super.onConfigurationChanged(newConfig);
	}
}
