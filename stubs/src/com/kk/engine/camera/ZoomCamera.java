// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.camera;

/** Marker: the camera size lives in GameActivity. */
public class ZoomCamera {
}
