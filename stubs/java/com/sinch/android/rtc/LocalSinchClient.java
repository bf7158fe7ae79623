// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity). This is its one implementation: no telephony, only state. start()
// and terminate() tell the client listeners at once; a call reports onCallProgressing to each
// listener added (posted on the main looper) and onCallEnded on the first hangup().
package com.sinch.android.rtc;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The client built by {@link Sinch.SinchClientBuilder}; it is also its own {@link CallClient}.
 */
class LocalSinchClient implements SinchClient, CallClient {

    private final String userId;
    private final List<SinchClientListener> listeners = new ArrayList<>();
    private boolean started;

    LocalSinchClient(String userId) {
        this.userId = userId;
    }

    @Override
    public void setSupportCalling(boolean supportCalling) {
    }

    @Override
    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        started = true;
        for (SinchClientListener listener : new ArrayList<>(listeners)) {
            listener.onClientStarted(this);
        }
    }

    @Override
    public void setSupportActiveConnectionInBackground(boolean support) {
    }

    @Override
    public void startListeningOnActiveConnection() {
    }

    @Override
    public void terminate() {
        started = false;
        for (SinchClientListener listener : new ArrayList<>(listeners)) {
            listener.onClientStopped(this);
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public CallClient getCallClient() {
        return this;
    }

    @Override
    public String getLocalUserId() {
        return userId;
    }

    @Override
    public Call callPhoneNumber(String phoneNumber) {
        return new LocalCall(phoneNumber);
    }

    /**
     * An outgoing call that rings until it is hung up.
     */
    static class LocalCall implements Call {
        private final String remoteUserId;
        private final String callId = UUID.randomUUID().toString();
        private final List<CallListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean ended;

        LocalCall(String remoteUserId) {
            this.remoteUserId = remoteUserId;
        }

        @Override
        public void addCallListener(final CallListener listener) {
            listeners.add(listener);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!ended) {
                        listener.onCallProgressing(LocalCall.this);
                    }
                }
            });
        }

        @Override
        public void hangup() {
            if (ended) {
                return;
            }
            ended = true;
            for (CallListener listener : new ArrayList<>(listeners)) {
                listener.onCallEnded(this);
            }
        }

        @Override
        public String getRemoteUserId() {
            return remoteUserId;
        }

        @Override
        public String getCallId() {
            return callId;
        }
    }
}
