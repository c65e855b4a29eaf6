/*
 * Shrinks an image file into a smaller bitmap by re-encoding it as JPEG at falling quality until
 * the byte size drops under a limit, then decoding the result. decodebitmap also downsamples first
 * to roughly 100 pixels per side. JPEG loss lowers detail, not the pixel dimensions of the
 * returned bitmap.
 */
package com.example.zyh.sxymiaocai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    public static Bitmap decodebitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The sample size grows in odd steps 1, 3, 5 and so on; for a 1000 by 600 image it stops
        // at 11, the first value where 1000 is no more than 1100.
        int inSampleSize = 1;
        // 增大采样率，直到宽高都不超过100*采样率
        while (height > 100 * inSampleSize || width > 100 * inSampleSize) {
            inSampleSize = inSampleSize + 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bit = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();// 初始化一个流对象
        bit.compress(Bitmap.CompressFormat.JPEG, 50, outputstream);// 把位图输出到指定的流对象内
        // Sizes are compared in whole kilobytes after integer division, so the loop stops once the
        // output is under 101 KB; reaching quality 0 ends it regardless.
        int quality = 80;
        while (outputstream.toByteArray().length / 1024 > 100 && quality > 0) {//循环判断如果压缩后图片是否大于100kb,大于继续压缩
            quality -= 5;// 每次都减少5
            outputstream.reset();// 清空outputstream
            bit.compress(Bitmap.CompressFormat.JPEG, quality, outputstream);// 这里压缩quality%，把压缩后的数据存放到outputstream中
        }
        Bitmap bitmap = BitmapFactory.decodeStream(
                new ByteArrayInputStream(outputstream.toByteArray()), null,
                null);
        return bitmap;
    }

    //压缩图片
    public static Bitmap compressImage(String path) {
        Bitmap image = BitmapFactory.decodeFile(path);// 把图片转成bitmap格式
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 把位图输出到指定的流对象内
        // After the first pass at 80, quality steps through 90, 80 and down to 0, stopping once
        // the output is under 51 KB after integer division.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 50 && options > 0) {//循环判断如果压缩后图片是否大于50kb,大于继续压缩
            options -= 10;// 每次都减少10
            baos.reset();// 清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

}
