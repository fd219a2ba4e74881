/*
 * An empty final class with no fields, methods or constructors of its own.
 */
package com.ixratia.app.base.widget.refresh;

public final class RefreshStateSwitchMap {
}
