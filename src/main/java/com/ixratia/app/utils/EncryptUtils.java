/*
 * Signs request content as the lowercase hex MD5 of its UTF-8 bytes, checks at start that this
 * works, and hands RSA public-key encryption to RsaUtils.
 */
package com.ixratia.app.utils;

import com.ixratia.app.widget.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 请求签名与加密。
 */
public class EncryptUtils {

    /**
     * 对内容（时间戳或请求 JSON）做签名：MD5 的 32 位小写十六进制
     */
    public static String getSign(String content) {
        if (content == null) {
            content = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from printing as ffffffxx; each byte
                // becomes exactly two hex digits, so 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        }
    }

    /**
     * 启动时检查签名算法可用
     */
    public static boolean check() {
        // A failed digest returns an empty string, so this length test is then false.
        boolean ok = getSign("check").length() == 32;
        if (!ok) {
            Logger.e("EncryptUtils", "sign unavailable");
        }
        return ok;
    }

    /**
     * RSA 公钥加密（Base64 结果）
     */
    public static String encryptByPublicKey(String content, String publicKey) {
        return RsaUtils.encryptByPublicKey(content, publicKey);
    }
}
