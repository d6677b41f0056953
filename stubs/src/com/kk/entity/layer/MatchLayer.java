// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.layer;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;

/** A group of the camera's size. */
public class MatchLayer extends EntityGroup {
	public MatchLayer(Scene pScene) {
		super(pScene.getCameraWidth(), pScene.getCameraHeight(), pScene);
	}
}
