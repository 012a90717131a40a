/*
 * Downloads a URL to a given file path with FileDownloader. Progress goes to an optional
 * UpdateListener as whole percentages, and so do completion and failure; the other lifecycle
 * callbacks only log. The singleton is built lazily under a double-checked lock, and
 * clearAllTaskData forwards to FileDownloader's global reset.
 */
package com.vellemex.ecgapplication.utils;

import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 更新软件
 */

public class UpdateApkUtils {
    private static final String TAG = "UpdateApkUtilsInfo";

    public interface UpdateListener {
        void updateProgress(int percent);

        void onComeplete();

        void onError();
    }

    /**
     * Created once by getInstance and never replaced.
     */
    private static UpdateApkUtils updateApkUtils;

    public static UpdateApkUtils getInstance() {
        if (updateApkUtils == null) {
            // Locks on DataManager.class, the same monitor that UpgradeUtils.getInstance uses.
            synchronized (DataManager.class) {
                if (updateApkUtils == null) {
                    updateApkUtils = new UpdateApkUtils();
                }
            }
        }
        return updateApkUtils;
    }


    /**
     * Each call creates and starts a new task. A null listener is allowed, and then the task only
     * logs.
     */
    public void downLoadApk(String url, String filePath, final UpdateListener updateListener) {
        LogUtils.i(TAG, "downLoadApk  ---updateListener==null:" + (updateListener == null));
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "connected ");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "soFarBytes=" + soFarBytes + "    totalBytes = " + totalBytes);
                        if (updateListener != null) {
                            // Float division truncated to int, for example 512 of 2048 bytes gives
                            // 0.25 * 100 = 25. With totalBytes 0 the division gives Infinity or
                            // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                            int percent = (int) (soFarBytes * 1.0f / totalBytes * 1.0f * 100.0f);
                            updateListener.updateProgress(percent);
                            LogUtils.i(TAG, "soFarBytes * 100 / totalBytes=" + percent);
                        }
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // Forces any later task for the same URL and path to download again
                        // instead of reusing the finished file.
                        task.setForceReDownload(true);
                        LogUtils.i(TAG, "blockComplete ");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        LogUtils.i(TAG, "retry ");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.i(TAG, "completed ");
                        if (updateListener != null) {
                            // The listener learns of completion but gets no path; callers must
                            // keep the path they passed in.
                            updateListener.onComeplete();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "paused ");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.i(TAG, "error ");
                        if (updateListener != null) {
                            // The Throwable is only dropped here; the listener gets no detail
                            // about the cause.
                            updateListener.onError();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtils.i(TAG, "warn ");
                    }

                })
                .start();
    }

    /**
     * Clears FileDownloader's stored task data for every task, not only the ones started here.
     */
    public void clearAllTaskData() {
        FileDownloader.getImpl().clearAllTaskData();
    }
}
