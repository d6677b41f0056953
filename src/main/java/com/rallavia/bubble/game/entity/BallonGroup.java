package com.rallavia.bubble.game.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.AnimationData;
import com.kk.input.touch.TouchEvent;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.control.GameControl;
import com.rallavia.bubble.game.layer.BallonLayer;
import com.rallavia.bubble.res.AudioRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The board: balls on the guide's grid (4 columns x 5 rows) and the bullets of burst balls. A tap
 * on a ball costs a step and grows it; a stage-3 ball bursts and fires four bullets, which grow or
 * burst the balls they meet. When a tap's chain ends (no bullet left, no ball bursting) GameControl
 * hears how many balls are left.
 */
public class BallonGroup extends EntityGroup {

	private static final float SPEED = 550;
	private static final int[] KINDS = { 0, 1, 2, 3 };
	/** Bullet directions: up, down, left, right. */
	private static final float[][] MOVES = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };
	private static final float[] ROTATIONS = { 0, 180, -90, 90 };

	private GameUtil mGameUtil = GameUtil.getInstance();
	/** Balls on the board that are not bursting. */
	private List<BallSprite> mBalls = new ArrayList<BallSprite>();
	private List<BallSprite> mBursting = new ArrayList<BallSprite>();
	private List<Bullet> mBullets = new ArrayList<Bullet>();
	/** A tap's chain is running; mFired: it has fired bullets. */
	private boolean mChain;
	private boolean mFired;
	/** Props used and waiting for a chain that fires bullets. */
	private boolean mBig;
	private boolean mPenetrate;

	public BallonGroup(BallonLayer pBallonLayer) {
		super(pBallonLayer.getWidth(), pBallonLayer.getHeight(), pBallonLayer.getScene());
	}

	/** Places showNum balls in random free cells. */
	public void initBallon() {
		List<Integer> cells = new ArrayList<Integer>();
		for (int i = 0; i < 20; i++) {
			cells.add(i);
		}
		Collections.shuffle(cells);
		int showNum = mGameUtil.getmVo_Data().getShowNum();
		for (int n = 0; n < showNum; n++) {
			int cell = cells.get(n);
			BallSprite ball = new BallSprite(cell / 5 * 163 + 10, cell % 5 * 145 + 160, "bubble",
					mVertexBufferObjectManager, getScene(), KINDS, KINDS.length, false);
			attachChild(ball);
			mBalls.add(ball);
		}
	}

	/** Prop 1 (big) or 2 (penetrate) acts on the next chain that fires bullets. */
	public void armProp(int pPropType) {
		if (pPropType == 1) {
			mBig = true;
		} else if (pPropType == 2) {
			mPenetrate = true;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		BallSprite ball = null;
		for (BallSprite b : mBalls) {
			if (pTouchAreaLocalX >= b.getX() && pTouchAreaLocalX <= b.getRightX()
					&& pTouchAreaLocalY >= b.getY() && pTouchAreaLocalY <= b.getBottomY()) {
				ball = b;
			}
		}
		if (ball == null) {
			return false;
		}
		GameControl gameControl = mGameUtil.getmGameControl();
		if (pSceneTouchEvent.isActionUp() && !mGameUtil.getmVo_Data().isCutOff()
				&& gameControl.stepNum > 0) {
			gameControl.changeStepNum(true);
			mChain = true;
			hit(ball, true);
		}
		return true;
	}

	/** Grows a ball one stage, or bursts it at stage 3. Only a tap sounds the growth. */
	private void hit(BallSprite pBall, boolean pTap) {
		int stage = pBall.getCurrentTileIndex();
		if (stage >= 3) {
			burst(pBall);
			return;
		}
		stage++;
		pBall.setCurrentTileIndex(stage);
		pBall.showTouchAnimat();
		if (pTap) {
			AudioRes.playSound(stage == 1 ? "mfx/grow.ogg" : stage == 2 ? "mfx/grow2.ogg" : "mfx/grow3.ogg");
		}
	}

	private void burst(BallSprite pBall) {
		mBalls.remove(pBall);
		mBursting.add(pBall);
		AudioRes.playSound("mfx/bomb4.mp3");
		int last = pBall.getTileCount() - 1;
		pBall.animate(AnimationData.fillFrameDurations(30, last - 2), 3, last, false, pBall);
		mGameUtil.getmGameControl().addScore(10);
		for (int d = 0; d < 4; d++) {
			Bullet bullet = new Bullet(d);
			bullet.setCentrePosition(pBall.getCentreX(), pBall.getCentreY());
			attachChild(bullet);
			mBullets.add(bullet);
		}
		mFired = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		float distance = SPEED * pSecondsElapsed;
		for (Bullet bullet : new ArrayList<Bullet>(mBullets)) {
			bullet.setPosition(bullet.getX() + MOVES[bullet.mDirection][0] * distance,
					bullet.getY() + MOVES[bullet.mDirection][1] * distance);
			if (bullet.getRightX() < 0 || bullet.getX() > getWidth() || bullet.getBottomY() < 0
					|| bullet.getY() > getHeight()) {
				removeBullet(bullet);
				continue;
			}
			for (BallSprite ball : new ArrayList<BallSprite>(mBalls)) {
				if (!bullet.mPassed.contains(ball) && ball.collidesWith(bullet)) {
					hit(ball, false);
					if (bullet.mThrough) {
						bullet.mPassed.add(ball);
					} else {
						removeBullet(bullet);
						break;
					}
				}
			}
		}

		for (int i = mBursting.size() - 1; i >= 0; i--) {
			if (!mBursting.get(i).hasParent()) {
				mBursting.remove(i);
			}
		}
		if (mChain && mBullets.isEmpty() && mBursting.isEmpty()) {
			mChain = false;
			endChain();
		}
	}

	private void removeBullet(Bullet pBullet) {
		pBullet.detachSelf();
		mBullets.remove(pBullet);
	}

	/** A chain that fired bullets ends the props it used (their tips go). */
	private void endChain() {
		if (mFired) {
			mFired = false;
			if (mBig) {
				mBig = false;
				mGameUtil.getmTipLayer().setPropTip(1, false);
			}
			if (mPenetrate) {
				mPenetrate = false;
				mGameUtil.getmTipLayer().setPropTip(2, false);
			}
		}
		mGameUtil.getmGameControl().chainEnd(mBalls.size());
	}

	/** A bullet; twice the size with the big prop, passing through balls with the penetrate prop. */
	private class Bullet extends AnimatedSprite {

		private final int mDirection;
		private final boolean mThrough;
		/** Balls a passing bullet has already hit. */
		private final List<BallSprite> mPassed = new ArrayList<BallSprite>();

		Bullet(int pDirection) {
			super(0, 0, "pp6", mVertexBufferObjectManager);
			mDirection = pDirection;
			mThrough = mPenetrate;
			setRotation(ROTATIONS[pDirection]);
			if (mBig) {
				setScale(2);
			}
		}
	}
}
