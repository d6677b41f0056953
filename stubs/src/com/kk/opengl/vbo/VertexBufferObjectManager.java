// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.opengl.vbo;

/** Marker: nothing is drawn, so there are no buffers to manage. */
public class VertexBufferObjectManager {
}
