/*
 * Owns one usage tip for each prop type (step, enlarge and penetrate), all built once in the
 * constructor. setPropTip maps a type number to its tip and either shows it or exits it. The step
 * tip is shown with justShow, while the other two use show.
 */
package com.rallavia.bubble.game.layer;

import com.rallavia.bubble.entity.PackageLayer;
import com.rallavia.bubble.entity.tip.UsePropTip;
import com.rallavia.bubble.util.IConstant;

/**
 * 道具使用提示
 */
public class TipLayer extends PackageLayer implements IConstant {

	// ===========================================================
	// Fields
	// ===========================================================

	private UsePropTip mStepPropTip;
	private UsePropTip mBigPropTip;
	private UsePropTip mPenetratePropTip;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TipLayer(GameLayer pGameLayer) {
		super(pGameLayer.getScene());

		this.initView();

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initView() {

		mStepPropTip = new UsePropTip(this, "game_tishi_bushu");
		mBigPropTip = new UsePropTip(this, "game_tishi_bianda");
		mPenetratePropTip = new UsePropTip(this,
				"game_tishi_chuantou");

	}

	/* 道具类型: 0 步数, 1 变大, 2 穿透 */
	public void setPropTip(int pPropType, boolean pIsShow) {

		// Any type other than 0, 1 or 2 is ignored, so setPropTip(5, true) changes nothing.
		if (pPropType == 1) {
			if (pIsShow) {
				mBigPropTip.show();
			} else {

				mBigPropTip.exit();
			}
		} else if (pPropType == 2) {
			if (pIsShow) {
				mPenetratePropTip.show();
			} else {
				mPenetratePropTip.exit();
			}
		} else if (pPropType == 0) {
			if (pIsShow) {
				mStepPropTip.justShow();
			} else {
				mStepPropTip.exit();
			}
		}
	}

}
