/*
 * Downloads one installer on its own thread into dirPath, always as sxymiaocai.apk, overwriting
 * any earlier file. Progress goes out on the default EventBus as MessageEvent objects, sizes
 * carried in size and the path in data.
 */
package com.example.zyh.sxymiaocai.download;

import com.example.zyh.sxymiaocai.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包: 先发 111(总大小), 再发 222(已下载大小), 完成后发 444(安装包路径)
 */
public class ApkDownloadThread extends Thread {
    private String url;
    private String dirPath;

    public ApkDownloadThread(String url, String dirPath) {
        this.url = url;
        this.dirPath = dirPath;
    }

    @Override
    public void run() {
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            File apk = new File(dir, "sxymiaocai.apk");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength is -1 when the server sends no length, and 111 then carries -1.
            EventBus.getDefault().post(new MessageEvent(111, (long) conn.getContentLength()));
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long current = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // One 222 per read, holding the running total: reads of 8192, 8192 and 3616 bytes
                // report 8192, 16384 and 20000.
                EventBus.getDefault().post(new MessageEvent(222, current));
            }
            out.close();
            in.close();
            EventBus.getDefault().post(new MessageEvent(444, apk.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
