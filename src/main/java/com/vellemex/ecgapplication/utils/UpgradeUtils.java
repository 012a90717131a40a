/*
 * Downloads a URL to a given file path with FileDownloader. Whole-percent progress, completion and
 * failure go to an optional UpdateListener, and completion hands the path back so the caller can
 * use the file at once. Other lifecycle callbacks only log. The singleton is built lazily under a
 * double-checked lock.
 */
package com.vellemex.ecgapplication.utils;

import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 更新软件
 */

public class UpgradeUtils {
    private static final String TAG = "UpgradeUtils";

    public interface UpdateListener {
        void downloadProgress(int percent);

        void downloadComeplete(String filePath);

        void downloadError();
    }

    /**
     * Created once by getInstance and never replaced.
     */
    private static UpgradeUtils updateApkUtils;

    public static UpgradeUtils getInstance() {
        if (updateApkUtils == null) {
            // Shares the DataManager.class monitor with UpdateApkUtils.getInstance.
            synchronized (DataManager.class) {
                if (updateApkUtils == null) {
                    updateApkUtils = new UpgradeUtils();
                }
            }
        }
        return updateApkUtils;
    }


    /**
     * Every call starts a separate task. The anonymous listener captures filePath, which stays
     * effectively final, so the completion callback can return it.
     */
    public void downLoadFile(String url, String filePath, final UpdateListener updateListener) {
        LogUtils.i(TAG, "downLoadFile  ---updateListener==null:" + (updateListener == null));
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "downLoadFile-------pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "downLoadFile-------connected ");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "downLoadFile-------soFarBytes=" + soFarBytes + "    totalBytes = " + totalBytes);
                        if (updateListener != null) {
                            // Example: 300 of 1200 bytes gives 0.25 * 100 = 25, truncated to an
                            // int. A zero totalBytes makes the float division Infinity or NaN,
                            // which the cast turns into Integer.MAX_VALUE or 0.
                            int percent = (int) (soFarBytes * 1.0f / totalBytes * 1.0f * 100.0f);
                            updateListener.downloadProgress(percent);
                            LogUtils.i(TAG, "downLoadFile-------soFarBytes * 100 / totalBytes=" + percent);
                        }
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // Makes a later task with the same URL and path download again rather than
                        // reuse the existing file.
                        task.setForceReDownload(true);
                        LogUtils.i(TAG, "downLoadFile-------blockComplete ");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        LogUtils.i(TAG, "downLoadFile-------retry ");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.i(TAG, "downLoadFile-------completed ");
                        if (updateListener != null) {
                            // Returns the same path the caller passed in, not one read back from
                            // the task.
                            updateListener.downloadComeplete(filePath);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i(TAG, "downLoadFile-------paused ");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.i(TAG, "downLoadFile-------error ");
                        if (updateListener != null) {
                            // Only signals failure; the Throwable does not reach the listener.
                            updateListener.downloadError();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtils.i(TAG, "downLoadFile-------warn ");
                    }

                }).start();
    }
}
