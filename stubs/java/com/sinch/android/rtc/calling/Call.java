// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): one call.
package com.sinch.android.rtc.calling;

/**
 * One call, reporting its state to its listeners.
 */
public interface Call {

    void addCallListener(CallListener listener);

    void hangup();

    String getRemoteUserId();

    String getCallId();
}
