/*
 * Maps the reply to marking a notification read. Its data is a list of order references, each
 * giving the ids and status needed to open that order. Gson fills each entry by key, and all six
 * values stay Strings.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of mark_notification_read: {"status","msg","data":[order ids]}.
 */
public class ReadNotificationResponse extends DataRes<List<ReadNotificationResponse.Data>> {

    /**
     * The order a notification points to; every value is a String, read back with getStringExtra.
     */
    public static class Data {

        @SerializedName("buyer_id")
        private String buyerId;
        @SerializedName("vendor_id")
        private String vendorId;
        @SerializedName("order_type")
        private String orderType;
        /**
         * assignment_id sits beside the buyer, vendor and destination ids, so one entry carries
         * all four ids together.
         */
        @SerializedName("assignment_id")
        private String assignmentId;
        @SerializedName("destination_id")
        private String destinationId;
        @SerializedName("order_status")
        private String orderStatus;

        public String getBuyerId() {
            return buyerId;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getAssignmentId() {
            return assignmentId;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
