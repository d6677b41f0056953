// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

/** Scales both axes from pFrom to pTo. */
public class ScaleModifier extends BaseEntityModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	@Override
	protected void apply(Entity pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}
