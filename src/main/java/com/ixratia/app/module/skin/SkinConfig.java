package com.ixratia.app.module.skin;

/**
 * What the downloaded skin provides for the local-station tab (see SkinHelper for the rest).
 */
public class SkinConfig {

    private SkinConfig() {
    }

    /** Whether the skin pictures can be used now. */
    public static boolean getImage() {
        return SkinHelper.getImage();
    }

    public static String getIconStationSelect() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.iconStationSelect) : null;
    }

    public static String getIconStationNormal() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.iconStationNormal) : null;
    }
}
