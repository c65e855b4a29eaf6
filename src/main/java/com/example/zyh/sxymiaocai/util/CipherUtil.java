/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding under a single key built from a UTF-8
 * string. Padding is always added, so 16 bytes of input produce 32 bytes of output.
 */
package com.example.zyh.sxymiaocai.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    private static final SecretKeySpec KEY = new SecretKeySpec("SxlLaqoAdaMhm781".getBytes(StandardCharsets.UTF_8), "AES");

    /** 密码提交前加密，之后由 Base64Util.encode 编码 */
    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown as unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
