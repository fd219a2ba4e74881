// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): which vendor ROM the device runs, from the
// build properties.
package com.lzf.easyfloat.permission.rom;

import android.os.Build;

public final class RomUtils {

    public static final RomUtils INSTANCE = new RomUtils();

    private RomUtils() {
    }

    public boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }
}
