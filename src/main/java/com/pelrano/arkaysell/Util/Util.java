/*
 * Loads a raw resource from the app package, looked up by its name, into a String, and logs I/O
 * errors under a shared tag.
 */
package com.pelrano.arkaysell.Util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Util {
	static public String TAG="tag";
// Reads a raw resource by name into a string; returns "" on I/O error
static public     String  readFile(final String filename,Context context) {
            String result = null;
            try {
               // An unknown name gives id 0, and openRawResource then throws
               // Resources.NotFoundException, which is not an IOException and so escapes this
               // method.
               int resId= context.getResources().getIdentifier(filename, "raw",
            		   context.getPackageName());
                 InputStream is = context.getResources().openRawResource(resId);
              
                    byte[] text = new byte[is.available()];
                    is.read(text);
                    is.close();
                    result = new String(text);
              
            } catch (IOException e) {

                Log.e(TAG, ""+e.getMessage());
                result = "";
            }
            return result;
        }
}
