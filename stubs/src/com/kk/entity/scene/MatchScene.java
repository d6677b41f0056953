// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.scene;

/** A camera-sized scene (the activity sizes every scene before onSceneCreate). */
public class MatchScene extends Scene {
}
