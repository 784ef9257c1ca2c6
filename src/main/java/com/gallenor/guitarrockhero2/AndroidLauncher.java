/*
 * Android activity that builds MyGame with the package name, this activity as its handler, the
 * number 800 and the screen density, then starts it through libGDX. It also owns the in-app
 * purchase manager, the Facebook adapter, crash reporting and tracking, and gives them to the game
 * through the handler getters. Activity results go to the purchase manager first and reach
 * Facebook only when the manager does not take them. Storage permission requests show a dialog on
 * the UI thread and keep one pending callback for the system's answer.
 */
package com.gallenor.guitarrockhero2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.external.LocalSongListProvider;
import com.selrotra.IAPProvider;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.ICrashlytics;
import com.selrotra.tracking.TrackingHandler;

/** The launcher activity: it starts the game and serves what the game asks of Android. */
public class AndroidLauncher extends AndroidApplication implements IActivityHandler {
	MyGame game;
	IAPManager iapManager;
	CustomFacebookAdapter facebookAdapter;
	private ICrashlytics crashlytics;
	private TrackingHandler trackingHandler;
	private RequestPermissionCallback pendingPermissionCallback;
	/** The ad service is not rebuilt here: the launcher keeps only its state. */
	boolean adsEnabled = true;
	boolean plusOneVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		game = new MyGame(getPackageName(), this, "guitarrockhero2", BuildConfig.VERSION_CODE, 800, density, Config.class);
		// The song list provider is set before initialize hands the game to libGDX.
		game.setSongListProvider(new LocalSongListProvider());
		iapManager = new IAPManager(this, false);
		facebookAdapter = new CustomFacebookAdapter(this);
		facebookAdapter.onCreate(savedInstanceState);
		crashlytics = new CrashlyticsImpl();
		trackingHandler = new AndroidTrackingHandler();
		initialize(game, new AndroidApplicationConfiguration());
		// The Back key is caught, so the game handles it instead of the activity.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The purchase manager returns true when it handled the result; only otherwise does
		// Facebook get it.
		if (!iapManager.onActivityResult(requestCode, resultCode, data))
			facebookAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		iapManager.onDestroy();
		facebookAdapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The stored callback answers at most one result: it is cleared whether or not it was set.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (pendingPermissionCallback != null)
			pendingPermissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		pendingPermissionCallback = null;
	}

	@Override
	public void disableAds() {
		adsEnabled = false;
	}

	@Override
	public void enableAds() {
		adsEnabled = true;
	}

	@Override
	public void hidePlusOne() {
		plusOneVisible = false;
	}

	@Override
	public ICrashlytics getCrashlytics() {
		return crashlytics;
	}

	@Override
	public TrackingHandler getTrackingHandler() {
		return trackingHandler;
	}

	@Override
	public IAPProvider getIAPProvider() {
		return iapManager;
	}

	@Override
	public void showToast(final String message) {
		// Toasts have to be made on the UI thread, and this method may be called from the libGDX
		// render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public String getLikeLink() {
		return getString(R.string.like_link);
	}

	@Override
	public String getShareMessage() {
		return getString(R.string.share_message);
	}

	@Override
	public String getShareGameLink() {
		return getString(R.string.share_game_link);
	}

	/** Runs onPermissionsGiven when storage may be used; else asks, with the message first. */
	@Override
	public void requestPermissions(final String message, final Runnable onPermissionsGiven, final Runnable onPermissionsNotGiven, final boolean obtainAndroidPermission) {
		// If writing to external storage is already allowed, the success action runs at once on
		// the calling thread and no dialog is shown.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			onPermissionsGiven.run();
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PermissionRequestDialog dialog = new PermissionRequestDialog(AndroidLauncher.this, message, obtainAndroidPermission);
				dialog.setActions(onPermissionsGiven, onPermissionsNotGiven);
				// Set on the UI thread before the dialog shows, so a later permission result finds
				// it; a second request replaces an unanswered one.
				pendingPermissionCallback = new RequestPermissionCallback(onPermissionsGiven, onPermissionsNotGiven);
				dialog.show(getFragmentManager(), "permissions");
			}
		});
	}
}
