package com.app.figeitdelivery.model;

/**
 * Notification row type kept for a list that is declared but never filled.
 */
public class NotificationModel {
}
