// Plain stand-in for the ad SDK (not served): a draw feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdSlot slot) { super(context, slot); }
}
