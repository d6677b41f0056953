package com.rallavia.bubble.util;

/**
 * Marker interface shared by many game classes.
 */
public interface IConstant {
}
