/*
 * Drives the main screen under Robolectric against a QueryServer serving the files in
 * stubs/server. The tests check fields read from tags of both formats, the online counts, the
 * failure texts, the screens opened by buttons and menu, and the update dialog. Each test starts a
 * fresh app with a GPS fix. read hands the app a tag with a fixed id, then waits for background
 * work and posted messages before anything is asserted.
 */
package com.jalvoto.mibetor.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvoto.mibetor.others.HelpView;
import com.jalvoto.mibetor.others.IntroduceView;
import com.jalvoto.mibetor.others.TraceView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.QueryServer;

@RunWith(RobolectricTestRunner.class)
public class NFCTagViewTest {

	static final String UII = "241521000100104108585E18AB06014E";	// UIIHelper's sample
	static final String UII_V1 = "0115210F41010420008F120061F8000D";	// UIIV1Helper's sample
	QueryServer server;
	ActivityController<NFCTagView> app;

	@Before
	public void launch() throws Exception {
		server = new QueryServer(Paths.get("stubs/server"));
		// Set before launch, because the activity reads query.url when it is constructed.
		System.setProperty("query.url", server.url("/web/mobilequery"));
		System.setProperty("update.url", server.url("/mobile/guojiumt.txt"));
		// The fix is given before launch so the query sends "26.5*106.7" as the current place.
		StartExample.fix(26.5, 106.7);
		app = StartExample.launch();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void read(ActivityController<?> screen, String text) throws Exception {
		screen.newIntent(StartExample.tagIntent("04a1b2c3", text));
		StartExample.settle();
	}

	private String text(int id) {
		return ((TextView) app.get().findViewById(id)).getText().toString();
	}

	@Test
	public void readsTagsOfBothFormatsAndVerifiesThemOnline() throws Exception {
		read(app, UII);
		assertEquals("贵州茅台酒", text(R.id.txtName));
		assertEquals("53 度", text(R.id.txtDegree));
		assertEquals("500 ML", text(R.id.txtCapcity));
		assertEquals("批号：2011-047", text(R.id.txtBatch));
		assertEquals("生产日期：2012-05-11", text(R.id.txtDate));
		assertEquals("查询次数：1", text(R.id.txtCount));
		assertEquals("本次查询地点：26.5*106.7", text(R.id.txtCurrQueryAddr));
		assertEquals(View.VISIBLE, app.get().findViewById(R.id.btnTrace).getVisibility());
		// Reading the same tag again raises the count to 2 and turns the previous read's place
		// into the last query place, so the server keeps state per tag across reads.
		read(app, UII);
		assertEquals("查询次数：2", text(R.id.txtCount));
		assertEquals("26.5*106.7", MaotaiInfo.LastQueryAddr);
		assertFalse(MaotaiInfo.LastQueryTime.isEmpty());
		// The V1 sample in lower case still takes the V1 parser and, being another tag text,
		// starts at count 1.
		read(app, UII_V1.toLowerCase());
		assertEquals("茅台飞天酒", text(R.id.txtName));
		assertEquals("批号：123456", text(R.id.txtBatch));
		assertEquals("生产日期：2012-03-30", text(R.id.txtDate));
		assertEquals("查询次数：1", text(R.id.txtCount));
	}

	@Test
	public void showsWhyATagFails() throws Exception {
		// Empty text builds a tag with no NDEF message.
		read(app, "");
		assertEquals("标签中没有可读取的信息", text(R.id.txtMSG));
		// The header alone and a non-hex string of the right length are both rejected by the
		// parsers.
		read(app, "0115210f41");
		assertEquals("无法识别标签中的信息", text(R.id.txtMSG));
		read(app, "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456");	// the right length, but not hex
		assertEquals("无法识别标签中的信息", text(R.id.txtMSG));
		// Changing the last digit still parses, but the server refuses the tag.
		read(app, UII.replace("014E", "014F"));
		assertEquals("该酒未通过在线验证", text(R.id.txtMSG));
		// With the server down, the fields still show from the tag and only the toast reports the
		// failure.
		server.stop();
		read(app, UII);
		assertEquals("贵州茅台酒", text(R.id.txtName));
		assertEquals("连接服务器超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() throws Exception {
		ShadowActivity main = shadowOf(app.get());
		// The first launch has already opened the guide from onCreate.
		assertEquals("firstStart", main.getNextStartedActivity().getStringExtra("comeFrom"));
		read(app, UII);
		app.get().findViewById(R.id.btnTrace).performClick();
		Intent trace = main.getNextStartedActivity();
		assertEquals(TraceView.class.getName(), trace.getComponent().getClassName());
		assertEquals("53", trace.getStringExtra("Degree"));
		assertEquals("1", trace.getStringExtra("Count"));
		assertEquals("贵州省贵阳市云岩区中华北路一百二十号国酒商贸大厦三层", trace.getStringExtra("DealerAddr"));
		app.get().findViewById(R.id.txtName).performClick();
		Intent introduce = main.getNextStartedActivity();
		assertEquals(IntroduceView.class.getName(), introduce.getComponent().getClassName());
		assertEquals("贵州茅台酒", introduce.getStringExtra("Name"));
		main.clickMenuItem(R.id.menu_help);
		assertEquals("NFCTagView", main.getNextStartedActivity().getStringExtra("comeFrom"));
		Robolectric.buildActivity(NFCTagView.class).setup();
		assertNull(main.getNextStartedActivity());	// the guide opens on the first start only
	}

	@Test
	public void otherScreensHandTagsToTheMainScreen() throws Exception {
		ActivityController<IntroduceView> introduce = Robolectric.buildActivity(IntroduceView.class,
				new Intent().putExtra("Name", "茅台王子酒")).setup();
		ActivityController<HelpView> help = Robolectric.buildActivity(HelpView.class,
				new Intent().putExtra("comeFrom", "IntroduceView")).setup();
		// The tag is handed over while help and introduce are both open; both close and the main
		// screen shows the V1 product.
		read(help, UII_V1);
		assertTrue(help.get().isFinishing());
		assertTrue(introduce.get().isFinishing());
		assertEquals("茅台飞天酒", text(R.id.txtName));
	}

	@Test
	public void updateCheckComparesTheVersionFileWithTheApp() throws Exception {
		shadowOf(app.get()).clickMenuItem(R.id.menu_update);
		StartExample.settle();
		assertEquals("发现新版本：1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Path dir = Files.createTempDirectory("update");
		// A version file equal to the app's version gives the up-to-date message, where the file
		// under stubs/server gave a newer one.
		Files.writeString(dir.resolve("guojiumt.txt"), "1.0\n");
		QueryServer own = new QueryServer(dir);
		System.setProperty("update.url", own.url("/mobile/guojiumt.txt"));
		shadowOf(app.get()).clickMenuItem(R.id.menu_update);
		StartExample.settle();
		assertEquals("已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		own.stop();
		// With that server gone the fetch fails, and its failure text is shown unchanged.
		shadowOf(app.get()).clickMenuItem(R.id.menu_update);
		StartExample.settle();
		assertEquals("获取版本失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
