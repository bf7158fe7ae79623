// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): the error passed to onClientFailed.
package com.sinch.android.rtc;

/**
 * Why a client failed.
 */
public interface SinchError {

    String getMessage();

    int getCode();
}
