/*
 * Keeps a per-phone xUtils SQLite table of DownLoadTask rows and the matching files on disk, and
 * drives DownLoadService. addTask creates the course directory and an empty video file, replaces
 * any earlier row for the same url and name, saves the row as waiting and starts the service.
 * getTask hands out the first waiting row. The update methods each persist one column and, except
 * for the total size, post a DownloadEvent on the default EventBus. Every database error is
 * printed and swallowed, so callers see false, null or an empty list instead of an exception.
 */
package com.example.zyh.sxymiaocai.download;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.DownLoadService;
import com.example.zyh.sxymiaocai.util.Base64Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DownloadManager {

    private DbManager.DaoConfig config;
    private Context context;
    private Intent serviceIntent;
    private PreferenceHelper prefs;
    private String phone;

    /**
     * Points the shared config at a database named after the stored phone number. Because the
     * config object is shared, a later manager built for another phone switches every existing
     * manager to that database too.
     */
    public DownloadManager() {
        config = DownloadConfig.getConfig();
        context = SXYApplication.context;
        prefs = new PreferenceHelper(context);
        String tmpPhone = prefs.getData("phone");//获取到手机号，用于创建以手机号为唯一标识的数据库
        if (!"".equals(tmpPhone)) {
            phone = tmpPhone;
        }
        config.setDbName("downvideo" + phone);//以手机号命名数据库
        config.setDbVersion(1);
    }

    private void startDownloadService() {//启动服务
        // The intent is built once and reused; startService on a service that is already running
        // just delivers another start command.
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, DownLoadService.class);
        }
        context.startService(serviceIntent);
    }

    /**
     * Only shows a toast when the url is null or empty. The row's VideoName is the Base64 of the
     * name plus a .xxxx suffix, while the file on disk uses the Base64 name without the suffix.
     */
    public void addTask(final String url, String videoName, int courseId, String courseName, String logo) {//添加下载任务
        if (url != null && !"".equals(url)) {
            final DownLoadTask task = new DownLoadTask();
            task.setDownUrl(url);
            task.setDown(true);
            task.setDownSize(0);
            task.setTotalsize(0);
            task.setState(DownloadConfig.STATE_WAITING);
            task.setSpeed("0 k/s");
            String encodeVideoName = Base64Util.encode(videoName.getBytes());
            task.setVideoName(encodeVideoName + ".xxxx");
            task.setTime(System.currentTimeMillis());
            task.setCourseid(courseId);
            task.setCourseName(courseName);
            task.setLogo(logo);

            // Base64 output can contain a slash, which would split the path, so it becomes a dash
            // in the course directory name and an asterisk in the file name.
            String encodeCourse = Base64Util.encode(courseName.getBytes()).replaceAll("/", "-");
            String courseDirPath = SXYApplication.downloadPath + "/" + phone + "/" + encodeCourse;

            File courseDir = new File(courseDirPath);
            if (!courseDir.exists()) {
                courseDir.mkdirs();
            }
            encodeVideoName = Base64Util.encode(videoName.getBytes()).replaceAll("/", "*");
            File vdPath = new File(courseDirPath, encodeVideoName);
            if (!vdPath.exists()) {
                try {
                    vdPath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file cannot be created, the task is neither saved nor handed to the
                    // service.
                    return;
                }
            }
            task.setVideoPath(vdPath.getAbsolutePath());
            // Deletes any earlier row with the same url and encoded name, so re-adding a lesson
            // leaves a single row reset to waiting; the file is kept because it is the one just
            // ensured above.
            removeTask(task, false);//同一路径的文件刚刚建好,不删除
            try {
                x.getDb(config).save(task);//将数据保存到数据库中
            } catch (DbException e) {
                e.printStackTrace();

            }
            // The service is started even if the save failed.
            startDownloadService();
        } else {
            Toast.makeText(context, "该视频资源有问题", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Groups all rows by courseid in first-seen order, counting finished rows in down and every
     * other state in downing. For example, rows of course 5 in states 116, 110 and 113 give one
     * item with down 1 and downing 2. Course name and logo come from the first row seen.
     */
    public List<CourseItem> getCourse() {//返回下载列表

        List<CourseItem> dataList = new ArrayList<>();//课程列表的数据集
        try {
            List<DownLoadTask> tmpList = x.getDb(config)
                    .findAll(DownLoadTask.class);//返回数据库中所有对象
            if (tmpList != null) {
                for (DownLoadTask item : tmpList) {
                    int courseId = item.getCourseid();
                    boolean isNew = true;
                    int state = item.getState();
                    for (CourseItem dataItem : dataList) {
                        if (dataItem.getCourseid() == courseId) {
                            isNew = false;
                            if (state == DownloadConfig.STATE_FINISHED) {
                                dataItem.setDown(dataItem.getDown() + 1);//返回该课程下载完成的课时数
                            } else {
                                dataItem.setDowning(dataItem.getDowning() + 1);//返回该课程下载未完成的课时数
                            }
                        }
                    }
                    if (isNew) {//若为新的课程，在list中没找到，则在list中加入这条记录，并设置相关数据
                        CourseItem tmpItem = new CourseItem();
                        tmpItem.setCourseid(item.getCourseid());
                        tmpItem.setCoursename(item.getCourseName());
                        tmpItem.setLogo(item.getLogo());
                        if (state == DownloadConfig.STATE_FINISHED) {
                            tmpItem.setDown(1);
                        } else {
                            tmpItem.setDowning(1);
                        }
                        dataList.add(tmpItem);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Matches on url only, so it returns true whatever the task's state; a database error reads as
     * false.
     */
    public boolean isTaskExist(String downUrl) {//判断这个课时是否存在
        try {
            DownLoadTask task = x.getDb(config).selector(DownLoadTask.class)
                    .where("downUrl", "=", downUrl).findFirst();
            if (task != null) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void updateState(DownLoadTask task, int state) {//更新下载任务状态
        task.setState(state);
        try {
            x.getDb(config).update(task, "state");
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The event is posted even when the update failed, and it carries the same task object the
        // caller passed in.
        EventBus.getDefault().post(new DownloadEvent(DownloadConfig.CODE_STATE_CHANGED, task));//发送消息
    }

    public void updateSpeed(DownLoadTask task, String speed) {//更新速度
        task.setSpeed(speed);
        try {
            x.getDb(config).update(task, "speed");
        } catch (DbException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new DownloadEvent(191, task));//发送消息
    }

    public void updateDownSize(DownLoadTask task, long downSize) {//更新已下载的大小
        // downSize is a delta added to the stored total, not an absolute value: 1000 bytes so far
        // plus a call with 500 stores 1500.
        task.setDownSize(task.getDownSize() + downSize);
        try {
            x.getDb(config).update(task, "downSize");
        } catch (DbException e) {
            e.printStackTrace();
        }
        /**发送消息*/
        EventBus.getDefault().post(new DownloadEvent(192, task));


    }

    /**
     * Unlike the other updates, this posts no event.
     */
    public void updateTotalSize(DownLoadTask task, long totalsize) {//更新总大小
        task.setTotalsize(totalsize);
        try {
            x.getDb(config).update(task, "totalsize");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row is waiting or on a database error.
     */
    public DownLoadTask getTask() {//返回一个在等待状态的下载任务，用于下载
        DownLoadTask task = null;
        try {
            task = x.getDb(config).selector(DownLoadTask.class)
                    .where("state", "=", DownloadConfig.STATE_WAITING).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return task;
    }

    public void removeTask(DownLoadTask task, boolean delete) {//删除一个任务
        try {
            // Rows are matched by url and encoded VideoName together, the same pair addTask uses
            // to replace an earlier row.
            WhereBuilder whereBuilder = WhereBuilder.b("downUrl", "=", task.getDownUrl()).and("VideoName", "=", task.getVideoName());
            x.getDb(config).delete(DownLoadTask.class, whereBuilder);
            if (delete) {
                deleteFile(task.getVideoPath());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteFile(String videoPath) {//删除本地的视频文件
        File f = new File(videoPath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Removes each row of the course through removeTask with file deletion, so rows and files go
     * together.
     */
    public void removeCourse(int courseid) {//删除一个课程的所有视频
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("courseid", "=", courseid);
            List<DownLoadTask> tasks = x.getDb(config).selector(DownLoadTask.class)
                    .where(whereBuilder).findAll();
            if (tasks != null) {
                for (DownLoadTask task : tasks) {
                    removeTask(task, true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row that is not finished, waiting and paused alike, but leaves their files on
     * disk.
     */
    public void removeInTask() {//删除正在下载的任务
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("state", "<>", DownloadConfig.STATE_FINISHED);
            x.getDb(config).delete(DownLoadTask.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every row; no files are deleted.
     */
    public void removeAll() {//删除所有任务

        try {
            x.getDb(config).delete(DownLoadTask.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a database error, so callers must handle null as well as an empty result.
     */
    public List<DownLoadTask> getTasks(int courseid) {//返回某一课程的所有课时
        List<DownLoadTask> tasks = null;
        try {
            tasks = x.getDb(config).selector(DownLoadTask.class)
                    .where("courseid", "=", courseid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Everything not finished counts, including waiting and paused rows.
     */
    public List<DownLoadTask> getAllIngTasks() {//返回所有正在下载的课
        List<DownLoadTask> inding = null;
        try {
            inding = x.getDb(config).selector(DownLoadTask.class)
                    .where("state", "<>", DownloadConfig.STATE_FINISHED)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return inding;
    }

    /**
     * Reads the stored state by VideoId rather than trusting the in-memory task, so a pause
     * written through another copy of the task is seen.
     */
    public boolean isPauseTask(DownLoadTask task) {//判断下载任务是否已经暂停
        try {
            DownLoadTask t = x.getDb(config).selector(DownLoadTask.class)
                    .where("VideoId", "=", task.getVideoId()).findFirst();
            if (t != null && t.getState() == DownloadConfig.STATE_PAUSED) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void pauseTask(DownLoadTask task) {//暂停下载的任务
        updateState(task, DownloadConfig.STATE_PAUSED);
    }


    /**
     * Setting waiting first matters: getTask only hands out waiting rows, so the started service
     * can pick this task up.
     */
    public void restartTask(DownLoadTask task) {//重新下载已暂停的任务
        updateState(task, DownloadConfig.STATE_WAITING);
        startDownloadService();
    }

}
