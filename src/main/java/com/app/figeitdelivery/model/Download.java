/*
 * Carries download progress as three ints that can pass between Android components through a
 * Parcel. writeToParcel and the private Parcel constructor must use the same order (progress, then
 * current size, then total size), or each value lands in the wrong field.
 */
package com.app.figeitdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Download progress sent from DownloadService in a broadcast (sizes in MB, progress in percent).
 */
public class Download implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    /**
     * Reads the ints in the exact order writeToParcel wrote them, so a new field must go at the
     * same position in both methods.
     */
    private Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
    }

    /**
     * Android finds CREATOR by this exact name to rebuild a Download from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
