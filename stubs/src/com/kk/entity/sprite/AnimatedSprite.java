// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.sprite;

import com.kk.entity.Entity;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

/** A tiled region: size and tile count come from RegionRes. Ignores touch. */
public class AnimatedSprite extends Entity {
	protected final String mRegionName;
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long[] mDurations;
	private int mFirstTile, mFrame, mLoopsLeft;
	private float mFrameMillis;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, RegionRes.getRegion(pRegionName), pRegionName);
	}

	private AnimatedSprite(float pX, float pY, float[] pRegion, String pRegionName) {
		super(pX, pY, pRegion[0], pRegion[1]);
		mRegionName = pRegionName;
		mTileCount = (int) pRegion[2];
		mIgnoreTouch = true;
	}

	/** Which picture this sprite shows. */
	public String getRegionName() {
		return mRegionName;
	}

	public int getTileCount() {
		return mTileCount;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	/** Loops all tiles for ever. */
	public void animate(long pFrameMillis) {
		animate(AnimationData.fillFrameDurations(pFrameMillis, mTileCount), 0, -1, null);
	}

	/** Plays all tiles pTimes times, then stays on the last one. */
	public void animate(long pFrameMillis, int pTimes) {
		animate(AnimationData.fillFrameDurations(pFrameMillis, mTileCount), 0, pTimes, null);
	}

	/** Plays tiles pFirst..pLast; the listener hears the end of a non-looping run. */
	public void animate(long[] pDurations, int pFirst, int pLast, boolean pLoop, IAnimationListener pListener) {
		animate(pDurations, pFirst, pLoop ? -1 : 1, pListener);
	}

	private void animate(long[] pDurations, int pFirst, int pLoops, IAnimationListener pListener) {
		mDurations = pDurations;
		mFirstTile = pFirst;
		mLoopsLeft = pLoops;
		mAnimationListener = pListener;
		mFrame = 0;
		mFrameMillis = 0;
		mCurrentTileIndex = pFirst;
		mAnimationRunning = true;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mIgnoreUpdate || !mAnimationRunning) {
			return;
		}
		mFrameMillis += pSecondsElapsed * 1000;
		while (mAnimationRunning && mFrameMillis >= mDurations[mFrame]) {
			mFrameMillis -= mDurations[mFrame];
			if (mFrame + 1 < mDurations.length) {
				mFrame++;
			} else if (mLoopsLeft < 0 || --mLoopsLeft > 0) {
				mFrame = 0;
			} else {
				mAnimationRunning = false;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
			mCurrentTileIndex = mFirstTile + mFrame;
		}
	}

	public interface IAnimationListener {
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
