// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity;

import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Base of the scene graph: box, scale, children, update handlers, modifiers and touch. Anchor
 * helpers work on the unscaled box; scale applies about the scale centre (the box centre unless
 * reset).
 */
public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	protected boolean mIgnoreTouch, mIgnoreUpdate;
	private float mScaleX = 1, mScaleY = 1;
	/** NaN: follow the box centre. */
	private float mScaleCenterX = Float.NaN, mScaleCenterY = Float.NaN;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	// Position and size

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(IEntity pOther) {
		setPosition(((Entity) pOther).mX, ((Entity) pOther).mY);
	}

	public void setPositionY(float pY) {
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public float getWidthHalf() {
		return mWidth / 2;
	}

	public float getHeightHalf() {
		return mHeight / 2;
	}

	// Anchors on the unscaled box

	public float getCentreX() {
		return mX + mWidth / 2;
	}

	public float getCentreY() {
		return mY + mHeight / 2;
	}

	public void setCentrePosition(float pX, float pY) {
		setCentrePositionX(pX);
		setCentrePositionY(pY);
	}

	public void setCentrePositionX(float pX) {
		mX = pX - mWidth / 2;
	}

	public void setCentrePositionY(float pY) {
		mY = pY - mHeight / 2;
	}

	public float getLeftX() {
		return mX;
	}

	public void setLeftPositionX(float pX) {
		mX = pX;
	}

	public float getRightX() {
		return mX + mWidth;
	}

	public void setRightPositionX(float pX) {
		mX = pX - mWidth;
	}

	/** Places the right-centre point. */
	public void setRightPosition(float pX, float pY) {
		setRightPositionX(pX);
		setCentrePositionY(pY);
	}

	public float getTopX() {
		return getCentreX();
	}

	public void setTopPositionX(float pX) {
		setCentrePositionX(pX);
	}

	public float getBottomX() {
		return getCentreX();
	}

	public float getBottomY() {
		return mY + mHeight;
	}

	public void setBottomPositionY(float pY) {
		mY = pY - mHeight;
	}

	/** Places the bottom-centre point. */
	public void setBottomPosition(float pX, float pY) {
		setCentrePositionX(pX);
		setBottomPositionY(pY);
	}

	// Scale, rotation, colour, flags

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void resetScaleCenter() {
		mScaleCenterX = mWidth / 2;
		mScaleCenterY = mHeight / 2;
	}

	/** Rotation is not kept (see setRotation). */
	public void resetRotationCenter() {
	}

	private float scaleCenterX() {
		return Float.isNaN(mScaleCenterX) ? mWidth / 2 : mScaleCenterX;
	}

	private float scaleCenterY() {
		return Float.isNaN(mScaleCenterY) ? mHeight / 2 : mScaleCenterY;
	}

	/** Headless: nothing is drawn, and hit tests and collisions ignore rotation, so it is not kept. */
	public void setRotation(float pRotation) {
	}

	/** Headless: not kept. */
	public void setAlpha(float pAlpha) {
	}

	/** Headless: not kept. */
	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreTouch(boolean pIgnoreTouch) {
		mIgnoreTouch = pIgnoreTouch;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	// Tree

	public void attachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("Entity already has a parent");
		}
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child == null || child.mParent != this) {
			return false;
		}
		child.mParent = null;
		return mChildren.remove(child);
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	// Updates

	public void registerUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pHandler) {
		return mUpdateHandlers.remove(pHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerEntityModifier(IEntityModifier pModifier) {
		mEntityModifiers.add(pModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pModifier) {
		return mEntityModifiers.remove(pModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/**
	 * Update handlers by index over the live list, then modifiers (finished ones removed after
	 * their listener), then the children; all skipped while updates are ignored.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onManagedUpdate(pSecondsElapsed);
			}
		}
	}

	// Coordinates

	/** Applies this entity's scale and position, then each parent's, up to the root. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] xy = { pX, pY };
		for (Entity e = this; e != null; e = e.mParent) {
			float cx = e.scaleCenterX(), cy = e.scaleCenterY();
			xy[0] = e.mX + cx + (xy[0] - cx) * e.mScaleX;
			xy[1] = e.mY + cy + (xy[1] - cy) * e.mScaleY;
		}
		return xy;
	}

	/** True when both boxes, in scene space, overlap. */
	public boolean collidesWith(IEntity pOther) {
		float[] a = sceneBox(), b = ((Entity) pOther).sceneBox();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private float[] sceneBox() {
		float[] p = convertLocalToSceneCoordinates(0, 0), q = convertLocalToSceneCoordinates(mWidth, mHeight);
		return new float[] { Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1]) };
	}

	// Touch

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Offers a touch given in the parent's coordinates: children first, last attached first, then
	 * this entity if it takes touch and the point is inside its box. The first true ends it.
	 */
	protected boolean dispatchTouch(TouchEvent pEvent, float pX, float pY) {
		if (!mVisible) {
			return false;
		}
		float cx = scaleCenterX(), cy = scaleCenterY();
		float x = (pX - mX - cx) / mScaleX + cx, y = (pY - mY - cy) / mScaleY + cy;
		ArrayList<Entity> children = new ArrayList<Entity>(mChildren);
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i).dispatchTouch(pEvent, x, y)) {
				return true;
			}
		}
		return !mIgnoreTouch && x >= 0 && y >= 0 && x <= mWidth && y <= mHeight && onAreaTouched(pEvent, x, y);
	}
}
