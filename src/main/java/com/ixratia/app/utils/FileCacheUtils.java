/*
 * Groups file helpers around the app's cache area. It reads a file's first three bytes as hex and
 * looks them up in FILE_SIGNATURES to name a file type. Path helpers hand directory lookup to
 * CacheDirectoryUtils. Recursive routines measure and delete the internal and external cache
 * directories, and a converter copies content URIs into the external cache. The size and clear
 * routines share the SKIN_DIR_NAME and ASSETS_H5_DIR_NAME exemptions, and the byte total they
 * compute is turned into text by getFormatSize or tested against one GiB by isMoreSize.
 */
package com.ixratia.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 缓存大小
 */

public class FileCacheUtils {


    /** 皮肤文件夹 */
    private static final String SKIN_DIR_NAME = "skin##SKin";
    /**
     * Name matched the same way as SKIN_DIR_NAME. Matching directories are left out of
     * getFolderSize, and matching entries are left out of clearDirectory unless isH5 is true.
     */
    private static final String ASSETS_H5_DIR_NAME = "assetsH5";

    /**
     * Keys are the upper-case hex of a file's first three bytes as built by bytesToHex, and values
     * are extension names. The map is public and mutable, so entries put in elsewhere also change
     * what getFileType returns.
     */
    public static final HashMap<String, String> FILE_SIGNATURES = new HashMap<>();

    /** 下载的文件（如项目 BP）所在的子目录名 */
    public static final String DOWNLOAD_DIR = "download";
    /** 内参文章的 BP（以文章 id 命名的 pdf）所在的子目录名 */
    public static final String PDF_DIR = "pdf";

    static {
        FILE_SIGNATURES.put("FFD8FF", "jpg");
        FILE_SIGNATURES.put("89504E", "png");
        FILE_SIGNATURES.put("474946", "gif");
        FILE_SIGNATURES.put("49492A", "tif");
        FILE_SIGNATURES.put("504B03", "zip");
        FILE_SIGNATURES.put("526172", "rar");
        FILE_SIGNATURES.put("574156", "wav");
        FILE_SIGNATURES.put("415649", "avi");
        FILE_SIGNATURES.put("2E524D", "rm");
        FILE_SIGNATURES.put("000001", "mpg");
        FILE_SIGNATURES.put("6D6F6F", "mov");
        FILE_SIGNATURES.put("1F8B08", "gz");
    }

    private FileCacheUtils() {}

    /**
     * 根据文件路径获取文件类型
     *
     * @param filePath 文件路径
     * @return 文件类型
     */
    public static String getFileType(String filePath) {
        // A null header from an unreadable file is a legal HashMap key that finds no entry, so the
        // result is null, as it is for any unlisted header.
        return FILE_SIGNATURES.get(readFileHeader(filePath));
    }

