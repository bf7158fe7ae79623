package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply shape most calls share: {"status","msg","data"}, with data of type T.
 */
public class DataRes<T> {

    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
