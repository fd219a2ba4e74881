/*
 * Reads a text asset through the application context into one string, returning null on an
 * IOException.
 */
package com.ixratia.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class AssetUtils {
    public static String readAssets(String file_name) {
        try {
            InputStream is =ResourceUtils.getApplicationContext().getAssets().open(file_name);
            BufferedReader br = new BufferedReader(new InputStreamReader(is,Charset.defaultCharset()));
            StringBuilder builder = new StringBuilder();
            String result;
            while ((result = br.readLine()) != null) {
                // Each line is trimmed and appended with no separator, so the lines "a " and " b"
                // become "ab".
                builder.append(result.trim());
            }
            br.close();
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
