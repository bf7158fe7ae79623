// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): places calls.
package com.sinch.android.rtc.calling;

/**
 * Places outgoing calls.
 */
public interface CallClient {

    Call callPhoneNumber(String phoneNumber);
}
