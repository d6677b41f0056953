// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.primitive;

import com.kk.entity.Entity;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/** A plain box; colour and alpha are kept by Entity. */
public class Rectangle extends Entity {
	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
