/*
 * Checks ImageCompressor's two entry points on PNG files written to the app's cache directory.
 * decodebitmap must shrink a 1000x800 picture and leave an 80x60 one alone. compressImage must
 * give exactly the bitmap that JPEG quality 0 gives. The pixels come from a Random with the fixed
 * seed 7, so the files, and with them the JPEG sizes, are the same on every run.
 */
package com.example.zyh.sxymiaocai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressorTest {

    /** A PNG of random pixels, which JPEG compresses badly. */
    private static String png(String name, int width, int height) throws IOException {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            // The alpha is forced to opaque and nextInt(0x1000000) gives a random 24-bit colour
            // for each pixel.
            for (int x = 0; x < width; x++) b.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding the file returns these exact pixels and the sizes
            // depend only on the code under test.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void largePicturesAreScaledDownAndCompressedToTheLimitSmallOnesKeepTheirSize() throws IOException {
        String large = png("large.png", 1000, 800);
        // Worked through: a sample size of 9 gives 900, short of 1000, so it steps to 11, which
        // gives 1100 and also covers 800.
        Bitmap scaled = ImageCompressor.decodebitmap(large);
        // The sample size grows by 2 from 1 until 100 times it covers both sides: 11 for 1000x800.
        assertEquals(List.of(90, 72), List.of(scaled.getWidth(), scaled.getHeight()));
        // For 80x60 a sample size of 1 already gives 100, covering both sides, so nothing is
        // scaled.
        Bitmap small = ImageCompressor.decodebitmap(png("small.png", 80, 60));
        assertEquals(List.of(80, 60), List.of(small.getWidth(), small.getHeight()));

        // Only quality 0 brings this picture under compressImage's 50 KB.
        Bitmap original = BitmapFactory.decodeFile(large);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, 10, jpeg);
        // Quality 10 still exceeds 51 KB, so the expected bitmap must come from quality 0.
        assertTrue(jpeg.size() > 51 * 1024);
        jpeg.reset();
        original.compress(Bitmap.CompressFormat.JPEG, 0, jpeg);
        // sameAs compares size, config and every pixel, so the two decodes must match exactly.
        assertTrue(ImageCompressor.compressImage(large).sameAs(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())));
    }
}
