/*
 * Lets an implementer report its current vertical offset as an integer when asked.
 */
package com.ixratia.app.base.list;

/**
 * 提供垂直偏移
 */
public interface VerticalOffsetProvider {
    int getVerticalOffset();
}
