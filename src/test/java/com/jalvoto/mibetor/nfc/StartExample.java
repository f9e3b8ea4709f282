/*
 * Runs the app once through the test runner and prints the visible screen text after each step.
 * launch routes every AsyncTask onto one background thread that settle can wait on. tagIntent
 * builds the extras Android delivers for a scanned tag, which newIntent hands to the running
 * screen. fix, launch, settle and tagIntent are shared with NFCTagViewTest.
 */
package com.jalvoto.mibetor.nfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvoto.mibetor.others.UIIHelper;

import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.QueryServer;

/**
 * The start, not a test: runs the app under Robolectric against the stand-in query server, hands it
 * the tag -Dtag.id (hex) -Dtag.text as Android does, and prints what the screen then shows; texts
 * separated by commas are handed on one after the other. -Dlocation=latitude,longitude gives the
 * phone a GPS fix. -Dclick (btnTrace, txtName, menu_help or menu_update) then clicks that and prints
 * the screen it opens. A -Dquery.url or -Dupdate.url given stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/** The app's background work runs here, on a thread of its own, so that it can be waited for. */
	static ExecutorService background;

	@Test
	public void start() throws Exception {
		QueryServer server = new QueryServer(Paths.get("stubs/server"));
		// A URL given on the command line wins; otherwise the local server is used.
		System.setProperty("query.url", System.getProperty("query.url", server.url("/web/mobilequery")));
		System.setProperty("update.url", System.getProperty("update.url", server.url("/mobile/guojiumt.txt")));
		String[] location = System.getProperty("location", "").split(",");
		// Anything but exactly two comma-separated numbers leaves the phone without a fix.
		if (location.length == 2) {
			fix(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
		}
		ActivityController<NFCTagView> app = launch();
		// The -1 limit keeps empty pieces, so "A," hands two tags, the second without text, and an
		// absent tag.text hands one tag without text.
		for (String text : System.getProperty("tag.text", "").split(",", -1)) {
			app.newIntent(tagIntent(System.getProperty("tag.id", "04a1b2c3"), text));
			settle();
			print(app.get());
		}
		String click = System.getProperty("click");
		if (click != null) {
			// The click name is looked up as a field of R.id, so it must match an id name exactly.
			int id = R.id.class.getField(click).getInt(null);
			// Clearing first means only an activity started by this click is found below.
			shadowOf(app.get()).clearNextStartedActivities();
			// Names that are not views in the main layout are taken as menu items.
			if (app.get().findViewById(id) != null) {
				app.get().findViewById(id).performClick();
			} else {
				shadowOf(app.get()).clickMenuItem(id);
			}
			settle();
			Intent next = shadowOf(app.get()).getNextStartedActivity();
			if (next != null) {
				// The started screen is built with the very intent the click produced, so it shows
				// the extras it was handed.
				print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get());
			} else {
				print(app.get());
			}
		}
		server.stop();
	}

	/** Gives the phone a last known GPS fix. */
	static void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Starts the app from the launcher. */
	static ActivityController<NFCTagView> launch() {
		background = Executors.newSingleThreadExecutor();
		// Overriding the executor before the activity is built makes every AsyncTask it starts run
		// on this one thread.
		ShadowPausedAsyncTask.overrideExecutor(background);
		return Robolectric.buildActivity(NFCTagView.class).setup();
	}

	/** Lets the app's background work end, then runs what it handed to the main thread. */
	static void settle() throws Exception {
		// The executor runs tasks in order on one thread, so once this empty task finishes every
		// earlier one has too; idling the main looper then delivers what they posted.
		background.submit(() -> { }).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What Android hands an app for a tag: its id, and its NDEF message of one text record, if it has text. */
	static Intent tagIntent(String id, String text) {
		byte[] uid = UIIHelper.hexStr2Bytes(id);
		Tag tag = Tag.createMockTag(uid, new int[] { 5 }, new Bundle[] { new Bundle() }, 0);
		Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
				.putExtra(NfcAdapter.EXTRA_ID, uid);
		if (text.isEmpty()) {
			return intent;
		}
		// The NDEF action and text/plain type match NFCTagView's filter; createTextRecord writes
		// the status byte and language code that resolveIntent skips.
		return intent.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(NdefRecord.createTextRecord("en", text)) });
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[dialog] " + shadowOf(dialog).getMessage());
		}
		// The latest toast is printed after every screen once any toast has been shown, not only a
		// new one.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// A hidden group is skipped with all its children; buttons print too, since they are
		// TextViews.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
