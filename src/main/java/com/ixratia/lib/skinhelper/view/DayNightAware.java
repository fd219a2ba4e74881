package com.ixratia.lib.skinhelper.view;

/**
 * A view that re-applies its day or night resources when DarkModeManager switches the mode.
 */
public interface DayNightAware {

  void applyDayNight(boolean night);
}
