/*
 * Copies a file from the app's assets into the same relative path under the app's files directory,
 * for code that needs a real file path.
 */
package com.bytedance.live.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件复制到应用私有目录（保持相对路径），供需要真实文件路径的库读取（如 license 文件）。
 */
public class AssetUtil {

    private AssetUtil() {
    }

    /**
     * @param assetPath assets 下的相对路径，例如 "lic/License.txt"
     * @return 复制后的文件；asset 不存在时返回目标路径上的（可能不存在的）文件
     */
    public static File copyAssets(String assetPath, Context context) {
        File target = new File(context.getFilesDir(), assetPath);
        File parent = target.getParentFile();
        // Nested asset paths need their directories created first, or opening the output file
        // fails.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Both streams close automatically, in reverse order, even when copying fails.
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Failure is only logged; no exception reaches the caller.
            android.util.Log.w("AssetUtil", "copy " + assetPath + " failed: " + e.getMessage());
        }
        // Returned even after a failure, so the file may be missing or hold only part of the
        // asset.
        return target;
    }
}
