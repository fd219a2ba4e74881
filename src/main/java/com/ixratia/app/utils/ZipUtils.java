package com.ixratia.app.utils;

import com.ixratia.app.widget.Logger;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private static final int BUFFER_SIZE = 8192;

    private ZipUtils() {
        // Also stops instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 批量压缩文件
     *
     * @param filePaths   压缩文件路径
     * @param zipFilePath 压缩后 zip 文件路径
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFiles(Collection <String> filePaths, String zipFilePath) throws IOException {
        return zipFiles(filePaths, zipFilePath, null);
    }

    /**
     * 批量压缩文件
     *
     * @param filePaths   压缩文件路径
     * @param zipFilePath 压缩后 zip 文件路径
     * @param comment     注释
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFiles(Collection <String> filePaths, String zipFilePath, String comment) throws IOException {
        // Null arguments give false rather than an exception.
        if (filePaths == null || zipFilePath == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
            for (String filePath : filePaths) {
                File file = stringToFile(filePath);
                boolean flag = zipFileEntry(file, "", zos, comment);
                // Stops at the first entry that fails; the partly written zip stays on disk.
                if (!flag) {
                    return false;
                }
            }
        } finally {
            if (zos != null) {
                // Completes the zip structure before the stream is closed.
                zos.finish();
                closeIO(zos);
            }
        }
        return true;
    }

    /**
     * 批量压缩文件
     *
     * @param files   待压缩文件
     * @param zipFile 压缩后 zip 文件
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFiles(Collection <File> files, File zipFile) throws IOException {
        return zipFiles(files, zipFile, null);
    }

    /**
     * 批量压缩文件
     *
     * @param files   待压缩文件
     * @param zipFile 压缩后 zip 文件
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFiles(Collection <File> files, File zipFile, String comment) throws IOException {
        if (files == null || zipFile == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File file : files) {
                boolean flag = zipFileEntry(file, "", zos, comment);
                if (!flag) {
                    return false;
                }
            }
        } finally {
            if (zos != null) {
                zos.finish();
                closeIO(zos);
            }
        }
        return true;
    }

    /**
     * 单文件压缩
     *
     * @param srcFilePath 待压缩文件路径
     * @param zipFilePath 压缩后 zip 文件路径
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFile(String srcFilePath, String zipFilePath) throws IOException {
        return zipFile(stringToFile(srcFilePath), stringToFile(zipFilePath), null);
    }

    /**
     * 单文件压缩
     *
     * @param srcFilePath 待压缩文件路径
     * @param zipFilePath 压缩后 zip 文件路径
     * @param comment     注释
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFile(String srcFilePath, String zipFilePath, String comment) throws IOException {
        return zipFile(stringToFile(srcFilePath), stringToFile(zipFilePath), comment);
    }

    /**
     * 单文件压缩
     *
     * @param srcFile 待压缩文件
     * @param zipFile 压缩后的 zip 文件
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFile(File srcFile, File zipFile) throws IOException {
        return zipFile(srcFile, zipFile, null);
    }

    /**
     * 单文件压缩
     *
     * @param srcFile 待压缩文件
     * @param zipFile 压缩后的 zip 文件
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    public static boolean zipFile(File srcFile, File zipFile, String comment) throws IOException {
        if (srcFile == null || zipFile == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            return zipFileEntry(srcFile, "", zos, comment);
        } finally {
            if (zos != null) {
                closeIO(zos);
            }
        }
    }

    /**
     * 压缩文件 Entry
     *
     * @param srcFile  待压缩文件
     * @param fileName 文件名
     * @param zos      Zip 文件输出流
     * @param comment  注释
     * @return 是否压缩成功
     * @throws IOException IO 错误时抛出
     */
    private static boolean zipFileEntry(File srcFile, String fileName, ZipOutputStream zos, String comment) throws IOException {
        // 文件名
        String entryName = fileName + (isBlank(fileName) ? "" : File.separator) + srcFile.getName();
        // A non-empty directory gets no entry of its own, only entries for its children.
        if (srcFile.isDirectory()) {
            // 文件为目录
            File[] files = srcFile.listFiles();
            // A null listing (I/O error) is treated like an empty directory.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    boolean flag = zipFileEntry(file, entryName, zos, comment);
                    if (!flag) {
                        return false;
                    }
                }
            } else {
                // The trailing "/" marks the entry as a directory, e.g. "logs/".
                ZipEntry entry = new ZipEntry(entryName + "/");
                entry.setComment(comment);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }
        } else {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(srcFile));
                ZipEntry entry = new ZipEntry(entryName);
                entry.setComment(comment);
                zos.putNextEntry(entry);
                int len;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                closeIO(bis);
            }
        }
        return true;
    }

    /**
     * 批量解压缩文件
     *
     * @param zipFilePath    待解压 zip 文件路径
     * @param destDirPath 解压目标目录
     * @return 全部解压后的文件列表
     * @throws IOException IO 错误时抛出
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        return unzipFileByKeyword(zipFilePath, destDirPath, null);
    }

    /**
     * 批量解压缩文件
     *
     * @param zipFile    待解压 zip 文件
     * @param destDir 解压目标目录
     * @return 全部解压后的文件列表
     * @throws IOException IO 错误时抛出
     */
    public static List<File> unzipFile(File zipFile, File destDir) throws IOException {
        return unzipFileByKeyword(zipFile, destDir, null);
    }

    /**
     * 批量解压缩文件
     *
     * @param zipFilePath    待解压文件路径
     * @param destDirPath    解压目标目录
     * @param keyword     关键字
     * @return 全部解压后的文件列表
     * @throws IOException IO 错误时抛出
     */
    public static List<File> unzipFileByKeyword(String zipFilePath, String destDirPath, String keyword) throws IOException {
        return unzipFileByKeyword(stringToFile(zipFilePath), stringToFile(destDirPath), keyword);
    }

    /**
     * 解压缩 Zip 文件
     *
     * @param zipFile  待解压 zip 文件
     * @param destDir  解压目标目录
     * @param keyword 关键字
     * @return 全部解压后的文件列表
     * @throws IOException IO 错误时抛出
     */
    public static List<File> unzipFileByKeyword(File zipFile, File destDir, String keyword) throws IOException {
        // Null arguments give null, not an empty list.
        if (zipFile == null || destDir == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        ZipFile zip = new ZipFile(zipFile);
        try {
        Enumeration entries = zip.entries();
        ZipEntry entry = null;
        String entryName;
        // A blank keyword extracts every entry; otherwise only entries whose full name contains
        // it, e.g. "img" matches "a/img/1.png".
        if (isBlank(keyword)) {
            while (entries.hasMoreElements()) {
                entry = ((ZipEntry) entries.nextElement());
                entryName = entry.getName();
                boolean flag = unzipEntry(destDir, files, zip, entry, entryName);
                if (!flag) {
                    // A directory or file that cannot be created ends extraction early and returns
                    // the partial list.
                    return files;
                }
            }
        } else {
            while (entries.hasMoreElements()) {
                entry = ((ZipEntry) entries.nextElement());
                entryName = entry.getName();
                if (entryName.contains(keyword)) {
                    boolean flag = unzipEntry(destDir, files, zip, entry, entryName);
                    if (!flag) {
                        return files;
                    }
                }
            }
        }
        return files;
        } finally {
            closeIO(zip);
        }
    }

    /**
     * 解压缩 zip 包
     *
     * @param destDir   解压目标目录
     * @param files     文件列表
     * @param zip       原始 Zip 文件
     * @param entry     Zip 包实体
     * @param entryName Zip 包实体名称
     * @return 是否解压缩成功
     * @throws IOException IO 错误时抛出
     */
    private static boolean unzipEntry(File destDir, List<File> files, ZipFile zip, ZipEntry entry, String entryName) throws IOException {
        File targetFile;
        targetFile = new File(destDir + File.separator + entryName);
        String destDirPath = destDir.getCanonicalPath();
        String targetFilePath = targetFile.getCanonicalPath();
        // Canonical paths resolve "..", so an entry like "../x" outside destDir throws instead of
        // being written.
        if (!targetFilePath.equals(destDirPath)
                && !targetFilePath.startsWith(destDirPath.endsWith(File.separator) ? destDirPath : destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        // Added before creation, so on a false return the list also holds the failed target.
        files.add(targetFile);
        if (entry.isDirectory()) {
            // 创建目录
            boolean flag = ensureDirectory(targetFile);
            if (!flag) {
                return false;
            }
        } else {
            // 创建文件
            boolean flag = ensureFileExists(targetFile);
            if (!flag) {
                return false;
            }
            // 通过流将内容写到对应文件中
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(zip.getInputStream(entry));
                bos = new BufferedOutputStream(new FileOutputStream(targetFile));
                int len;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
            } finally {
                closeIO(bis, bos);
            }
        }
        return true;
    }

    /**
     * 获取全部 Entry 列表
     *
     * @param zipFilePath Zip 路径
     * @return 全部 Entry 列表
     * @throws IOException IO 错误时抛出
     */
    public static List<String> getFilesPath(String zipFilePath) throws IOException {
        return getFilesPath(stringToFile(zipFilePath));
    }

    /**
     * 获取全部 Entry 列表
     *
     * @param zipFile Zip 文件
     * @return 全部 Entry 列表
     * @throws IOException IO 错误时抛出
     */
    public static List<String> getFilesPath(File zipFile) throws IOException {
        if (zipFile == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                paths.add(entry.getName());
            }
        } finally {
            closeIO(zip);
        }
        return paths;
    }

    /**
     * 获取全部注释列表
     *
     * @param zipFilePath Zip 路径
     * @return 全部注释列表
     * @throws IOException IO 错误时抛出
     */
    public static List<String> getComments(String zipFilePath) throws IOException {
        return getComments(stringToFile(zipFilePath));
    }

    /**
     * 获取全部注释列表
     *
     * @param zipFile Zip 文件
     * @return 全部注释列表
     * @throws IOException IO 错误时抛出
     */
    public static List<String> getComments(File zipFile) throws IOException {
        if (zipFile == null) {
            return null;
        }
        // Entries without a comment add null to the list.
        List<String> comments = new ArrayList<>();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                comments.add(entry.getComment());
            }
        } finally {
            closeIO(zip);
        }
        return comments;
    }

    /**
     * 判断目录是否存在，不存在时创建目录
     *
     * @param dir 目录
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    private static boolean ensureDirectory(File dir) {
        // False if the path already exists as a file.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 判断文件是否存在，不存在则判断是否创建成功
     *
     * @param file 文件
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    private static boolean ensureFileExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 字符串转文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    private static File stringToFile(String filePath) {
        // Blank paths become null, which the public overloads turn into false or null.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解压文件，失败时重试count次
     *
     * @return 是否解压成功
     */
    public static boolean unzipFileWithRetry(String zipFilePath,String destDirPath){
        int count = 0;
        boolean isUnzipSuccess = true;
        while (isUnzipSuccess){
            try {
                // Each attempt extracts everything from the start again, overwriting files written
                // by earlier attempts.
                ZipUtils.unzipFile(zipFilePath, destDirPath);
                return true;
            }catch (Exception e){
                Logger.e("unzipFileByRetry",e.toString());
            }
            if (count == 5) { //失败时，重试5次
                isUnzipSuccess = false;
            }
            count++;
        }
        return false;
    }

    /** Closes each stream quietly (a null one is skipped). */
    private static void closeIO(java.io.Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (java.io.Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
