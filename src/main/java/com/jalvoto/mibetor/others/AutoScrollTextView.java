/*
 * Scrolls one line of text sideways by one pixel every STEP_DELAY milliseconds, but only while its
 * measured width exceeds the given width. It wraps around so the whole line passes by. init must
 * come before startScroll, because both widths start at zero and nothing scrolls.
 */
package com.jalvoto.mibetor.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * @ClassName: AutoScrollTextView
 * @Description: 单行文字宽于显示宽度时，横向循环滚动，使全部文字都能看到
 */
public class AutoScrollTextView extends TextView implements Runnable {

	private static final int STEP_DELAY = 30;	// 每步间隔（毫秒）
	private float textWidth;
	private float scrollWidth;
	private int step;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @Title: init
	 * @Description: 设置文字与显示宽度
	 * @param windowManager
	 * @param text
	 * @param scrollWidth 显示宽度（像素）
	 * @return void
	 */
	public void init(WindowManager windowManager, String text, float scrollWidth) {
		setText(text);
		this.textWidth = getPaint().measureText(getText().toString());
		this.scrollWidth = scrollWidth;
		step = 0;
	}

	public void startScroll() {
		// Removing first keeps a second start from running two loops at double speed.
		removeCallbacks(this);
		if (textWidth > scrollWidth) {
			postDelayed(this, STEP_DELAY);
		}
	}

	@Override
	public void run() {
		step++;
		// With textWidth 500 and scrollWidth 300, step climbs to 501 and then jumps to -300, so
		// the text re-enters at the right edge.
		if (step > textWidth) {	// 整行滚出后从右侧重新进入
			step = (int) -scrollWidth;
		}
		scrollTo(step, 0);
		postDelayed(this, STEP_DELAY);
	}
}
