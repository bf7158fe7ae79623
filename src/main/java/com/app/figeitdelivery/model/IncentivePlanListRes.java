package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_incentive_plans: {"status","msg","data":[plans]}.
 */
public class IncentivePlanListRes {

    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One incentive plan.
     */
    public static class Data {

        @SerializedName("plan_id")
        private int planId;
        @SerializedName("slug")
        private String slug;

        public int getPlanId() {
            return planId;
        }

        public String getSlug() {
            return slug;
        }
    }
}
