/*
 * A guide bullet, rotated to match its direction constant and hidden until setRun releases it;
 * GuideBallGroup moves it. Each frame while running, it checks the guide's balloon groups for a
 * hit. On a hit with a live balloon that is not animating, the bullet detaches and leaves the
 * shared bullet list. The balloon then grows one tile, or, at tile 3, bursts and releases its own
 * bullets, which can set off a chain.
 */
package com.rallavia.bubble.guide;

import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.rallavia.bubble.game.entity.BallSprite;

/**
 * @说明: 子弹
 */
public class GuideBulletSprite extends AnimatedSprite {

	// ===========================================================
	// Fields
	// ===========================================================
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	private boolean run;
	private boolean isPenetrate = false;

	private int mDirection;
	private GuideShape mGuideShape;

	// ===========================================================
	// Constructors
	// ===========================================================
	public GuideBulletSprite(final float pX, final float pY,
			final String pTextureRegionName,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final int pDirection, final GuideShape pGuideShape) {

		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);

		mGuideShape = pGuideShape;
		mDirection = pDirection;

		switch (mDirection) {
		case UP:
			this.setRotation(0);
			break;
		case DOWN:
			this.setRotation(180);
			break;
		case LEFT:
			this.setRotation(-90);
			break;
		case RIGHT:
			this.setRotation(90);
			break;
		default:
			break;
		}
		// Starts hidden so GuideBallGroup.onManagedUpdate leaves it in place until the balloon
		// bursts.
		this.setVisible(false);

	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
		this.setVisible(true);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);

		if (this.run) {
			
			int num = mGuideShape.getmGuideBallGroups().size();
			// Walks from the last group down to the first. Every branch breaks after handling one
			// balloon, so a bullet changes at most one balloon.
			for (int i=num-1;i>=0;i--) {
				BallSprite ballSprite = mGuideShape.getmGuideBallGroups().get(i).getmBallSprite();
				int kind = ballSprite.getCurrentTileIndex();
				// Skips balloons that are mid-animation, such as one already bursting, so they are
				// not hit twice.
				if (ballSprite.hasParent() && ballSprite.collidesWith(this)
						&& !ballSprite.isAnimationRunning()) {
					
					if(mGuideShape.getGuideBallGroupTop().getmGuideBulletSprite().collidesWith(this)){
						this.detachSelf();
					}
					
					this.detachSelf();
					mGuideShape.getmGuideAllBulletSpriteList().remove(this);

					// At tile 3, the hit balloon bursts through show(), which releases its four
					// bullets, and its group is removed from the list by index.
					if (kind == 3) {
						mGuideShape.getmGuideBallGroups().get(i).show();
						mGuideShape.getmGuideBallGroups().remove(i);
						break;
					} else if (kind == 0) {
						// A hit grows the balloon one tile; for example, tile 1 becomes 2.
						changeStatus(ballSprite, 1);
						break;
					} else if (kind == 1) {
						changeStatus(ballSprite, 2);
						break;
					} else if (kind == 2) {
						changeStatus(ballSprite, 3);
						break;
					}
				}
			}
		}
	}

	private void changeStatus(final BallSprite pBallSprite, final int status) {

		pBallSprite.showTouchAnimat();
		pBallSprite.setCurrentTileIndex(status);
	}

	public int getmDirection() {
		return mDirection;
	}

	public void setmDirection(int mDirection) {
		this.mDirection = mDirection;
	}

	public boolean isPenetrate() {
		return isPenetrate;
	}

	public void setPenetrate(boolean isPenetrate) {
		this.isPenetrate = isPenetrate;
	}


	
}
