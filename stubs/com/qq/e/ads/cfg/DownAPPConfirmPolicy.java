// Plain stand-in for the ad SDK (not served): the download confirm policy.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
