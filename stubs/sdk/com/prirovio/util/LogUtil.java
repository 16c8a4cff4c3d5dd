/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Logging and request encoding. The network's cipher is not rebuilt: encrypt only turns the text into
 * its UTF-8 bytes, and encode writes bytes as Base64.
 */
public class LogUtil {
    private static final String TAG = "Pandora";

    public static void logMessage(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void logException(String tag, Exception e) {
        Log.e(TAG, tag, e);
    }

    public static byte[] encrypt(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The dotted extension of a file name or URL ("x.zip" gives ".zip"); a bare extension gets its dot ("apk" gives ".apk"). */
    public static String getFileExtension(String name) {
        return "." + name.substring(name.lastIndexOf('.') + 1);
    }
}
