/*
 * Makes one guide balloon with four hidden bullets, one for each direction. Each tap grows the
 * balloon one tile, from 0 to 1 to 2 to 3, with a sound and the next tip. A tap at tile 3 bursts
 * it, which plays the explosion and sets the bullets running. onManagedUpdate moves the visible
 * bullets, and a repeating 2-second timer removes the ones that have left the guide area from
 * GuideShape's shared bullet list. The group whose timer finds that list empty tears the round
 * down. It then either starts the next round or, after the second round, shows the last tip and
 * hands control to GameLayer.
 */
package com.rallavia.bubble.guide;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimationData;
import com.kk.input.touch.TouchEvent;
import com.rallavia.bubble.game.entity.BallSprite;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.IConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @说明: 气球组[气球+周围四个子弹]
 */
public class GuideBallGroup extends EntityGroup implements IConstant,
		ITimerCallback {

	// ===========================================================
	// Fields
	// ===========================================================
	private GuideShape mGuideShape;
	private BallSprite mBallSprite;
	/**
	 * Reused on each loop pass, so after the constructor it holds the last bullet built, the RIGHT
	 * one.
	 */
	private GuideBulletSprite mGuideBulletSprite;
	private List<GuideBulletSprite> mGuideBulletSpriteList = new ArrayList<GuideBulletSprite>();

	private TimerHandler mTimerHandler;
	private int mBulletDirection;
	/**
	 * Bullet speed in units per second, scaled by the frame time in onManagedUpdate.
	 */
	private float mSpeed = 550;

	// ===========================================================
	// Constructors
	// ===========================================================
	public GuideBallGroup(final GuideShape pGuideShape, final int pX,
			final int pY,final int pKinds[], final int kindNum, final boolean pIsNewFish) {
		super(pX, pY, 0, 0, pGuideShape.getScene());

		mGuideShape = pGuideShape;
		mBallSprite = new BallSprite(0, 0, "bubble",
				this.getVertexBufferObjectManager(), mGuideShape.getScene(),
				pKinds, kindNum, pIsNewFish);
		this.attachChild(mBallSprite);

		// All four bullets start at the same point, offset from the balloon's half-size; they
		// spread out only as they move.
		float ballX = mBallSprite.getWidthHalf() - 5;
		float ballY = mBallSprite.getHeightHalf() - 37;
		for (int i = 0; i < 4; i++) {

			mGuideBulletSprite = new GuideBulletSprite(ballX, ballY,
					"pp6", this.getVertexBufferObjectManager(), i,
					mGuideShape);

			this.attachChild(mGuideBulletSprite);
			mGuideBulletSpriteList.add(mGuideBulletSprite);
			// Each bullet goes into this group's list, which drives its movement, and into the
			// guide's shared list, which decides when the round is over.
			mGuideShape.getmGuideAllBulletSpriteList().add(mGuideBulletSprite);
		}

		this.setWrapSize();
		// Repeats every 2 seconds. It is registered on the guide shape, not on this group, so it
		// keeps firing until clearUpdateHandlers runs when the round ends.
		mTimerHandler = new TimerHandler(2, true, this);
		mGuideShape.registerUpdateHandler(mTimerHandler);

	}

	/* 气球爆炸 */
	public void show() {

		mGuideShape.getmGuideBallGroups().remove(mBallSprite);

		AudioRes.playSound("mfx/bomb4.mp3");

		long[] frameDurations = AnimationData.fillFrameDurations(30, 14);
		// Plays from tile 3 to the last tile once, without looping, with the balloon sprite as the
		// animation listener.
		mBallSprite.animate(frameDurations, 3, mBallSprite.getTileCount() - 1, false,
				mBallSprite);

		// setRun makes each bullet visible, which lets onManagedUpdate move it and lets its own
		// update test it for collisions.
		for (GuideBulletSprite tempBullet : this.getmGuideBulletSpriteList()) {
			tempBullet.setRun(true);
		}
	
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Returns false only when the balloon is already detached, so the touch can pass on to
		// other handlers.
		boolean handled = true;
		if (pSceneTouchEvent.isActionUp()) {
			if (mBallSprite.hasParent()) {

				int kind = mBallSprite.getCurrentTileIndex();

				if (kind == 3) {
					
					// At tile 3, the shade rectangle is removed before the burst so the flying
					// bullets are not covered.
					mGuideShape.detachChild(mGuideShape.getShadeRectangle());
					show();
					mGuideShape.getmGuideTipGroup().cancel();

				} else if (kind == 0) {

					AudioRes.playSound("mfx/grow.ogg");
					// The prefix increment moves to the next tile, so tile 0 becomes 1 and tip 1
					// is shown; tiles 1 and 2 follow the same pattern.
					changeBallStatus(++kind);

					mGuideShape.getmGuideTipGroup().cancel();
					mGuideShape.getmGuideTipGroup().showTip(1);

				} else if (kind == 1) {

					AudioRes.playSound("mfx/grow2.ogg");
					changeBallStatus(++kind);

					mGuideShape.getmGuideTipGroup().cancel();
					mGuideShape.getmGuideTipGroup().showTip(2);

				} else if (kind == 2) {

					AudioRes.playSound("mfx/grow3.ogg");
					changeBallStatus(++kind);

					mGuideShape.getmGuideTipGroup().cancel();
					mGuideShape.getmGuideTipGroup().showTip(3);

				}

			} else {
				handled = false;
			}

		}

		return handled;
	}

	public void changeBallStatus(final int pKind) {

		mBallSprite.setCurrentTileIndex(pKind);
		mBallSprite.showTouchAnimat();

	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);

		// 改变位置
		for (final GuideBulletSprite guideBulletSprite : mGuideBulletSpriteList) {
			// Hidden bullets, those not yet released by setRun, stay where they are.
			if (guideBulletSprite.isVisible()) {
				mBulletDirection = guideBulletSprite.getmDirection();

				switch (mBulletDirection) {
				case GuideBulletSprite.UP:
					// At 60 frames per second, each frame moves a bullet 550 × 1/60 ≈ 9.2 units.
					guideBulletSprite.setY(guideBulletSprite.getY()
							- mSpeed * pSecondsElapsed);
					break;
				case GuideBulletSprite.DOWN:
					guideBulletSprite.setY(guideBulletSprite.getY()
							+ mSpeed * pSecondsElapsed);
					break;
				case GuideBulletSprite.LEFT:
					guideBulletSprite.setX(guideBulletSprite.getX()
							- mSpeed * pSecondsElapsed);
					break;
				case GuideBulletSprite.RIGHT:
					guideBulletSprite.setX(guideBulletSprite.getX()
							+ mSpeed * pSecondsElapsed);
					break;
				}

			}
		}

	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		
		float[] xy;
		// Walks the guide's shared list, so any one group's timer also removes other groups'
		// bullets.
		for (Iterator<GuideBulletSprite> i = mGuideShape
				.getmGuideAllBulletSpriteList().iterator(); i
				.hasNext();) {

			final GuideBulletSprite guideBulletSprite = i.next();
			if (guideBulletSprite.isVisible()) {
				mBulletDirection = guideBulletSprite.getmDirection();

				switch (mBulletDirection) {
				case GuideBulletSprite.UP:
					xy = guideBulletSprite
							.convertLocalToSceneCoordinates(
									guideBulletSprite.getWidth(),
									guideBulletSprite.getHeight());
					// The bullet's far corner, at local (width, height), is converted to scene
					// coordinates, and the bullet is dropped once that corner passes the edge it
					// is heading toward.
					if (xy[1] < 0) {
						guideBulletSprite.detachSelf();
						// Removing through the iterator lets the list shrink while it is being
						// walked.
						i.remove();

					}
					break;
				case GuideBulletSprite.DOWN:
					xy = guideBulletSprite
							.convertLocalToSceneCoordinates(
									guideBulletSprite.getWidth(),
									guideBulletSprite.getHeight());
					if (xy[1] > mGuideShape.getHeight()) {
						guideBulletSprite.detachSelf();
						i.remove();
					}
					break;
				case GuideBulletSprite.LEFT:
					xy = guideBulletSprite
							.convertLocalToSceneCoordinates(
									guideBulletSprite.getWidth(),
									guideBulletSprite.getHeight());
					if (xy[0] < 0) {
						guideBulletSprite.detachSelf();
						i.remove();
					}
					break;
				case GuideBulletSprite.RIGHT:
					xy = guideBulletSprite
							.convertLocalToSceneCoordinates(
									guideBulletSprite.getWidth(),
									guideBulletSprite.getHeight());
					if (xy[0] > mGuideShape.getWidth()) {
						guideBulletSprite.detachSelf();
						i.remove();
					}
					break;
				}

			}
		}

		// Bullets also leave the shared list when they hit a balloon, so this can become true
		// after either kind of removal.
		if (mGuideShape.getmGuideAllBulletSpriteList().size() == 0) {

			// Clears every update handler on the guide shape, including the other groups' timers,
			// so the teardown runs only once.
			mGuideShape.clearUpdateHandlers();
			detachSelf();
			mGuideShape.detachChild(mGuideShape.getmContentGroup());
			mGuideShape.clearEntityModifiers();
			
			// 引导完成
			if (mGuideShape.isSecondRound()) {

				mGuideShape.getmGuideTipGroup().getArrows().setVisible(false);
				mGuideShape.getmGuideTipGroup().showTip(4);
				
				// 调整提示组位置
				mGuideShape.getmGuideTipGroup().setPositionY(mGuideShape.getParent().getHeightHalf() - 55);
				
				// 道具
				mGuideShape.getmGameLayer().setIgnoreTouch(false);
				mGuideShape.getmGameLayer().toolUser = false;

			} else {
				// Otherwise the guide sets up the next round.
				mGuideShape.setLocation();
			}

		}

	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public BallSprite getmBallSprite() {
		return mBallSprite;
	}

	public void setmBallSprite(BallSprite mBallSprite) {
		this.mBallSprite = mBallSprite;
	}

	public GuideBulletSprite getmGuideBulletSprite() {
		return mGuideBulletSprite;
	}

	public void setmGuideBulletSprite(GuideBulletSprite mGuideBulletSprite) {
		this.mGuideBulletSprite = mGuideBulletSprite;
	}

	public List<GuideBulletSprite> getmGuideBulletSpriteList() {
		return mGuideBulletSpriteList;
	}

	public void setmGuideBulletSpriteList(
			List<GuideBulletSprite> mGuideBulletSpriteList) {
		this.mGuideBulletSpriteList = mGuideBulletSpriteList;
	}

}
