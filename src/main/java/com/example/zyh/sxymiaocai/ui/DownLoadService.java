/*
 * Background service that downloads waiting tasks one at a time on a single worker thread. Each
 * start command records its id and starts the worker only if none is running. The worker asks
 * DownloadManager for the next task until it gets null, then stops the service. download resumes
 * from the saved size with an HTTP Range request and reports size, speed and state through the
 * manager about once a second.
 */
package com.example.zyh.sxymiaocai.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.zyh.sxymiaocai.download.DownLoadTask;
import com.example.zyh.sxymiaocai.download.DownloadConfig;
import com.example.zyh.sxymiaocai.download.DownloadManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载服务: 依次下载等待中的任务,直到没有等待的任务
 */
public class DownLoadService extends Service implements Runnable {
    private boolean running;
    private int lastStartId;

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (!running) {
            running = true;
            new Thread(this).start();
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        DownloadManager manager = new DownloadManager();
        while (true) {
            DownLoadTask task;
            synchronized (this) {
                task = manager.getTask();
                if (task == null) {
                    running = false;
                    // stopSelf with the last id does nothing if a newer start command has arrived.
                    stopSelf(lastStartId);
                    return;
                }
            }
            download(manager, task);
        }
    }

    private void download(DownloadManager manager, DownLoadTask task) {
        File file = new File(task.getVideoPath());
        long delta = 0;
        try {
            long start = task.getDownSize();
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getDownUrl()).openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-");//断点续传
            // Any answer other than 206 means the body is the whole file. The bytes counted before
            // are taken back with -start, and writing starts at 0.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                manager.updateDownSize(task, -start);
                start = 0;
            }
            // For example, 1000 bytes held and 4000 still to come give a total of 5000.
            manager.updateTotalSize(task, start + conn.getContentLength());
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // Drops anything past start, so the file matches the bytes counted.
            out.setLength(start);
            out.seek(start);
            byte[] buffer = new byte[8192];
            long lastTime = System.currentTimeMillis();
            int len;
            boolean stopped = false;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                delta += len;
                long now = System.currentTimeMillis();
                if (now - lastTime >= 1000) {
                    // Bytes since the last update, per second, in KB: 2048000 bytes in 1000 ms
                    // gives 2048000 * 1000 / 1024 / 1000 = 2000 "k/s". delta then restarts, so
                    // each size update passes only new bytes.
                    manager.updateSpeed(task, delta * 1000 / 1024 / (now - lastTime) + " k/s");
                    manager.updateDownSize(task, delta);
                    delta = 0;
                    lastTime = now;
                    //用户暂停或删除了该任务
                    if (manager.isPauseTask(task) || !file.exists()) {
                        // The check runs only at these updates, so a pause or delete takes effect
                        // within about a second of data. The task's state is left to whoever
                        // paused it.
                        stopped = true;
                        break;
                    }
                }
            }
            out.close();
            in.close();
            // Adds the bytes read since the last update.
            manager.updateDownSize(task, delta);
            manager.updateSpeed(task, "0 k/s");
            if (!stopped) {
                // Only a read that reached the end of the stream marks the task finished.
                manager.updateState(task, DownloadConfig.STATE_FINISHED);
            }
        } catch (Exception e) {
            // Failures also save the bytes read, so a later resume starts after them.
            e.printStackTrace();
            manager.updateDownSize(task, delta);
            manager.updateSpeed(task, "0 k/s");
            manager.updateState(task, DownloadConfig.STATE_PAUSED);//下载出错,置为暂停,可由用户继续
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
