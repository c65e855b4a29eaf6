/*
 * Checks two helpers the app stores data with. The first test encrypts a long password and
 * requires the Base64 text to be one line, to be the same for the same input, and to decode back
 * to the exact cipher bytes. The second test writes a JSON reply under a URL key and reads it back
 * unchanged.
 */
package com.example.zyh.sxymiaocai.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncodingAndCacheTest {

    @Test
    public void encodedPasswordIsStableOneLineAndDecodesToTheCipher() {
        byte[] cipher = CipherUtil.encrypt("a-long-password-so-the-encoding-would-wrap-past-76-chars-0123456789".getBytes());
        String encoded = Base64Util.encode(cipher);
        assertFalse(encoded.contains("\n"));
        // A second encryption must give the same text, so equal passwords always encode alike.
        assertEquals(encoded, Base64Util.encode(CipherUtil.encrypt("a-long-password-so-the-encoding-would-wrap-past-76-chars-0123456789".getBytes())));
        assertArrayEquals(cipher, Base64Util.decode(encoded));
    }

    @Test
    public void dataSavedUnderUrlKeyIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://app.course.example/api/GetHomePage?start=1&subjectId=";
        // The key is a whole URL containing ?, = and /, and nothing may exist under it before the
        // first save.
        assertFalse(FileCache.isFileExits(context, url));
        FileCache.saveData(context, url, "{\"result\":\"true\",\"message\":\"成功\"}");
        assertTrue(FileCache.isFileExits(context, url));
        assertEquals("{\"result\":\"true\",\"message\":\"成功\"}", FileCache.getData(context, url));
    }
}
