/*
 * Activity that shows a paged instructions screen, with dot indicators that follow the page shown
 * by a MyScrollLayout, and closes when the start or skip button is pressed. The "comeFrom" extra
 * picks which screen's static helpView field records this instance. On closing, the same value
 * picks which screen's static fromHelp flag is set. While it is in front, it takes NFC foreground
 * dispatch, so a tag tapped here closes the screen and is handed to the static owner NFCTagView.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvoto.mibetor.nfc.NFCTagView;
import com.jalvoto.mibetor.nfc.R;

/**
 * @ClassName: HelpView
 * @Description: 使用说明界面
 */
public class HelpView extends Activity implements OnViewChangeListener {

	static final String TAG = "HelpView";
	NfcAdapter nfcAdapter;
	PendingIntent pendingIntent;
	IntentFilter[] filterList;
	String[][] techList;
	Bundle extras;		// Bundle数据
	String comeFrom = "";	// 记录从哪儿调用帮助界面
	// 新建NFCTagView类型的变量，用于在线程中使用NFCTagView类中的方法
	public static NFCTagView owner;

	private MyScrollLayout mScrollLayout;
	private ImageView[] imgs;
	private LinearLayout pointLLayout;
	private int count;
	private int currentItem;
	private Button startBtn, skipBtn;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDispatch();
		/**
		 * 获取Bundle数据
		 */
		extras = getIntent().getExtras();
		// comeFrom is dereferenced directly, so the launch extras must carry it. A value outside
		// the four handled ones leaves no screen holding a reference to this activity.
		comeFrom = extras.getString("comeFrom");
		if (comeFrom.equals("NFCTagView")) {
			NFCTagView.helpView = this;
		} else if (comeFrom.equals("IntroduceView")) {
			IntroduceView.helpView = this;
		} else if (comeFrom.equals("TraceView")){
			TraceView.helpView = this;
		} else if (comeFrom.equals("firstStart")){
			NFCTagView.helpView = this;
		}
		initWelcome();
	}

	/**
	 * @Title: initWelcome
	 * @Description: 初始化界面
	 * @return void
	 */
	public void initWelcome() {
		setContentView(R.layout.welcome);
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		startBtn = (Button) findViewById(R.id.startBtn);
		startBtn.setOnClickListener(onclickLis);
		skipBtn = (Button) findViewById(R.id.skipBtn);
		skipBtn.setOnClickListener(onclickLis);
		skipBtn.setVisibility(View.VISIBLE);
		pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		// Dot i stands for page i, so the indicator layout needs at least as many ImageView
		// children as the scroll layout has pages.
		count = mScrollLayout.getChildCount();
		imgs = new ImageView[count];
		for (int i = 0; i < count; i++) {
			imgs[i] = (ImageView) pointLLayout.getChildAt(i);
			imgs[i].setEnabled(true);
			imgs[i].setTag(i);
		}

		currentItem = 0;
		// The single disabled dot marks the current page, and every other dot stays enabled; the
		// screen always opens on page 0.
		imgs[currentItem].setEnabled(false);
		mScrollLayout.SetOnViewChangeListener(this);
	}

	/**
	 * @Title: initDispatch
	 * @Description: 初始化前台调度系统
	 * @return void
	 */
	public void initDispatch() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		// FLAG_ACTIVITY_SINGLE_TOP makes a tag discovery reach this running instance through
		// onNewIntent instead of starting a new copy.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			ndef.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		filterList = new IntentFilter[] { ndef };
		// NDEF discoveries are accepted only for text/plain data, and tech discoveries only for
		// NfcV tags.
		techList = new String[][] { new String[] { NfcV.class.getName() } };
	}

	/**
	 * @Title: OnViewChange
	 * @Description: 已实现的接口函数，用于设置当前的指示点
	 * @param view
	 * @return void
	 */
	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);
	}

	/**
	 * @Title: setcurrentPoint
	 * @Description: 设置当前的指示点
	 * @param position
	 * @return void
	 */
	private void setcurrentPoint(int position) {
		// Out-of-range positions and repeats of the current page are ignored, so the swap below
		// always moves exactly one disabled dot. With 4 pages, position 3 hides the skip button,
		// while position 4 is dropped.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		if (position == count-1) {	// 到最后一页时，隐藏跳过按钮
			skipBtn.setVisibility(View.INVISIBLE);
		} else {
			skipBtn.setVisibility(View.VISIBLE);
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}

	/**
	 * 开始与跳过的点击事件
	 */
	private final Button.OnClickListener onclickLis = new Button.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Both buttons close the screen the same way. The fromHelp flag tells the calling
			// screen that its next onStart follows a return from help, and IntroduceView uses this
			// to skip rebuilding its content.
			if (view.getId() == R.id.startBtn || view.getId() == R.id.skipBtn) {
				if (comeFrom.equals("NFCTagView")) {
					NFCTagView.fromHelp = true;
				} else if (comeFrom.equals("IntroduceView")) {
					IntroduceView.fromHelp = true;
				} else if (comeFrom.equals("TraceView")) {
					TraceView.fromHelp = true;			
				} else if (comeFrom.equals("firstStart")) {
					
				}			
				overridePendingTransition(R.anim.fromleft, R.anim.toright);
				finish();
			}
		}
	};

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// The adapter is queried again rather than checking the field. On a device without NFC
		// both are null, and dispatch is never touched.
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					filterList, techList);
		}
	}

	@Override
	protected void onPause() {
		// This mirrors onResume: foreground dispatch may only be held while the activity is
		// resumed, so it is released before super.onPause.
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		super.onPause();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The activity closes itself and forwards the tag intent to owner, which does the actual
		// tag handling.
		setIntent(intent);
		finish();
		owner.resolveIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is swallowed, so the screen can only be left through its buttons or
		// by tapping a tag.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
