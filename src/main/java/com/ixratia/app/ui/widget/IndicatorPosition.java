package com.ixratia.app.ui.widget;

/**
 * A tab that tells the pager indicator where its bar goes (for tabs whose text is narrower than
 * the tab, or offset inside it). Both values are in pixels relative to the tab strip.
 */
public interface IndicatorPosition {

    int getIndicatorStart();

    int getIndicatorWidth();
}
