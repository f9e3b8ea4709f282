/*
 * Checks the other screens under Robolectric: the product introduction for each known name and for
 * an unknown one, the trace screen's fields and its scrolling of lines too wide to fit, and the
 * help pages' response to swipes and to the start button.
 */
package com.jalvoto.mibetor.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvoto.mibetor.nfc.NFCTagView;
import com.jalvoto.mibetor.nfc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void introduceShowsEachProductsTextAndIcon() {
		// Each row holds the name handed over, the expected text resource and the expected
		// drawable. The last name is unknown and expects the first product's text and icon.
		Object[][] products = { { "贵州茅台酒", R.string.gzmtj, R.drawable.gzmtj }, { "茅台飞天酒", R.string.mtftj, R.drawable.mtft },
				{ "茅台王子酒", R.string.mtwzj, R.drawable.mtwzj }, { "茅台迎宾酒", R.string.mtybj, R.drawable.mtybj },
				{ "茅台名将酒", R.string.mtmjj, R.drawable.mtmjj }, { "茅台神舟酒", R.string.mtszj, R.drawable.mtszj },
				{ "未通过验证", R.string.gzmtj, R.drawable.gzmtj } };
		for (Object[] product : products) {
			IntroduceView view = Robolectric.buildActivity(IntroduceView.class,
					new Intent().putExtra("Name", (String) product[0])).setup().get();
			// Rows expecting the first product's text also expect its name, which is how the
			// unknown name is shown.
			String name = product[1].equals(R.string.gzmtj) ? "贵州茅台酒" : (String) product[0];
			assertEquals(name, ((TextView) view.findViewById(R.id.IntroduceName)).getText().toString());
			assertEquals(view.getString((Integer) product[1]),
					((TextView) view.findViewById(R.id.IntroduceContent)).getText().toString());
			ImageView icon = (ImageView) view.findViewById(R.id.TypeIcon);
			assertEquals(product[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)	// measures text as a phone does
	public void traceShowsEachFieldAndScrollsTheLongOnes() {
		Intent intent = new Intent().putExtra("Name", "茅台飞天酒").putExtra("Degree", "53").putExtra("Capcity", "500")
				.putExtra("Shop", "遵义市红花岗区中华南路茅台酒专卖店（中华南路与丁字口交叉口西北角）")
				.putExtra("LastQueryAddr", "遵义").putExtra("DealerPhone", "0851-5555678");
		TraceView trace = Robolectric.buildActivity(TraceView.class, intent).setup().get();
		assertEquals("茅台飞天酒", ((TextView) trace.findViewById(R.id.txtTraceName)).getText().toString());
		assertEquals("53 度", ((TextView) trace.findViewById(R.id.txtTraceDegree)).getText().toString());
		assertEquals("0851-5555678", ((TextView) trace.findViewById(R.id.txtTraceDealerPhone)).getText().toString());
		// One second is about 33 steps of 30 ms, so the long line has moved while the short one
		// stays at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(trace.findViewById(R.id.txtTraceShop).getScrollX() > 0);
		assertEquals(0, trace.findViewById(R.id.txtTraceLastQuery).getScrollX());
		shadowOf(trace).clickMenuItem(R.id.menu_help);
		assertEquals("TraceView", shadowOf(trace).getNextStartedActivity().getStringExtra("comeFrom"));
	}

	/**
	 * Down, move and up come 20 ms apart, so 250 pixels in 40 ms is far over SNAP_VELOCITY and
	 * each call flips one page.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void helpFollowsSwipesAndClosesOnStart() {
		HelpView help = Robolectric.buildActivity(HelpView.class, new Intent().putExtra("comeFrom", "NFCTagView"))
				.setup().get();
		View pages = help.findViewById(R.id.ScrollLayout);
		LinearLayout indicator = (LinearLayout) help.findViewById(R.id.llayout);
		View skip = help.findViewById(R.id.skipBtn);
		// A leftward swipe moves to the next page, and the indicator disables the dot of the page
		// now shown.
		swipe(pages, 300, 50);
		assertFalse(indicator.getChildAt(1).isEnabled());
		assertTrue(indicator.getChildAt(0).isEnabled());
		swipe(pages, 300, 50);
		assertFalse(indicator.getChildAt(2).isEnabled());
		// On the third page the skip button is hidden; swiping back shows it again.
		assertEquals(View.INVISIBLE, skip.getVisibility());
		swipe(pages, 50, 300);
		assertFalse(indicator.getChildAt(1).isEnabled());
		assertEquals(View.VISIBLE, skip.getVisibility());
		// Start closes the guide and marks the return for the main screen.
		help.findViewById(R.id.startBtn).performClick();
		assertTrue(help.isFinishing());
		assertTrue(NFCTagView.fromHelp);
	}
}
