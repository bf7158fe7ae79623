// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity), where it is only a type argument.
package com.sinch.android.rtc;

/**
 * Push data of one call recipient.
 */
public interface PushPair {
}
