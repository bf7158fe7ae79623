/*
 * Maps the incentive detail reply onto DataRes, and Gson fills the nested Data from the
 * SerializedName keys.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_incentive_details: {"status","msg","data":{plan progress}}.
 */
public class IncentiveRes extends DataRes<IncentiveRes.Data> {

    /**
     * The driver's current incentive plan and progress.
     */
    public static class Data {

        @SerializedName("plan_name")
        private String planName;
        /**
         * Arrives as a String while the completed count is an int, so any comparison between them
         * needs this value parsed first, and Integer.parseInt throws on non-numeric text.
         */
        @SerializedName("total_no_of_order_required")
        private String totalNoOfOrderRequired;
        /**
         * Gson leaves an int at 0 when its key is absent, so a missing count reads as zero
         * completed orders.
         */
        @SerializedName("completed_order_count")
        private int completedOrderCount;
        @SerializedName("current_plan_id")
        private int currentPlanId;

        public String getPlanName() {
            return planName;
        }

        public String getTotalNoOfOrderRequired() {
            return totalNoOfOrderRequired;
        }

        public int getCompletedOrderCount() {
            return completedOrderCount;
        }

        public int getCurrentPlanId() {
            return currentPlanId;
        }
    }
}
