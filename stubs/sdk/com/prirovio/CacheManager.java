/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio;

import com.prirovio.config.AppState;

import java.io.File;

/** Empties the ad caches on disk, each method the folder that its name says. */
public class CacheManager {
    public static CacheManager myCacheManager;

    public static void clearBanners() {
        emptyFolder(AppState.getBannersDir());
    }

    public static void clearSplashes() {
        emptyFolder(AppState.getSplashesDir());
    }

    public static void clearApks() {
        emptyFolder(AppState.getDownloadsDir());
    }

    public static void clearAppList() {
        emptyFolder(AppState.getAppListItemsDir());
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static void emptyFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                emptyFolder(file.getPath());
            }
            file.delete();
        }
    }
}
