/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.util;

import android.content.Intent;
import android.net.Uri;

import com.prirovio.config.AppConstants.AdSlot;
import com.prirovio.config.AppState;

/** Opens the direct app list: the given URL, viewed from the app's context. */
public class DirectAppListOpener {
    public void open(String tag, String url, AdSlot slot, boolean fromNotification, Object extra, int index, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.appContext.startActivity(intent);
    }
}
