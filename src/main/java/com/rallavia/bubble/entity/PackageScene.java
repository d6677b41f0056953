package com.rallavia.bubble.entity;

import com.kk.entity.scene.MatchScene;

/**
 * Base of the game's own camera-sized scenes.
 */
public class PackageScene extends MatchScene {
}
