package com.rallavia.bubble.entity;

import com.kk.entity.layer.MatchLayer;
import com.kk.entity.scene.Scene;

/**
 * Base of the game's own camera-sized layers.
 */
public class PackageLayer extends MatchLayer {

	public PackageLayer(Scene pScene) {
		super(pScene);
	}
}
