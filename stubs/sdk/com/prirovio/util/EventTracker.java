/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.util;

import com.prirovio.config.AppConstants.AdSlot;

/** The real one reports events to the ad network; the stand-in logs them. */
public class EventTracker {
    public static void trackEvent(String key, AdSlot slot) {
        LogUtil.logMessage("event", slot + " " + key);
    }
}
