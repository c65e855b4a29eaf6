/*
 * Caches strings in files in the app cache directory, one file per key, named by the hex MD5 of
 * the key. All four public methods go through file(), so the same key always maps to the same
 * file. The system may clear the cache directory, so callers can check isFileExits before getData.
 */
package com.example.zyh.sxymiaocai.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口数据的离线缓存，key 为接口地址，文件名取 key 的 MD5
 */
public class FileCache {

    public static void saveData(Context context, String key, String data) {
        // FileOutputStream truncates any earlier content, so saving replaces the old value. Write
        // errors are only printed.
        try (FileOutputStream out = new FileOutputStream(file(context, key))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteData(Context context, String key) {
        // The boolean result of delete is ignored, and a missing file raises no error.
        file(context, key).delete();
    }

    public static boolean isFileExits(Context context, String key) {
        return file(context, key).exists();
    }

    public static String getData(Context context, String key) {
        File file = file(context, key);
        // The whole file is read into one array sized from its length. For a missing file, opening
        // it fails and getData returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            new DataInputStream(in).readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static File file(Context context, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 treats the digest as positive, and toString(16) drops
            // leading zeros, so names can be shorter than 32 characters.
            return new File(context.getCacheDir(), new BigInteger(1, digest).toString(16));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this rethrow turns
            // the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
