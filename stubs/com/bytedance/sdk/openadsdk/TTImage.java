// Plain stand-in for the ad SDK (not served): an ad image.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
