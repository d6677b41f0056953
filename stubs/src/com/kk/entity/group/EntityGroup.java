// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.group;

import com.kk.entity.Entity;
import com.kk.entity.scene.Scene;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.ui.activity.GameActivity;

/** An entity that belongs to a scene; it ignores touch until setIgnoreTouch(false). */
public class EntityGroup extends Entity {
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	private final Scene mScene;

	public EntityGroup(Scene pScene) {
		this(0, 0, 0, 0, pScene);
	}

	public EntityGroup(float pWidth, float pHeight, Scene pScene) {
		this(0, 0, pWidth, pHeight, pScene);
	}

	/** A null scene is allowed only for a Scene, which is its own scene. */
	public EntityGroup(float pX, float pY, float pWidth, float pHeight, Scene pScene) {
		super(pX, pY, pWidth, pHeight);
		mScene = pScene != null ? pScene : (Scene) this;
		mVertexBufferObjectManager = pScene != null ? pScene.getVertexBufferObjectManager() : new VertexBufferObjectManager();
		mIgnoreTouch = true;
	}

	public Scene getScene() {
		return mScene;
	}

	public GameActivity getActivity() {
		return mScene.getActivity();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/** Size of the box from the origin to the children's far (scaled) edges; zero without children. */
	public void setWrapSize() {
		float width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			Entity child = getChildByIndex(i);
			float cx = child.getWidthHalf(), cy = child.getHeightHalf();
			width = Math.max(width, child.getX() + cx + cx * Math.abs(child.getScaleX()));
			height = Math.max(height, child.getY() + cy + cy * Math.abs(child.getScaleY()));
		}
		mWidth = width;
		mHeight = height;
	}
}
