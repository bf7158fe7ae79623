/*
 * Downloads one file per received intent into a folder on external storage while reporting
 * progress. onHandleIntent posts a notification under id 0 and reads the url and file_name extras.
 * initDownload splits the url into a base for Retrofit and a path, then runs the request
 * synchronously on the service's worker thread. downloadFile copies the body in 4 KB chunks, and
 * about once a second it updates that notification and broadcasts a Download object. The complete,
 * network-failure and task-removed paths all cancel the same id 0.
 */
package com.app.figeitdelivery;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.Download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadService extends IntentService {

    /**
     * Total size in whole megabytes, truncated: 5,242,880 bytes gives 5.
     */
    private int totalFileSize;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Replaced by each intent's extra before initDownload, then used as the output file's name
     * inside the download folder.
     */
    String file_name = "";
    Toast toast;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The builder is kept in a field so sendNotification can change its text and progress and
        // repost under the same id.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle("Download")
                .setContentText("Downloding Data")
                .setAutoCancel(false);
        notificationManager.notify(0, notificationBuilder.build());


        String url = intent.getStringExtra("url");
        file_name = intent.getStringExtra("file_name");
        initDownload(url);
    }

    private void initDownload(String url) {

        try {

            URL fileUrl = new URL(url);
            // The base keeps the protocol, host and port. The path, with any query, is passed to
            // downloadFile separately.
            String baseUrl = fileUrl.getProtocol() + "://" + fileUrl.getAuthority();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build();

            ApiService retrofitInterface = retrofit.create(ApiService.class);

            Call<ResponseBody> request = retrofitInterface.downloadFile(fileUrl.getFile());
            try {
                // execute blocks until the response arrives, which the IntentService worker thread
                // allows; a non-success response has a null body, which downloadFile skips without
                // writing anything.
                downloadFile(request.execute().body());

            } catch (IOException e) {
                e.printStackTrace();
                // On a network failure the notification is removed so it doesn't stay at its
                // starting text.
                notificationManager.cancel(0);
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Static, so one folder reference is shared by every instance of the service.
     */
    static File dir;
    boolean isVideo;

    private void downloadFile(ResponseBody body) throws IOException {

        try {

            int count;
            byte data[] = new byte[1024 * 4];
            if (body != null) {


                // Length in bytes from the response; it feeds both the megabyte total and the
                // divisor of the percentage.
                long fileSize = body.contentLength();
                File sdCard = new File(Environment.getExternalStorageDirectory(), "FigeitDeleivery");

                // The folder is created if absent; a failed mkdirs is only logged, and opening the
                // output file then throws an IOException that initDownload catches.
                if(!sdCard.exists())
                {
                    if(!sdCard.mkdirs())
                    {
                        Log.d("App", "failed to create directory");
                    }
                }

                InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
                dir = new File(Environment.getExternalStorageDirectory() + "/FigeitDeleivery");

                File outputFile = new File(dir, file_name);
                if (!isInsideDirectory(dir, outputFile)) {
                    bis.close();
                    throw new IOException("Invalid file name: " + file_name);
                }
                OutputStream output = new FileOutputStream(outputFile);
                long total = 0;
                long startTime = System.currentTimeMillis();
                int timeCount = 1;
                while ((count = bis.read(data)) != -1) {

                    total += count;
                    // Recomputed on every pass from the same fileSize, so it stays constant for
                    // one download.
                    totalFileSize = (int) (fileSize / Math.pow(1024, 2));

                    // Rounded to whole megabytes: 1,572,864 bytes is 1.5 MB and shows as 2.
                    double current = Math.round(total / Math.pow(1024, 2));

                    // Integer percent: 1,572,864 of 5,242,880 bytes gives 157,286,400 / 5,242,880
                    // = 30.
                    int progress = (int) ((total * 100) / fileSize);

                    long elapsedTime = System.currentTimeMillis() - startTime;

                    Download download = new Download();
                    download.setTotalFileSize(totalFileSize);

                    // Report progress at most about once per second
                    if (elapsedTime > 1000 * timeCount) {

                        download.setCurrentFileSize((int) current);
                        download.setProgress(progress);
                        sendNotification(download);
                        // timeCount rises by one per report, so after a stall the following passes
                        // each report until it catches up: at 3.5 s with timeCount 1, three
                        // successive passes report.
                        timeCount++;
                    }

                    output.write(data, 0, count);
                }

                onDownloadComplete();

                output.flush();
                output.close();
                bis.close();

            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * The appended separator stops a sibling such as FigeitDeleivery2 from passing as inside
     * FigeitDeleivery.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Listeners are updated first, then the notification shows text such as Downloaded (2/5) MB.
     */
    private void sendNotification(Download download) {
        sendIntent(download);

        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(String.format("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(Download download) {

        // Only receivers registered in this app with LocalBroadcastManager for
        // MainActivity.MESSAGE_PROGRESS receive the update.
        Intent intent = new Intent(MainActivity.MESSAGE_PROGRESS);
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    private void onDownloadComplete() {

        // Only progress is set, so the sizes in this final Download keep the model's defaults.
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);
        if (toast != null && toast.getView().isShown()) {
            toast.cancel();
        }
        notificationManager.cancel(0);


    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the download notification when the app's task is swiped away.
        notificationManager.cancel(0);
    }
}
