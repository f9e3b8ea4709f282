/*
 * Activity that shows an icon, a title and a description for one product, chosen by the "Name"
 * extra. It registers itself in NFCTagView.introduceView and finishes any HelpView still open over
 * an earlier instance. Like the help screen, it takes NFC foreground dispatch while resumed, so a
 * tag tapped here closes it and is handed to the static owner. Content is built in onStart, except
 * when the screen is returning from help; then the static fromHelp flag suppresses the rebuild
 * once.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvoto.mibetor.nfc.NFCTagView;
import com.jalvoto.mibetor.nfc.R;

public class IntroduceView extends Activity {

	static final String TAG = "IntroduceView";
	NfcAdapter nfcAdapter;
	PendingIntent pendingIntent;
	IntentFilter[] filterList;
	String[][] techList;
	Bundle extras;		// Bundle数据

	public static NFCTagView owner;
	/**
	 * HelpView sets this when it is launched from this screen; onCreate clears it after finishing
	 * that help screen.
	 */
	public static HelpView helpView;
	ImageView mIcon;		// 图标
	TextView IntroduceName;	// 名称
	TextView IntroduceContent;	// 内容
	/**
	 * HelpView's buttons set this to true, and the next onStart reads it and resets it.
	 */
	public static boolean fromHelp = false;

	// 按屏幕尺寸选择布局
	static final int HEIGH_MT27 = 854;
	static final int WIDTH_I9023 = 480;
	static final int HEIGH_I9300 = 1280;

	static final int WIDTH_I9250 = 720;
	static final int WIDTH_I9100 = 640;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initDispatch();
		// A leftover help screen is closed first, and fromHelp is cleared so this new instance
		// builds its content.
		if (helpView != null) {
			helpView.finish();
			helpView = null;
			fromHelp = false;
		}
		extras = getIntent().getExtras();
		NFCTagView.introduceView = this;
	}

	/**
	 * @Title: initDispatch
	 * @Description: 初始化前台调度系统
	 * @return void
	 */
	public void initDispatch() {
		// NFC设置
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			ndef.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		filterList = new IntentFilter[] { ndef };
		techList = new String[][] { new String[] { NfcV.class.getName() } };
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs on return from HelpView, and skipping initIntroduceView then keeps the
		// existing views. The flag is cleared every time, so the following start rebuilds.
		if (!fromHelp) {
			initIntroduceView();
		}
		fromHelp = false;
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					filterList, techList);
		}
	}

	/**
	 * @Title: initIntroduceView
	 * @Description: 初始化信息界面
	 * @return void
	 */
	protected void initIntroduceView() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕相关的数据尺寸
		// Only the width decides the layout. A width of 480 gives introduce_i9023 whatever the
		// height, while 640, 720 or any other width gives introduce.
		switch (dm.widthPixels) {
		case WIDTH_I9023:
			if (dm.heightPixels == HEIGH_MT27) {
				setContentView(R.layout.introduce_i9023);
			} else {
				setContentView(R.layout.introduce_i9023);
			}
			break;
		case WIDTH_I9100:
			setContentView(R.layout.introduce);
			break;
		case WIDTH_I9250:
			if (dm.heightPixels == HEIGH_I9300) {
				setContentView(R.layout.introduce);
			} else {
				setContentView(R.layout.introduce);
			}
			break;
		default:
			setContentView(R.layout.introduce);
			break;
		}

		mIcon = (ImageView) findViewById(R.id.TypeIcon);
		IntroduceName = (TextView) findViewById(R.id.IntroduceName);
		IntroduceContent = (TextView) findViewById(R.id.IntroduceContent);
		// Name must be present in the extras. Each of the six recognised names sets its own text,
		// string resource and image, and any other name falls back to the first entry's content.
		String Name = extras.getString("Name");
		if (Name.equals("贵州茅台酒")) {
			IntroduceName.setText("贵州茅台酒");
			IntroduceContent.setText(R.string.gzmtj);
			mIcon.setImageResource(R.drawable.gzmtj);
		} else if (Name.equals("茅台飞天酒")) {
			IntroduceName.setText("茅台飞天酒");
			IntroduceContent.setText(R.string.mtftj);
			mIcon.setImageResource(R.drawable.mtft);
		} else if (Name.equals("茅台王子酒")) {
			IntroduceName.setText("茅台王子酒");
			IntroduceContent.setText(R.string.mtwzj);
			mIcon.setImageResource(R.drawable.mtwzj);
		} else if (Name.equals("茅台迎宾酒")) {
			IntroduceName.setText("茅台迎宾酒");
			IntroduceContent.setText(R.string.mtybj);
			mIcon.setImageResource(R.drawable.mtybj);
		} else if (Name.equals("茅台名将酒")) {
			IntroduceName.setText("茅台名将酒");
			IntroduceContent.setText(R.string.mtmjj);
			mIcon.setImageResource(R.drawable.mtmjj);
		}else if (Name.equals("茅台神舟酒")) {
			IntroduceName.setText("茅台神舟酒");
			IntroduceContent.setText(R.string.mtszj);
			mIcon.setImageResource(R.drawable.mtszj);
		} else {
			IntroduceName.setText("贵州茅台酒");
			IntroduceContent.setText(R.string.gzmtj);
			mIcon.setImageResource(R.drawable.gzmtj);
		}
	}

	
	/**
	 * 当这个窗口被切换时，调用这个函数
	 */
	@Override
	protected void onPause() {
		// Because this runs in onPause, the flag and the transition also apply when HelpView opens
		// over this screen, not only when the user leaves it.
		NFCTagView.fromIntroduce = true;	// 表明从IntroduceView返回NFCTagView
		overridePendingTransition(R.anim.fromleft, R.anim.toright);
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		
		super.onPause();
	}

	/**
	 * @Method: onNewIntent
	 * @Description: 当发现碰撞后，调用这个函数
	 * @param intent
	 * @return void
	 */
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		finish(); // 应该先消掉这个activity，再通过NFCTagView提醒
		owner.resolveIntent(intent);
	}

	/**
	 * @Method: onCreateOptionsMenu
	 * @Description: 创建帮助菜单
	 * @param menu
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.other_menu, menu);
		return true;
	}

	/**
	 * @Method: onOptionsItemSelected
	 * @Description: 处理帮助菜单被点击
	 * @param item
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens HelpView tagged with comeFrom "IntroduceView". The help screen
		// then registers itself in this class's helpView and sets this class's fromHelp when it
		// exits.
		Intent intent_help = new Intent(Intent.ACTION_VIEW);
		// The help screen is removed from the task whenever the task is reset.
		intent_help.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent_help.setClassName(this, HelpView.class.getName());
		Bundle mbundle_Help = new Bundle();
		mbundle_Help.putString("comeFrom", "IntroduceView");
		intent_help.putExtras(mbundle_Help);
		startActivity(intent_help);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
