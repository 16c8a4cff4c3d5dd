/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.config.cache;

import com.prirovio.CacheManager;
import com.prirovio.config.AppState;

/** Empties the push and checker splash caches, or the named subfolder of each ("" for all of them). */
public class SplashCacheCleaner {
    public static void clean(String subfolder) {
        CacheManager.emptyFolder(AppState.getPusheSplashesDir() + "/" + subfolder);
        CacheManager.emptyFolder(AppState.getCheckerSplashesDir() + "/" + subfolder);
    }
}
