/*
 * Caches each article's content JSON as a UTF-8 file named after the article id, through one
 * process-wide instance. The instance keeps only the cache directory, so the Context passed to
 * getInstance matters only on the first call. Reads, writes and removals are synchronized on the
 * instance, so they never interleave.
 */
package com.ixratia.data.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/**
 * 文章正文 JSON 的本地缓存：每篇文章一个文件，放在应用缓存目录的 article_content 下。
 * 没有缓存时 getArticleContentJson 返回 null。
 */
public final class ArticleContentCache {

    private static volatile ArticleContentCache instance;

    private final File dir;

    private ArticleContentCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "article_content");
    }

    public static ArticleContentCache getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (ArticleContentCache.class) {
                if (instance == null) {
                    instance = new ArticleContentCache(context);
                }
            }
        }
        return instance;
    }

    private File fileOf(String articleId) {
        return new File(dir, articleId + ".json");
    }

    public synchronized String getArticleContentJson(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        File file = fileOf(articleId);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any read error is reported the same way as a missing entry, with null.
            return null;
        }
    }

    public synchronized void saveArticleContentJson(String articleId, String json) {
        if (TextUtils.isEmpty(articleId) || json == null) {
            return;
        }
        // The directory is created lazily on the first save; if it cannot be made, the save is
        // skipped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(fileOf(articleId))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // A failed write deletes the partial file, so a later read does not return truncated
            // JSON.
            fileOf(articleId).delete();
        }
    }

    public synchronized void removeArticleContentJson(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        File file = fileOf(articleId);
        if (file.exists()) {
            file.delete();
        }
    }
}
