/*
 * Converts a dotted version string into an int so that versions can be compared numerically. Null
 * or empty input gives 0.
 */
package com.ss.videoarch.liveplayer.utils;

public class VersionParser {
    // Parses "a.b.c" into a*100*100 + b*100 + c.
    public static int versionStringToInt(String version) {
        if (version == null || version.isEmpty()){
            return 0;
        }

        // The number of parts sets the scale: "1.2.3" gives 1, then 102, then 10203, while "1.2"
        // gives 102. split drops trailing empty strings, so "." yields no parts and returns 0.
        String[] parts = version.split("\\.");
        if (parts.length <=0){
            return 0;
        }

        int n = 0;
        for (int i  = 0; i < parts.length; ++i){
            if (i == 0){
                // A non-numeric part such as "1.x" throws NumberFormatException, which this method
                // does not catch.
                n = Integer.parseInt(parts[i]);
            }else {
                n *= 100;
                n += Integer.parseInt(parts[i]);
            }
        }
        return n;
    }
}
