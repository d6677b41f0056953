// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.kk.content.SceneBundle;
import com.kk.engine.options.PixelPerfectEngineOptions;
import com.kk.entity.scene.Scene;
import com.kk.input.touch.TouchEvent;
import com.kk.res.RegionRes;

import java.util.ArrayList;

/**
 * Hosts a stack of scenes. A main-looper Handler runs a frame every 16 ms while resumed; each
 * frame updates the current scene by the SystemClock.uptimeMillis() time since the last one.
 */
public abstract class GameActivity extends Activity {
	private final ArrayList<Scene> mScenes = new ArrayList<Scene>();
	private Handler mHandler;
	private float mCameraWidth, mCameraHeight;
	private long mLastFrame;
	private boolean mPaused;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastFrame) / 1000f;
			mLastFrame = now;
			Scene scene = getCurrentScene();
			if (scene != null) {
				scene.onSceneUpdate(seconds);
			}
			mHandler.postDelayed(this, 16);
		}
	};

	protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

	protected abstract void onLoadResources();

	protected abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// CHANGE_HEIGHT: the width is the desired size, the height follows the screen's aspect.
		PixelPerfectEngineOptions options = onCreatePixelPerfectEngineOptions();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mCameraWidth = options.getDesiredSize();
		mCameraHeight = Math.round(mCameraWidth * metrics.heightPixels / metrics.widthPixels);
		setContentView(new View(this));
		mHandler = new Handler(Looper.getMainLooper());
		RegionRes.setAssets(getAssets());
		onLoadResources();
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.removeCallbacks(mFrame);
		mHandler.postDelayed(mFrame, 16);
		if (mPaused) {
			mPaused = false;
			Scene scene = getCurrentScene();
			if (scene != null) {
				scene.onSceneResume();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
		mPaused = true;
		Scene scene = getCurrentScene();
		if (scene != null) {
			scene.onScenePause();
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mFrame);
		super.onDestroy();
	}

	public float getCameraWidth() {
		return mCameraWidth;
	}

	public float getCameraHeight() {
		return mCameraHeight;
	}

	public Scene getCurrentScene() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	public void startScene(Class<? extends Scene> pSceneClass) {
		startScene(pSceneClass, null);
	}

	/** Pauses the current scene and starts a new one on top; off the main thread it posts itself. */
	public void startScene(final Class<? extends Scene> pSceneClass, final SceneBundle pBundle) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					startScene(pSceneClass, pBundle);
				}
			});
			return;
		}
		Scene scene;
		try {
			scene = pSceneClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		scene.setActivity(this);
		Log.i("Engine", "startScene " + pSceneClass.getSimpleName());
		Scene current = getCurrentScene();
		if (current != null) {
			current.onScenePause();
		}
		mScenes.add(scene);
		scene.onSceneCreate(pBundle);
		scene.onSceneResume();
	}

	/** Removes the scene; the one below resumes, and an empty stack finishes the activity. */
	public void finishScene(Scene pScene) {
		boolean top = pScene == getCurrentScene();
		if (!mScenes.remove(pScene)) {
			return;
		}
		if (top) {
			pScene.onScenePause();
		}
		if (mScenes.isEmpty()) {
			finish();
		} else if (top) {
			getCurrentScene().onSceneResume();
		}
	}

	/** Maps screen pixels to camera units and hands the touch to the current scene. */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		Scene scene = getCurrentScene();
		int action = pEvent.getActionMasked();
		if (scene != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_MOVE)) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			scene.onSceneTouchEvent(new TouchEvent(action, pEvent.getX() * mCameraWidth / metrics.widthPixels,
					pEvent.getY() * mCameraHeight / metrics.heightPixels));
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		Scene scene = getCurrentScene();
		return (scene != null && scene.onKeyDown(pKeyCode, pEvent)) || super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		Scene scene = getCurrentScene();
		return (scene != null && scene.onKeyUp(pKeyCode, pEvent)) || super.onKeyUp(pKeyCode, pEvent);
	}
}
