// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity;

/** Marker for everything in the scene graph; every IEntity is an Entity. */
public interface IEntity {
}
