/*
 * Maps a paged notification reply in which the DataRes envelope wraps a page object holding the
 * rows and the page numbers. A caller can compare currentPage with lastPage to tell whether
 * another page exists. For example, current 2 and last 3 leaves one more page to request.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_notifications: {"status","msg","data":{"data_list":[notifications],"current_page","last_page"}}.
 */
public class NotificationRes extends DataRes<NotificationRes.Data> {

    /**
     * One page of notifications.
     */
    public static class Data {

        @SerializedName("data_list")
        private List<DataList> dataList;
        /**
         * Gson leaves these ints at 0 when the keys are missing, so a reply without paging reads
         * as page 0 of 0.
         */
        @SerializedName("current_page")
        private int currentPage;
        @SerializedName("last_page")
        private int lastPage;

        public List<DataList> getDataList() {
            return dataList;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }
    }

    /**
     * One notification; is_read is "1" once read.
     */
    public static class DataList {

        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("profile_image")
        private String profileImage;
        /**
         * Kept as a String, so a read check must compare text. Calling equals on this field throws
         * when the key was missing and the field is null.
         */
        @SerializedName("is_read")
        private String isRead;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getIsRead() {
            return isRead;
        }
    }
}
