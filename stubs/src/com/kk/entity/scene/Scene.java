// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.scene;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.entity.group.EntityGroup;
import com.kk.input.touch.TouchEvent;
import com.kk.ui.activity.GameActivity;

/**
 * A group that is its own scene. GameActivity creates it, sizes it to the camera and drives it.
 * Unlike other groups it takes touch by default; setIgnoreTouch(true) blocks all touch to it.
 */
public class Scene extends EntityGroup {
	private GameActivity mActivity;

	public Scene() {
		super(null);
		mIgnoreTouch = false;
	}

	/** Called by GameActivity before onSceneCreate: sets the activity and the camera size. */
	public void setActivity(GameActivity pActivity) {
		mActivity = pActivity;
		mWidth = pActivity.getCameraWidth();
		mHeight = pActivity.getCameraHeight();
	}

	@Override
	public GameActivity getActivity() {
		return mActivity;
	}

	public float getCameraWidth() {
		return mActivity.getCameraWidth();
	}

	public float getCameraHeight() {
		return mActivity.getCameraHeight();
	}

	public void startScene(Class<? extends Scene> pSceneClass) {
		mActivity.startScene(pSceneClass);
	}

	public void startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle) {
		mActivity.startScene(pSceneClass, pBundle);
	}

	/** Leaves this scene; the one below resumes, or the activity finishes when none is left. */
	public void finish() {
		mActivity.finishScene(this);
	}

	public void onSceneCreate(SceneBundle pBundle) {
	}

	public void onSceneResume() {
	}

	public void onScenePause() {
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

	/** One frame, called by GameActivity. */
	public void onSceneUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** A touch in scene units, called by GameActivity. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		return dispatchTouch(pEvent, pEvent.getX(), pEvent.getY());
	}

	@Override
	protected boolean dispatchTouch(TouchEvent pEvent, float pX, float pY) {
		return !mIgnoreTouch && super.dispatchTouch(pEvent, pX, pY);
	}
}
