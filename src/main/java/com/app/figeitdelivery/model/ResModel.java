/*
 * Maps the plain status reply. Unlike DataRes, it reads its text from the key "message" rather
 * than "msg", so the two reply shapes are not interchangeable.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply: {"status":"success"|"error","message":"..."}.
 */
public class ResModel {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
