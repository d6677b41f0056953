package com.rallavia.bubble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.pay.dialog.PayDialog;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.vo.Vo_Pay;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the game as a user would: MainActivity under Robolectric, taps, keys and the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected ActivityController<MainActivity> mController;
	protected MainActivity mActivity;

	@Before
	public void setUpHost() throws Exception {
		// Robolectric's media player needs media info for each data source; a long track keeps its
		// looping playback events from slowing the clock.
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// A dialog left by an earlier test in this class loader would block the next one.
		setStatic(MMSDK.class, "mPayDialog", null);
	}

	@After
	public void tearDownHost() {
		if (mController != null) {
			mController.pause().stop().destroy();
		}
	}

	/** Starts MainActivity and waits for the splash's loading thread to reach the menu. */
	protected MenuScene startToMenu() throws InterruptedException {
		launch();
		return waitForMenu();
	}

	protected void launch() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
	}

	protected MenuScene waitForMenu() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!(scene() instanceof MenuScene) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			run(0.02f);
		}
		assertTrue("menu not reached", scene() instanceof MenuScene);
		return (MenuScene) scene();
	}

	protected Scene scene() {
		return mActivity.getCurrentScene();
	}

	/** Lets the clock run: the engine's frames and timers follow it. */
	protected void run(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Taps the centre of an entity's on-screen box. */
	protected void tap(Entity pEntity) {
		float[] a = pEntity.convertLocalToSceneCoordinates(0, 0);
		float[] b = pEntity.convertLocalToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
		tapAt((a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
	}

	/** Taps a point given in camera units, as screen pixels. */
	protected void tapAt(float pX, float pY) {
		float x = pX * mActivity.getResources().getDisplayMetrics().widthPixels / mActivity.getCameraWidth();
		float y = pY * mActivity.getResources().getDisplayMetrics().heightPixels / mActivity.getCameraHeight();
		long now = SystemClock.uptimeMillis();
		mActivity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		mActivity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void pressBack() {
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The pay dialog MMSDK opened last, when it is showing. */
	protected PayDialog payDialog() throws Exception {
		PayDialog dialog = getStatic(MMSDK.class, "mPayDialog");
		return dialog != null && dialog.ismShowing() ? dialog : null;
	}

	/** A pay dialog's pay type; null for none. */
	protected static String payType(PayDialog pDialog) throws Exception {
		return pDialog == null ? null : ((Vo_Pay) field(pDialog, "mVoPay")).getmPayType();
	}

	/** The number a NumberGroup shows, from its digit tiles. */
	protected static String num(Entity pGroup) {
		String s = "";
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			s += ((AnimatedSprite) pGroup.getChildByIndex(i)).getCurrentTileIndex();
		}
		return s;
	}

	/** The first attached, visible sprite of a region below an entity. */
	protected static AnimatedSprite sprite(Entity pRoot, String pRegion) {
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			Entity child = pRoot.getChildByIndex(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof AnimatedSprite && pRegion.equals(((AnimatedSprite) child).getRegionName())) {
				return (AnimatedSprite) child;
			}
			AnimatedSprite found = sprite(child, pRegion);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static boolean isShown(IEntity pEntity) {
		for (Entity e = (Entity) pEntity; e != null; e = e.getParent()) {
			if (!e.isVisible()) {
				return false;
			}
			if (e instanceof Scene) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object pObject, String pName) throws Exception {
		Class<?> c = pObject.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return (T) f.get(pObject);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> T getStatic(Class<?> pClass, String pName) throws Exception {
		Field f = pClass.getDeclaredField(pName);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	protected static void setStatic(Class<?> pClass, String pName, Object pValue) throws Exception {
		Field f = pClass.getDeclaredField(pName);
		f.setAccessible(true);
		f.set(null, pValue);
	}
}
