// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	interface IEntityModifierListener {
		/** On the first update. */
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		/** When the end value is reached. */
		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
