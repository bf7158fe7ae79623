// Stand-in for the Sinch calling SDK in this project, written from the app's calls
// (OrderDetailsActivity). It places no real calls: the client only keeps its state and the
// calls it hands out report progress and their end to their listeners.
package com.sinch.android.rtc;

import android.content.Context;

/**
 * Entry point of the calling stand-in: hands out the builder for a {@link SinchClient}.
 */
public final class Sinch {

    private Sinch() {
    }

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }

    /**
     * Collects the client settings; only the user id is used by the stand-in.
     */
    public static class SinchClientBuilder {
        private String userId;

        public SinchClientBuilder context(Context context) {
            return this;
        }

        public SinchClientBuilder applicationKey(String applicationKey) {
            return this;
        }

        public SinchClientBuilder applicationSecret(String applicationSecret) {
            return this;
        }

        public SinchClientBuilder environmentHost(String environmentHost) {
            return this;
        }

        public SinchClientBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public SinchClient build() {
            return new LocalSinchClient(userId);
        }
    }
}
