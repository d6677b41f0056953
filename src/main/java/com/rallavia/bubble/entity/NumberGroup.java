/*
 * Shows a non-negative integer as a row of digit sprites that share one tiled texture region,
 * where each sprite's tile index is the digit it shows. The group starts with one sprite. setNum
 * grows or shrinks the sprite list one sprite per call, recursing until the count equals the
 * number of decimal digits, and then sets each tile and recomputes the width. mTotalWidth and
 * mTotalHeight are set once from the first sprite and setNum does not change them.
 */
package com.rallavia.bubble.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

public class NumberGroup extends EntityGroup {
	private char[] mNumbers;
	private String mNumTextureRegionName;
	private float mGap = 0;
	private List<AnimatedSprite> mNumSpriteList;
	private int mDigit = 0;
	/**
	 * Width of one digit sprite, read from the first sprite and used in the group width formula.
	 */
	private float mPerWidth;
	private float mTotalWidth;
	private float mTotalHeight;

	public NumberGroup(float pX, float pY, String pNumTextureRegionName,
			int pGap, Scene pScene) {
		// The maximum-int size does not last: initView sets mHeight from the first sprite and
		// setNum sets the width.
		super(pX, pY, Integer.MAX_VALUE, Integer.MAX_VALUE, pScene);
		init(pGap, pNumTextureRegionName);
	}

	public NumberGroup(String pNumTextureRegionName, Scene pScene) {
		this(0, 0, pNumTextureRegionName, 0, pScene);
	}

	public NumberGroup(String pNumTextureRegionName, int pGap, Scene pScene) {
		this(0, 0, pNumTextureRegionName, pGap, pScene);
	}

	private void init(int pGap, String pNumTextureRegionName) {
		this.mGap = pGap;
		this.mNumTextureRegionName = pNumTextureRegionName;

		mNumSpriteList = new ArrayList<AnimatedSprite>();

		initView();
	}

	private void initView() {
		mDigit = 1;
		AnimatedSprite pNumSprite = new AnimatedSprite(0, 0,
				mNumTextureRegionName, this.getVertexBufferObjectManager());
		this.attachChild(pNumSprite);
		mNumSpriteList.add(pNumSprite);
		mPerWidth = pNumSprite.getWidth();
		mHeight = pNumSprite.getHeight();
		setmTotalWidth(mPerWidth);
		setmTotalHeight(mHeight);
		resetScaleCenter();
		resetRotationCenter();
	}

	public void setNum(int pNum) {

		// Negative numbers are ignored and leave the shown digits unchanged.
		if (pNum >= 0) {
			mNumbers = ("" + pNum).toCharArray();
			int len = mNumbers.length;
			// Add or remove one digit sprite per call until the count matches
			if (len > mDigit) {

				// The new sprite sits mGap to the right of the current last sprite's right edge.
				float pX = mNumSpriteList.get(mDigit - 1).getRightX() + mGap;
				AnimatedSprite pNumSprite = new AnimatedSprite(pX, 0,
						mNumTextureRegionName,
						this.getVertexBufferObjectManager());
				this.attachChild(pNumSprite);
				mNumSpriteList.add(pNumSprite);
				mDigit++;
				// Each call adds at most one sprite, so going from one digit to 12345 takes four
				// additions and five calls before the else branch runs.
				setNum(pNum);
			} else if (len < mDigit) {
				// Removes the rightmost sprite, so the remaining sprites keep their positions.
				this.detachChild(mNumSpriteList.get(mDigit - 1));
				mNumSpriteList.remove(mDigit - 1);
				mDigit--;
				setNum(pNum);
			} else {
				for (int i = 0; i < mDigit; i++) {
					// Turns the digit character into its value, which is the tile index: '7'
					// selects tile 7.
					int index = Integer.valueOf("" + mNumbers[i]);

					mNumSpriteList.get(i).setCurrentTileIndex(index);
				}
				// Example: 3 digits of width 20 with gap 4 give 3*20 + 4*2 = 68.
				mWidth = mDigit * mPerWidth + mGap * (mDigit - 1);
				setWidth(mWidth);
				resetScaleCenter();
				resetRotationCenter();
			}
		}
	}

	public float getmTotalWidth() {
		return mTotalWidth;
	}

	public void setmTotalWidth(float mTotalWidth) {
		this.mTotalWidth = mTotalWidth;
	}

	public float getmTotalHeight() {
		return mTotalHeight;
	}

	public void setmTotalHeight(float mTotalHeight) {
		this.mTotalHeight = mTotalHeight;
	}

}
