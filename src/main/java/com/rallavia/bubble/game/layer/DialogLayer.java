package com.rallavia.bubble.game.layer;

import com.rallavia.bubble.entity.PackageLayer;

/**
 * The top layer of the game, on which the pay dialogs open.
 */
public class DialogLayer extends PackageLayer {

	public DialogLayer(GameLayer pGameLayer) {
		super(pGameLayer.getScene());
	}
}
