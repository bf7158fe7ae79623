// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity), where it is only a parameter type.
package com.sinch.android.rtc;

/**
 * Handle passed with a request for registration credentials.
 */
public interface ClientRegistration {
}
