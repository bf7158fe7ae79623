package com.app.figeitdelivery.model;

/**
 * Reply of profile_counts; no member of it is read.
 */
public class CountRes {
}
