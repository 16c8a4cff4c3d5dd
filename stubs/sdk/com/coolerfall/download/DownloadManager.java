/* Stand-in for com.coolerfall:android-http-download-manager, which no registry here serves: AppState only
 * declares a field of this type. */
package com.coolerfall.download;

public class DownloadManager {
}
