/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text and returns the ciphertext
 * as single-line Base64. parsePublicKey turns the key text into a PublicKey for
 * encryptByPublicKey.
 */
package com.ixratia.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密算法工具
 */
public class RsaUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * With PKCS#1 v1.5 padding and no block chaining the UTF-8 input must fit one block, key size
     * minus 11 bytes, which is 245 bytes for a 2048-bit key.
     */
    public static final String RSA_TRANSFORMATION = "RSA/None/PKCS1Padding";
    public static final String RSA_ALGORITHM = "RSA";

    /**
     * 系统属性 ixratia.rsaPublicKey 给出本机替身服务器的公钥时，加密都改用它（替身服务器读不了用后端公钥加密的值）
     */
    private static final String STUB_PUBLIC_KEY = System.getProperty("ixratia.rsaPublicKey");

    /**
     * 通过公钥加密参数
     *
     * @param params    需要加密的参数
     * @param publicKey 公钥
     * @return 返回加密后的字符串
     */
    public static String encryptByPublicKey(String params, String publicKey) {
        // The property is read once at class load; when it is set it overrides the argument, even
        // an empty one.
        if (STUB_PUBLIC_KEY != null) publicKey = STUB_PUBLIC_KEY;
        // Empty params or an empty key return params unchanged and unencrypted.
        if (StringUtils.isEmpty(params) || StringUtils.isEmpty(publicKey)) {
            return params;
        }
        try {
            PublicKey key = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] ciphertext = cipher.doFinal(params.getBytes(UTF8));
            // NO_WRAP produces one line with no line breaks.
            return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
        } catch (Exception ignored) {
        }
        // Any failure, such as a bad key or input longer than one block, gives "" instead of an
        // exception.
        return "";
    }


    /**
     * 解析Base64编码的X509公钥
     */
    private static PublicKey parsePublicKey(String publicKeyB64) throws Exception {
        // Base64.DEFAULT accepts key text that contains line breaks.
        final byte[] decodedKey = Base64.decode(publicKeyB64, Base64.DEFAULT);
        X509EncodedKeySpec rsaKeySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory rsaKeyFac = KeyFactory.getInstance(RSA_ALGORITHM);
        return rsaKeyFac.generatePublic(rsaKeySpec);
    }
}
