// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): the client callbacks the app implements.
package com.sinch.android.rtc;

/**
 * Told when a {@link SinchClient} starts, stops or fails.
 */
public interface SinchClientListener {

    void onClientStarted(SinchClient client);

    void onClientStopped(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);

    void onRegistrationCredentialsRequired(SinchClient client, ClientRegistration registration);

    void onLogMessage(int level, String area, String message);
}
