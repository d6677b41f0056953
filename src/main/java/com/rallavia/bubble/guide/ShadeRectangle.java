/*
 * Fills the given bounds with black at 0.5 alpha, so what lies beneath still shows dimmed. Callers
 * supply only position and size.
 */
package com.rallavia.bubble.guide;

import com.kk.entity.primitive.Rectangle;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * A half-transparent black shade over the guide.
 */
public class ShadeRectangle extends Rectangle {

	public ShadeRectangle(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		setColor(0, 0, 0);
		setAlpha(0.5f);
	}
}
