/*
 * Robolectric tests for SkinActivity, reached through the package's launch intent, so they also
 * check that it is the launcher. launch builds the activity and keeps it and its controller in
 * fields that each test and the @After hook share. SkinActivity grows its rows from a Timer that
 * runs in real time, so await sleeps and advances the main looper together. finishTimer then waits
 * for every row to finish before the next test starts. Ad behaviour runs against the UnityAds
 * stub, and the subscribe dialog is read through ShadowAlertDialog.
 */
package com.Alnofen.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {

	/**
	 * The six role rows, which start collapsed and grow in turn; rowsGrown needs all of them at
	 * full scale.
	 */
	private static final int[] ROWS = {R.id.linear131, R.id.linear132, R.id.linear133, R.id.linear134, R.id.linear135, R.id.linear136};
	/**
	 * Role images, index-matched to the screens list in eachRoleTapOpensItsScreenAndFinishes:
	 * TAPS[0] should open MmaActivity and TAPS[5] TankActivity.
	 */
	private static final int[] TAPS = {R.id.imageview01, R.id.imageview02, R.id.imageview03, R.id.imageview04, R.id.imageview05, R.id.imageview06};

	private SkinActivity activity;
	private ActivityController<? extends Activity> controller;
	/**
	 * Scale of linear136 sampled right after create, before the rest of the lifecycle runs;
	 * expected to be exactly 0.
	 */
	private float lastRowScaleAtCreate;

	/** Starts the app as a home screen does: the package's launch intent. */
	private SkinActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// If no activity is registered as the launcher, intent is null and the next line throws;
		// if the launcher is another class, the cast to SkinActivity throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(launcher, intent).create();
		activity = (SkinActivity) controller.get();
		// A cold start can outlast the rows' delays, so the collapsed scale is read right after onCreate.
		lastRowScaleAtCreate = activity.findViewById(R.id.linear136).getScaleX();
		// A null saved state makes postCreate a fresh start rather than a restore.
		controller.start().postCreate(null).resume().visible();
		return activity;
	}

	/** The Timer runs in real time: let it and the main looper go on until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times. Each pass sleeps 30 ms so the Timer thread can fire, then
		// idleFor runs what it posted and moves the shadow clock on by 30 ms. That is roughly 6 s
		// of wall time before giving up.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		// Rechecks the condition so that a timeout fails the test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	private boolean rowsGrown() {
		for (int row : ROWS) {
			View v = activity.findViewById(row);
			// Exact comparison: a row that stops at 0.999 counts as not grown, and await keeps
			// polling.
			if (v.getScaleX() != 1 || v.getScaleY() != 1) return false;
		}
		return true;
	}

	/** The last row grows at 1400 ms; no Timer task may outlive the test. */
	@After
	public void finishTimer() throws InterruptedException {
		if (activity != null) {
			// The extra 200 ms of sleep lets any last Timer task run, and idle then drains what it
			// posted to the main looper.
			await(this::rowsGrown);
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent nextStarted() {
		// Each call takes one intent from the shadow's queue, so a second call gives null once the
		// only started activity has been read.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherShowsRoleRowsThatGrowInTurn() throws Exception {
		launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview103).getVisibility());
		assertEquals("Marksman", ((TextView) activity.findViewById(R.id.textview102)).getText().toString());
		// A delta of 0 requires the last row to be fully collapsed, not merely small.
		assertEquals(0f, lastRowScaleAtCreate, 0f);
		await(this::rowsGrown);
	}

	@Test
	public void eachRoleTapOpensItsScreenAndFinishes() throws Exception {
		List<Class<?>> screens = Arrays.asList(MmaActivity.class, AssasinActivity.class, SupportActivity.class, FighterActivity.class, MageActivity.class, TankActivity.class);
		launch();
		for (int n = 0; n < TAPS.length; n++) {
			// performClick returns true only if a click listener was set and ran.
			assertTrue(activity.findViewById(TAPS[n]).performClick());
			assertEquals(screens.get(n).getName(), nextStarted().getComponent().getClassName());
			// Null here shows that each tap started exactly one activity.
			assertNull(nextStarted());
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pressAndReleaseDipTheImageAndStillClick() throws Exception {
		View tap = launch().findViewById(R.id.imageview01);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down time 0 and point (5,5) inside the view; DOWN then UP on the same view completes
			// a full click.
			tap.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0));
			// Each event sets the scale to 0.9 at once, and await then waits for it to return to 1
			// before the next event.
			assertEquals(0.9f, tap.getScaleX(), 0.001f);
			assertEquals(0.9f, tap.getScaleY(), 0.001f);
			await(() -> tap.getScaleX() == 1 && tap.getScaleY() == 1);
		}
		// The touch handling does not swallow the tap: the release still clicks and opens
		// MmaActivity.
		assertEquals(MmaActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backOpensHomeAndFinishes() throws Exception {
		// Sends a full press, because Activity's default back handling starts tracking on DOWN and
		// acts on UP.
		launch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void subscribeDialogShowsUntilSubscribed() throws Exception {
		launch();
		// Polls, since the dialog may be shown from a later task rather than during launch.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith("YT CHANNEL"));
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Subscribe To Unlock Skins & Effects"));
		// Not cancelable, so neither back nor an outside tap closes the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("SUBSCRIBE", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://video.example/channel"), view.getData());
		assertFalse(dialog.isShowing());
		// Subscribing stores "a" under key "j" in preferences "s"; the relaunch below relies on
		// this value to keep the dialog away.
		assertEquals("a", activity.getSharedPreferences("s", Context.MODE_PRIVATE).getString("j", ""));
		// Drains the first launch's Timer before the fields are overwritten by a second launch in
		// the same test.
		finishTimer();
		launch();
		finishTimer();
		// The latest dialog is still the first one, so the second launch built no new dialog.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adErrorIsToastedReadyReportSetsHeaderAndDestroyUnregisters() throws Exception {
		launch();
		// The stub's initialize reports INITIALIZE_FAILED with this message, and the activity
		// shows it as a Toast.
		assertEquals("No ad network: game YOUR_UNITY_GAME_ID not initialized", ShadowToast.getTextOfLatestToast());
		// Reads the stub's private static listener list by reflection; the last entry is taken as
		// the one this launch registered.
		Field field = UnityAds.class.getDeclaredField("listeners");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(null);
		IUnityAdsListener listener = (IUnityAdsListener) listeners.get(listeners.size() - 1);
		// Fakes a ready placement, which the stub itself never reports.
		listener.onUnityAdsReady("Interstitial_Android");
		assertEquals("Helios Injector", ((TextView) activity.findViewById(R.id.textview11)).getText().toString());
		finishTimer();
		controller.pause().stop().destroy();
		// destroy must have removed this listener from UnityAds.
		assertFalse(listeners.contains(listener));
	}

	@Test
	public void stylingHelpersSetBackgrounds() throws Exception {
		View view = launch().findViewById(R.id.linear16);
		// Arguments are taken in corner order top-left, top-right, bottom-right, bottom-left and
		// stored as x,y pairs, so 1,2,3,4 gives {1,1,2,2,3,3,4,4}.
		activity._roundcorner(1, 2, 3, 4, "#FF0000", view);
		GradientDrawable round = (GradientDrawable) view.getBackground();
		assertTrue(Arrays.equals(new float[] {1, 1, 2, 2, 3, 3, 4, 4}, round.getCornerRadii()));
		assertEquals(Color.RED, round.getColor().getDefaultColor());
		// An unreadable colour string throws IllegalArgumentException rather than being ignored.
		assertThrows(IllegalArgumentException.class, () -> activity._roundcorner(1, 1, 1, 1, "red-ish", view));
		// The doubles are truncated: 5.9 becomes an elevation of 5 and 7.9 a corner radius of 7,
		// not rounded up to 8.
		activity._card_style(view, 5.9, 7.9, "#00FF00");
		GradientDrawable card = (GradientDrawable) view.getBackground();
		assertEquals(7f, card.getCornerRadius(), 0f);
		assertEquals(Color.GREEN, card.getColor().getDefaultColor());
		assertEquals(5f, view.getElevation(), 0f);
	}

	@Test
	public void utilityHelpersFollowTheirRules() throws Exception {
		launch();
		boolean low = false, high = false;
		// With 300 draws from 1..6, missing either end is very unlikely, so seeing both 1 and 6
		// shows the bounds are inclusive.
		for (int i = 0; i < 300; i++) {
			int r = activity.getRandom(1, 6);
			assertTrue(r >= 1 && r <= 6);
			low |= r == 1;
			high |= r == 6;
		}
		assertTrue(low && high);
		// A minimum above the maximum throws instead of returning a value.
		assertThrows(IllegalArgumentException.class, () -> activity.getRandom(5, 4));
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(1, true);
		list.setItemChecked(3, true);
		// Position 1 is checked and then unchecked, so only 3 remains; the helper returns doubles,
		// hence 3.0.
		list.setItemChecked(1, false);
		assertEquals(Arrays.asList(3.0), activity.getCheckedItemPositionsToArray(list));
		float density = activity.getResources().getDisplayMetrics().density;
		// Scales by display density: 16 dp at density 2 gives 32 px.
		assertEquals(16 * density, activity.getDip(16), 0.001f);
	}
}
