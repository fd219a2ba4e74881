// Stand-in for the Walle channel reader (WalleChannelReader, not served by any registry) under the minified name
// com.e.a.b.b_2 that the code uses: reads the channel written into the installed APK, from the APK Signing Block entry
// 0x71777777 (a JSON object with "channel") or, failing that, from a META-INF/channel_<name> entry; null when the APK
// carries none.
package com.e.a.b;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class b_2 {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIG = 0x06054b50;

    private static String cached;
    private static boolean read;

    private b_2() {
    }

    public static synchronized String getChannel(Context context) {
        if (read) return cached;
        String path = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        cached = path == null ? null : getChannel(new File(path));
        read = true;
        return cached;
    }

    public static String getChannel(File apk) {
        if (apk == null || !apk.isFile()) return null;
        String channel = null;
        try {
            String json = readSigningBlockValue(apk, CHANNEL_BLOCK_ID);
            if (json != null) channel = new JSONObject(json).optString("channel", null);
        } catch (Exception ignored) {
            // no signing block or no channel in it
        }
        if (channel == null || channel.isEmpty()) channel = readMetaInfChannel(apk);
        return channel == null || channel.isEmpty() ? null : channel;
    }

    private static String readMetaInfChannel(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (IOException ignored) {
            // not a zip
        }
        return null;
    }

    private static String readSigningBlockValue(File apk, int id) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            long length = raf.length();
            if (length < EOCD_MIN_SIZE) return null;
            // Find the End of Central Directory record (allowing a trailing comment up to 64 KiB).
            int maxSearch = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
            byte[] tail = new byte[maxSearch];
            raf.seek(length - maxSearch);
            raf.readFully(tail);
            ByteBuffer tailBuf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = maxSearch - EOCD_MIN_SIZE; i >= 0; i--) {
                if (tailBuf.getInt(i) == EOCD_SIG) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDirOffset = tailBuf.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDirOffset < 32) return null;
            // The signing block ends right before the central directory: size (8), magic (16).
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            raf.seek(centralDirOffset - 24);
            raf.readFully(footer.array());
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) return null;
            ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
            raf.seek(blockStart);
            raf.readFully(block.array());
            // ID-value pairs sit between the leading size field and the trailing size + magic.
            int pos = 8;
            int end = block.capacity() - 24;
            while (pos + 12 <= end) {
                long pairLength = block.getLong(pos);
                if (pairLength < 4 || pos + 8 + pairLength > end) break;
                int pairId = block.getInt(pos + 8);
                if (pairId == id) {
                    byte[] value = new byte[(int) pairLength - 4];
                    System.arraycopy(block.array(), pos + 12, value, 0, value.length);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + (int) pairLength;
            }
            return null;
        }
    }
}
