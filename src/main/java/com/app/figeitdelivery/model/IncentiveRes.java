package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_incentive_details: {"status","msg","data":{plan progress}}.
 */
public class IncentiveRes {

    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The driver's current incentive plan and progress.
     */
    public static class Data {

        @SerializedName("plan_name")
        private String planName;
        @SerializedName("total_no_of_order_required")
        private String totalNoOfOrderRequired;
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
