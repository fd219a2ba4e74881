// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// a cache in a directory: each key's content is one file of the bytes from position 0 on (its name is a hash of the
// key), content lengths are kept in an index file, and the evictor's size is kept by dropping the least recently
// used files.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.NavigableSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public final class SimpleCache implements Cache {

    /**
     * The index is a Java properties file of keys and lengths here, whereas ExoPlayer's
     * SimpleCache keeps a binary cached_content_index.exi.
     */
    private static final String INDEX = "cached_content_index.properties";
    private static final String KEY_PREFIX = "key.";
    private static final String LENGTH_PREFIX = "length.";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final Properties index = new Properties();

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
        File indexFile = new File(cacheDir, INDEX);
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            } catch (IOException ignored) {
                // start with an empty index
            }
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    private synchronized void saveIndex() {
        try (OutputStream out = new FileOutputStream(new File(cacheDir, INDEX))) {
            index.store(out, null);
        } catch (IOException ignored) {
            // the index is rebuilt as content is cached again
        }
    }

    @Override
    public synchronized File getContentFile(String key) {
        String name = hash(key);
        if (!key.equals(index.getProperty(KEY_PREFIX + name))) {
            index.setProperty(KEY_PREFIX + name, key);
            saveIndex();
        }
        // Each key has one file named by a hash of the key, whereas ExoPlayer names its span files
        // by an id from the index, a position and a timestamp.
        return new File(cacheDir, name + ".v3.exo");
    }

    @Override
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>();
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith(KEY_PREFIX)) {
                String key = index.getProperty(name);
                if (new File(cacheDir, name.substring(KEY_PREFIX.length()) + ".v3.exo").exists()) keys.add(key);
            }
        }
        return keys;
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        // At most one span, starting at 0, is returned here, whereas ExoPlayer can return many
        // spans per key.
        TreeSet<CacheSpan> spans = new TreeSet<>();
        File file = new File(cacheDir, hash(key) + ".v3.exo");
        if (file.exists() && file.length() > 0) {
            spans.add(new CacheSpan(key, 0, file.length(), file.lastModified(), file));
        }
        return spans;
    }

    @Override
    public synchronized long getCacheSpace() {
        long total = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) if (f.getName().endsWith(".exo")) total += f.length();
        }
        return total;
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) throws CacheException {
        if (span.file != null && span.file.exists() && !span.file.delete()) {
            throw new CacheException("Cannot delete " + span.file);
        }
        String name = hash(span.key);
        index.remove(KEY_PREFIX + name);
        index.remove(LENGTH_PREFIX + name);
        saveIndex();
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        File file = new File(cacheDir, hash(key) + ".v3.exo");
        return file.exists() && file.length() >= position + length;
    }

    @Override
    public synchronized long getCachedLength(String key, long position, long length) {
        File file = new File(cacheDir, hash(key) + ".v3.exo");
        long available = file.exists() ? file.length() - position : 0;
        if (available <= 0) return 0;
        return length == C.LENGTH_UNSET ? available : Math.min(available, length);
    }

    @Override
    public synchronized long getContentLength(String key) {
        String v = index.getProperty(LENGTH_PREFIX + hash(key));
        if (v == null) return C.LENGTH_UNSET;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return C.LENGTH_UNSET;
        }
    }

    @Override
    public synchronized void setContentLength(String key, long length) {
        index.setProperty(LENGTH_PREFIX + hash(key), String.valueOf(length));
        saveIndex();
    }

    @Override
    public synchronized void onContentWritten(String key) {
        long max = evictor == null ? Long.MAX_VALUE : evictor.getMaxBytes();
        if (getCacheSpace() <= max) return;
        File keep = new File(cacheDir, hash(key) + ".v3.exo");
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        List<File> content = new ArrayList<>();
        // Eviction goes by file modification time and never deletes the file of the key just
        // written, whereas ExoPlayer's least recently used evictor goes by the last access time of
        // the spans.
        for (File f : files) if (f.getName().endsWith(".exo") && !f.equals(keep)) content.add(f);
        Collections.sort(content, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : content) {
            if (getCacheSpace() <= max) break;
            f.delete();
        }
    }

    public void release() {
        saveIndex();
    }
}
