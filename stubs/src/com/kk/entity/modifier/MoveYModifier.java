// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.Entity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Moves along y from pFrom to pTo, eased. */
public class MoveYModifier extends BaseEntityModifier {
	public MoveYModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}

	@Override
	protected void apply(Entity pEntity, float pValue) {
		pEntity.setY(pValue);
	}
}
