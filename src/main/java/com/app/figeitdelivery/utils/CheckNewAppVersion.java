/*
 * Fetches the store's JSON for this package on a background thread and hands the outcome to the
 * listener on the main thread. Callers build it with a context, set the listener, then execute it.
 * The Result carries the installed versionName, the store's "version_name" and the link that was
 * queried. hasNewVersion decides whether to offer an update, and openUpdateLink opens that same
 * link.
 */
package com.app.figeitdelivery.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.figeitdelivery.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the store for the published version of this package and compares it with the installed
 * versionName. A failed look-up counts as no newer version.
 */
public class CheckNewAppVersion extends AsyncTask<Void, Void, CheckNewAppVersion.Result> {

    private Context context;
    /**
     * Optional; when it is null, onPostExecute drops the result.
     */
    private ITaskComplete listener;

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it chains before execute(); onPostExecute reads the field only when the task
     * finishes.
     */
    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // The resource string is followed directly by the package name, and this same link is
        // later opened by openUpdateLink.
        String storeLink = context.getString(R.string.store_url) + context.getPackageName();
        // Both start empty, so a failure before either is assigned leaves an empty string.
        String oldVersion = "";
        String newVersion = "";
        try {
            // The installed version is read first; if this throws, no request is made and
            // oldVersion stays empty.
            oldVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            HttpURLConnection connection = (HttpURLConnection) new URL(storeLink).openConnection();
            // The stream closes on leaving the try, and finally disconnects even when reading or
            // parsing throws.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads 1024-byte chunks until read returns -1, so the whole body is collected
                // before parsing.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                newVersion = new JSONObject(out.toString("UTF-8")).getString("version_name");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure lands here: the package lookup, the connection, an error status from
            // getInputStream, or JSON without "version_name". The empty value makes hasNewVersion
            // answer false.
            newVersion = "";
        }
        // A Result is built even after a failure, so the listener is called on every completed
        // run.
        return new Result(context, storeLink, oldVersion, newVersion);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            listener.onTaskComplete(result);
        }
    }

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {
        private Context context;
        private String updateLink;
        private String oldVersionCode;
        private String newVersionCode;

        Result(Context context, String updateLink, String oldVersionCode, String newVersionCode) {
            this.context = context;
            this.updateLink = updateLink;
            this.oldVersionCode = oldVersionCode;
            this.newVersionCode = newVersionCode;
        }

        /**
         * Compares the dotted versions part by part as numbers, so "1.10" is newer than "1.9".
         */
        public boolean hasNewVersion() {
            // An empty store version means the look-up failed.
            if (newVersionCode.isEmpty()) {
                return false;
            }
            String[] newParts = newVersionCode.split("\\.");
            String[] oldParts = oldVersionCode.split("\\.");
            try {
                // Missing parts count as 0. New "1.2.1" against old "1.2" compares 1 with 0 at i=2
                // and gives true. "1.2" against "1.2.0" finds no difference and gives false.
                for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
                    int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
                    int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
                    if (newPart != oldPart) {
                        // The first differing part decides, so an older store version returns
                        // false at once.
                        return newPart > oldPart;
                    }
                }
            } catch (NumberFormatException e) {
                // A version with a part that is no number counts as no newer version.
            }
            // Reached when all parts are equal or a part fails to parse. An empty installed
            // version splits to [""], whose parseInt throws, so the answer is false.
            return false;
        }

        public String getNewVersionCode() {
            return newVersionCode;
        }

        public String getOldVersionCode() {
            return oldVersionCode;
        }

        public void openUpdateLink() {
            // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an
            // activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
