// Stand-in for the MuPDF viewer core (com.artifex.mupdf, not served by any registry). The native renderer is not here;
// the core opens the file, tells whether it is an encrypted PDF (an /Encrypt entry) and counts its pages (/Type /Page
// objects). Nothing is rendered.
package com.artifex.mupdf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    private final String path;
    private final boolean encrypted;
    private final int pageCount;
    private boolean authenticated;

    public MuPDFCore(String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) throw new IOException("Cannot open document: " + path);
        byte[] bytes;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            bytes = new byte[(int) Math.min(raf.length(), 64L * 1024 * 1024)];
            raf.readFully(bytes);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("Not a PDF document: " + path);
        this.path = path;
        this.encrypted = text.contains("/Encrypt");
        Matcher m = PAGE.matcher(text);
        int pages = 0;
        while (m.find()) pages++;
        this.pageCount = pages;
    }

    public String getPath() {
        return path;
    }

    public boolean needsPassword() {
        return encrypted && !authenticated;
    }

    /** Without the native decrypter a password cannot be checked, so it is refused. */
    public boolean authenticatePassword(String password) {
        return false;
    }

    public int countPages() {
        return pageCount;
    }

    public void onDestroy() {
    }
}
