// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity): the call callbacks the app implements.
package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.PushPair;

import java.util.List;

/**
 * Told when a call rings, connects or ends.
 */
public interface CallListener {

    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);

    void onShouldSendPushNotification(Call call, List<PushPair> pushPairs);
}
