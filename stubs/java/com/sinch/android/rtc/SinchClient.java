// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): the client interface with the members the app uses.
package com.sinch.android.rtc;

import com.sinch.android.rtc.calling.CallClient;

/**
 * A calling client: started, stopped and asked for its {@link CallClient}.
 */
public interface SinchClient {

    void setSupportCalling(boolean supportCalling);

    void addSinchClientListener(SinchClientListener listener);

    void start();

    void setSupportActiveConnectionInBackground(boolean support);

    void startListeningOnActiveConnection();

    void terminate();

    boolean isStarted();

    CallClient getCallClient();

    String getLocalUserId();
}
