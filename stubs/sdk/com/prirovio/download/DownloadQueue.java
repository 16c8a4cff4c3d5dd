/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.download;

public class DownloadQueue {
    public static DownloadQueue instance;
}
