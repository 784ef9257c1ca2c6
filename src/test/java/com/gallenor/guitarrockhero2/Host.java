/*
 * Robolectric harness that launches an AndroidApplication activity and then drives it by hand. It
 * resets the static singletons so that each launch starts like a new process, gives the graphics
 * fake GL objects and a 480 by 800 surface, and advances the game frame by frame while moving the
 * main looper's clock forward 16 ms per frame. The touch and key helpers dispatch real Android
 * events to the libGDX view and then run frames so the game sees them. Tests call start, then
 * reach or frames to wait for a screen.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.facebook.AccessToken;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseConfig;
import com.selrotra.events.EventService;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;
import device.Gl;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part of a device: starts the activity, then plays the GL thread, the clock and the user. */
public class Host<T extends AndroidApplication> {
    public final ActivityController<T> controller;
    public final T activity;
    private final GL10 gl = Gl.gl10();

    private Host(Class<T> c) {
        // Runs before the activity is built, so its setup cannot pick up singletons that an
        // earlier test in the same JVM left behind.
        freshProcess();
        // Gives every data source a 1000 ms duration and no preparation delay, so any music the
        // game plays can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup takes the activity through create, start and resume to visible.
        controller = Robolectric.buildActivity(c).setup();
        activity = controller.get();
        AndroidGraphics g = graphics();
        // Stands in for the GL thread: fake GL objects and a 480 by 800 surface, which is the
        // default virtual screen size in BaseConfig.
        g.setGL20(Gl.gl20());
        g.onSurfaceCreated(gl, null);
        g.onSurfaceChanged(gl, 480, 800);
    }

    /** Each start is a new launch of the app's process: its singletons begin empty. */
    private static void freshProcess() {
        try {
            // Each of these classes keeps its singleton in a static field named instance; nulling
            // that field makes the next getInstance build a new one.
            for (Class<?> c : new Class<?>[] {EventService.class, RockHeroAssets.class, Resources.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // If a class lacks the field, the test fails at once rather than running on leftover
            // state.
            throw new IllegalStateException(e);
        }
        // Cleared so that nothing reads through the previous launch's Preferences object.
        BaseConfig.preferences = null;
        Config.overrideSongDataLoading = false;
        LanguageManager.destroy();
        // Each launch starts logged out of Facebook.
        AccessToken.setCurrentAccessToken(null);
    }

    public static <T extends AndroidApplication> Host<T> start(Class<T> activityClass) {
        return new Host<>(activityClass);
    }

    private static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    /**
     * Each frame draws once, then moves the main looper's clock 16 ms forward and runs what has
     * come due, so delayed Android callbacks arrive at roughly 60 frames a second.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            graphics().onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Plays frames until the condition holds: at most max frames, or ten seconds if that is
     * longer, since the asset loader works on a thread of its own.
     */
    public void frames(int max, BooleanSupplier until) {
        // The loop stops as soon as until holds; otherwise it stops only after both max frames and
        // ten seconds of wall time. With max 300 on a fast machine, it keeps going past 300 frames
        // until the ten seconds are up.
        long end = System.nanoTime() + 10_000_000_000L;
        for (int i = 0; !until.getAsBoolean() && (i < max || System.nanoTime() < end); i++)
            frames(1);
    }

    /** Plays frames until the game shows the screen, and checks that it does. */
    public void reach(String screen) {
        // The handler is fetched again at each check, because a screen change replaces it.
        frames(300, () -> screen.equals(MyGame.getInstance().getScreenHandler().getScreenName()));
        // Checked again after the wait so that a timeout fails showing the expected and actual
        // names.
        assertEquals(screen, MyGame.getInstance().getScreenHandler().getScreenName());
    }

    public void tap(float x, float y) {
        View v = graphics().getView();
        // Down and up share one down time, as Android expects for one gesture; the frames in
        // between let the game see the press before the release.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(2);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames(3);
    }

    public void key(int androidKeyCode) {
        View v = graphics().getView();
        // Down and up go out with no frame between them; the single frame after lets the game
        // process both.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKeyCode));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKeyCode));
        frames(1);
    }
}
