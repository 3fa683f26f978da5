// Plain stand-in for the ad SDK (not served): the request parameters.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) { return this; }

        public RequestParameters build() { return new RequestParameters(); }
    }
}
