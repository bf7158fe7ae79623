/*
 * Maps the incentive plan list reply onto DataRes. Status and msg come from the base class, and
 * data is a list of plan entries that Gson fills by their keys.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_incentive_plans: {"status","msg","data":[plans]}.
 */
public class IncentivePlanListRes extends DataRes<List<IncentivePlanListRes.Data>> {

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
