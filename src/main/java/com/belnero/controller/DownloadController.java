/*
 * Downloads a file from a URL into the public Downloads folder with FileDownloader and shows a
 * progress dialog while the download runs. On completion it posts a notification, and on error it
 * shows the message in a dialog. Both of these outcomes call stopForegroundService. The listener's
 * dialog handling is the only link between the UI and the download task.
 */
package com.belnero.controller;

import android.app.ProgressDialog;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.belnero.R;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.NotificationController;

public class DownloadController {

    public static void stopForegroundService(){ FileDownloader.getImpl().stopForeground(false); }

    /**
     * url must not be null. The progress dialog stays up until the download either completes or
     * fails; it is dismissed at once when the same download is already running.
     */
    public static void startDownload(final AppCompatActivity activity, final String url){
        final ProgressDialog progressDialog = MyDialogUtil.createProgressDialog(
                activity,
                activity.getString(R.string.text_download_in_progress)
        );
        progressDialog.show();
        // The filename is everything after the last slash, so "a/b/report.pdf" gives "report.pdf".
        // With no slash, lastIndexOf returns -1 and the whole URL becomes the name. A URL ending
        // in "/" gives an empty name.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        // The path is the Downloads directory, then "/", then the filename, for example
        // <Downloads>/report.pdf.
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)
                .getPath()
                .concat("/")
                .concat(filename);

        FileDownloader
                .getImpl()
                .create(url)
                .setPath(filePath)
                .setListener(new FileDownloadLargeFileListener() {
                    // pending, progress and paused do nothing, so the dialog shows no percentage
                    // and stays up through a pause.
                    @Override
                    public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        progressDialog.dismiss();
                        NotificationController.showNotificationDownloadComplete(activity);
                        DownloadController.stopForegroundService();
                    }

                    // The error's message is passed on unchanged, and getMessage can return null.
                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        progressDialog.dismiss();
                        MyDialogUtil.showDialog(activity, e.getMessage());
                        DownloadController.stopForegroundService();
                    }

                    // Only the dialog is closed here. No message is shown and
                    // stopForegroundService is not called.
                    @Override
                    public void warn(BaseDownloadTask task) {
                        progressDialog.dismiss();
                    }
                })
                .start();
    }

}
