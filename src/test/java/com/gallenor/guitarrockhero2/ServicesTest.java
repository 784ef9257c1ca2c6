package com.gallenor.guitarrockhero2;

import static org.junit.Assert.*;
import static android.content.pm.PackageManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.gallenor.MyGame;
import com.selrotra.tracking.TrackingHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * ran records which of the yes and no callbacks ran, in order.
	 */
	List<String> ran = new ArrayList<>();
	Runnable yes = () -> ran.add("yes"), no = () -> ran.add("no");
	/**
	 * Runs once per test instance, so each test gets its own activity and its own facebookAdapter.
	 */
	Host<AndroidLauncher> host = Host.start(AndroidLauncher.class);
	CustomFacebookAdapter fb = host.activity.facebookAdapter;

	@Before
	public void menu() {
		host.reach("MENU");
	}

	/**
	 * Collects the message text of every ShadowLog entry for tag, in the order ShadowLog returns
	 * them.
	 */
	static List<String> logs(String tag) {
		List<String> l = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			l.add(i.msg);
		return l;
	}

	@Test
	public void screensAndEventsGoToAnswers() {
		TrackingHandler t = host.activity.getTrackingHandler();
		// The menu's own screen change is logged before these events. song_played gives Level
		// Start; local_song_won and song_lost give Level End with type Local or Classic, and the
		// value "Mine,120,true" is split into levelName Mine, score 120 and success true.
		t.trackEvent("c", "song_played", "song", "Intro");
		t.trackEvent("c", "local_song_won", "song", "Mine,120,true");
		t.trackEvent("c", "song_lost", "song", "Intro,40,false");
		t.trackEvent("c", "coins_bought", "amount", "5");
		t.trackEvent("c", "like_pressed");
		assertEquals(List.of("Screen Change {screenName=MENU}", "Level Start {type=Classic, levelName=Intro}",
				"Level End {type=Local, levelName=Mine, score=120, success=true}",
				"Level End {type=Classic, levelName=Intro, score=40, success=false}",
				"Coins Bought {amount=5}", "Like Pressed {}"), logs("Answers"));
	}

	@Test
	public void crashReportsGoToCrashlytics() {
		var c = host.activity.getCrashlytics();
		c.report("MyGame", "failed");
		c.setKey("screen", "MENU");
		c.logException(new IllegalStateException("x"));
		assertEquals(List.of("0 MyGame: failed", "screen=MENU", "exception"), logs("Crashlytics"));
	}

	void answerLogin(int result) {
		var i = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.REQUEST_CODE, i.requestCode);
		shadowOf(host.activity).receiveResult(i.intent, result, new Intent());
	}

	/**
	 * Returns the data of the next started activity when its action is ACTION_VIEW, and null for
	 * any other action.
	 */
	String opened() {
		Intent i = shadowOf(host.activity).getNextStartedActivity();
		return Intent.ACTION_VIEW.equals(i.getAction()) ? i.getDataString() : null;
	}

	@Test
	public void loginFollowsTheAnswerAndLogoutDropsIt() {
		fb.loginFacebook();
		// A cancelled answer leaves the adapter logged out, an OK answer logs it in, and logout
		// clears the token.
		answerLogin(Activity.RESULT_CANCELED);
		assertFalse(fb.isLoggedIn());
		fb.loginFacebook();
		answerLogin(Activity.RESULT_OK);
		assertTrue(fb.isLoggedIn());
		fb.logout();
		assertFalse(fb.isLoggedIn());
	}

	@Test
	public void dialogsOpenAtOnceWhenLoggedIn() {
		fb.loginFacebook();
		answerLogin(Activity.RESULT_OK);
		fb.publishFeed("t", "d", "https://x.test/s");
		assertEquals("https://x.test/s", opened());
		fb.likePressed("42");
		assertEquals("fb://page/42", opened());
	}

	@Test
	public void dialogsWaitForLogin() {
		// While logged out, publishFeed first asks for a login. A cancel drops the pending share,
		// so nothing opens, and an OK runs it. After logout, likePressed waits for the login in
		// the same way.
		fb.publishFeed("t", "d", "https://x.test/s");
		answerLogin(Activity.RESULT_CANCELED);
		assertNull(opened());
		fb.publishFeed("t", "d", "https://x.test/s");
		answerLogin(Activity.RESULT_OK);
		assertEquals("https://x.test/s", opened());
		fb.logout();
		fb.likePressed("42");
		assertNull(opened());
		answerLogin(Activity.RESULT_OK);
		assertEquals("fb://page/42", opened());
	}

	@Test
	public void destroyStopsFollowingTheToken() {
		// After destroy, a new current token is no longer seen by isLoggedIn, so destroy must
		// detach the adapter from token changes.
		host.controller.pause().stop().destroy();
		AccessToken.setCurrentAccessToken(new AccessToken("t"));
		assertFalse(fb.isLoggedIn());
	}

	@Test
	public void grantedPermissionRunsFirst() {
		// With the permission already granted, yes runs at once and no dialog is shown.
		shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyGame.getInstance().showRequiresPermissionsForInternetSongs(yes, no);
		assertEquals(List.of("yes"), ran);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * After one frame the explanation dialog is up and neither callback has run. The neutral
	 * button closes it and requests permissions with code 112. The same result is then given for
	 * both requested permissions, and the dialog's message is returned for the caller to check.
	 */
	String ask(int result) {
		host.frames(1);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String msg = shadowOf(d).getMessage().toString();
		assertTrue(ran.isEmpty());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		host.frames(1);
		assertFalse(d.isShowing());
		var r = shadowOf(host.activity).getLastRequestedPermission();
		assertEquals(112, r.requestCode);
		host.activity.onRequestPermissionsResult(112, r.requestedPermissions, new int[] {result, result});
		return msg;
	}

	@Test
	public void internetSongsAskAndRunFirstWhenGranted() {
		MyGame.getInstance().showRequiresPermissionsForInternetSongs(yes, no);
		// Internet songs: granting runs yes.
		assertEquals("To download songs from the internet the game needs to store them on your device.", ask(PERMISSION_GRANTED));
		assertEquals(List.of("yes"), ran);
	}

	@Test
	public void localSongsAskAndRunSecondWhenDenied() {
		MyGame.getInstance().showRequiresPermissionsForLocalSongs(yes, no);
		// Local songs: denying runs no.
		assertEquals("To play your own songs the game needs to read the music on your device.", ask(PERMISSION_DENIED));
		assertEquals(List.of("no"), ran);
	}

	@Test
	public void acceptRunsFirstAndRemovesTheDialog() {
		host.activity.requestPermissions("m", yes, no, true);
		host.frames(1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.frames(1);
		assertEquals(List.of("yes"), ran);
		assertNull(host.activity.getFragmentManager().findFragmentByTag("permissions"));
	}

	@Test
	public void links() {
		MyGame g = MyGame.getInstance();
		// These values come from the game's configuration and are checked as fixed strings.
		assertEquals("100000000000001", g.getLikeLink());
		assertEquals("Come and play this guitar game with me!", g.getShareMessage());
		assertEquals("https://play.google.com/store/apps/details?id=com.gallenor.guitarrockhero2", g.getShareGameLink());
	}
}
