// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

/** Moves along x from pFrom to pTo. */
public class MoveXModifier extends BaseEntityModifier {
	public MoveXModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public MoveXModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	@Override
	protected void apply(Entity pEntity, float pValue) {
		pEntity.setX(pValue);
	}
}