    /**
     * 根据文件路径获取文件头信息
     *
     * @param filePath 文件路径
     * @return 文件头信息
     */
    private static String readFileHeader(String filePath) {
        String value = null;
        // Three bytes give six hex digits, the length of every FILE_SIGNATURES key.
        int l = 3;
        FileInputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[l];
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {// 任何异常都代表失败
        } finally {
            // Closing in finally releases the stream on both the success and the failure path. A
            // close error is ignored and the header already read is still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    /**
     * 将要读取文件头信息的文件的byte数组转换成string类型表示
     *
     * @param src 要读取文件头信息的文件的byte数组
     * @return 文件头信息
     */
    private static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input gives null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255. For example, byte -1 becomes 255 and
            // prints "FF", while byte 10 prints "a", is upper-cased to "A" and padded to "0A", so
            // each byte takes exactly two characters.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();

    }


    /**
     * 获取一个下级存储目录，通过指定的目录名.
     */
    public static File getStorageDirectory(String sub) {
        // Passes needCreated as true to CacheDirectoryUtils.
        return CacheDirectoryUtils.getUnderCacheDirectory(sub, true);
    }

    /**
     * 获取一个下级存储目录，通过指定的目录名.
     */
    public static File getStorageDirectory(String sub, boolean needCreated) {
        return CacheDirectoryUtils.getUnderCacheDirectory(sub, needCreated);
    }

    /**
     * 获取指定路径的File对象（可以为文件也可以为目录）.
     */
    public static File getFile(String parent, String child) {
        // Only the parent goes through getStorageDirectory, and the child File is just a path that
        // is not created here.
        File mFile = new File(getStorageDirectory(parent), child);
        return mFile;
    }

    /**
     * 获取指定路径的File对象（可以为文件也可以为目录）.
     */
    public static File getFile(String parent, String child, boolean needCreated) {
        File mFile = new File(getStorageDirectory(parent, needCreated), child);
        return mFile;
    }

    /**
     * 判断指定父目录下的文件（或者目录）是否存在.
     */
    public static boolean isFileExists(String parent, String child) {
        // Goes through the two-argument getFile, so the parent lookup is made with needCreated set
        // to true.
        return getFile(parent, child).exists();
    }

    /**
     * 获取子文件.
     */
    public static File getSubFile(File parent, int position) {
        // Returns null when parent is null, missing or not a directory, or when position is at or
        // past the end. A null listing or a negative position throws, and the catch also yields
        // null. listFiles promises no order, so a position need not name the same entry from call
        // to call.
        try {
            if (parent != null && parent.exists() && parent.isDirectory()) {
                File[] files = parent.listFiles();
                if (position < files.length) {
                    File file = files[position];
                    return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 获取格式化后的缓存总大小
     */
    public static String getTotalCacheSize(Context context) {
        // Starts from the internal cache and adds the external cache only when external storage
        // reports MEDIA_MOUNTED. An exception keeps whatever sum was reached. For example, 1572864
        // bytes is formatted as "1.50MB".
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception ignore) {
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 根据缓存的数据是否大于1g
     */
    public static boolean getTotalSize(Context context) {
        // Same sum as getTotalCacheSize, but returns isMoreSize's test for strictly more than
        // 1024³ bytes.
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception ignore) {
        }
        return isMoreSize(cacheSize);

    }

    /**
     * 清理缓存
     */
    public static void clearAllCache(Context context) {
        // Passing isH5 as false keeps the H5 asset entry as well as the skin entry, while other
        // children under both cache roots are deleted.
        clearDirectory(context.getCacheDir(), false);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir(), false);
        }
    }

    /**
     * Depth-first delete that empties each child before trying delete() on its parent, since
     * File.delete fails on a non-empty directory. The first child that returns false stops the
     * loop, and the false travels upward, so later siblings are not visited. isH5 is passed down
     * unchanged, so its exemption holds at every depth.
     */
    private static boolean clearDirectory(File dir, boolean isH5) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // The test asks whether the constant contains the child's name, so a child is kept
                // when its whole name occurs inside SKIN_DIR_NAME.
                if (SKIN_DIR_NAME.contains(children[i])) {
                    continue;
                } else if (!isH5 && ASSETS_H5_DIR_NAME.contains(children[i])) {
                    continue;
                } else {
                    boolean b = clearDirectory(new File(dir, children[i]),isH5);
                    if (!b) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Like clearDirectory but exempts only SKIN_DIR_NAME matches, so H5 asset entries are removed
     * too. A plain file skips the loop and goes straight to delete().
     */
    public static boolean deleteFile(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (SKIN_DIR_NAME.contains(children[i])) {
                    continue;
                } else {
                    boolean b = deleteFile(new File(dir, children[i]));
                    if (!b) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Adds file lengths recursively and skips directories matching either exempt name, though
     * files with those names are still counted. A null file or a null listing throws inside the
     * try, the error is printed, and the size reached so far is returned.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    if (SKIN_DIR_NAME.contains(fileList[i].getName())
                            || ASSETS_H5_DIR_NAME.contains(fileList[i].getName())) {
                        continue;
                    }
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the first binary unit whose value stays under 1024 and shows it with two decimals,
     * rounded half-up. Under 1024 bytes it returns "0.0MB", while exactly 1024 bytes gives
     * "0.00MB" and 1610612736 bytes gives "1.50GB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0MB";
        }
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Going through Double.toString rounds the decimal text Java prints for the double,
            // not its exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Here the BigDecimal is built from the double itself, so its exact binary value is what
        // gets rounded to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * For file URIs it returns a File on the path. For content URIs it returns a copy placed in
     * the external cache. Any other scheme, an empty cursor or a failed copy gives null. The copy
     * uses android.os.FileUtils.copy, which exists from API 29.
     */
    public static File uriToFileApiQ(final  Context context, final Uri uri) {
        File file = null;

        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // DISPLAY_NAME is supplied by the providing app, and keeping only its last
                    // path segment keeps the copy inside the cache directory.
                    displayName = new File(displayName).getName();
                }

                File cache = null;
                try (InputStream is = contentResolver.openInputStream(uri)) {
                    // The prefix is Math.round of a value in [1000, 2000), so it runs from 1000 to
                    // 2000 inclusive. For example, random 0.4567 gives 1457, and "report.pdf" is
                    // saved as "1457report.pdf".
                    cache = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    try (FileOutputStream fos = new FileOutputStream(cache)) {
                        FileUtils.copy(is, fos);
                    }
                    file = cache;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partly written copy is deleted so no truncated file stays in the cache,
                    // and file remains null.
                    if (cache != null) {
                        cache.delete();
                    }
                }
            }
            cursor.close();

        }
        return file;
    }

    /**
     * The test is strictly greater, so exactly 1073741824 bytes gives gigaByte 1.0 and returns
     * false.
     */
    public static boolean isMoreSize(double sizeInput) {
        double kiloByte = sizeInput / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        return gigaByte > 1;
    }

}
