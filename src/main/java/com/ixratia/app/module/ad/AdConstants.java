/*
 * Ad slot position ids that AdPresenter joins into its requests.
 */
package com.ixratia.app.module.ad;

public interface AdConstants {
    int AD_POSITION_SETTING = 43;
    int AD_POSITION_SPLASH = 47;
    int AD_POSITION_HOME = 111;
}
