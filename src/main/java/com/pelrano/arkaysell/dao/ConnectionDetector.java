/*
 * Reports whether any network interface is in the CONNECTED state. When none is connected, or the
 * connectivity service is unavailable, it shows a short toast and returns false.
 */
package com.pelrano.arkaysell.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	@SuppressWarnings("deprecation")
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// getAllNetworkInfo is deprecated on newer Android versions, hence the warning
			// suppression above.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		
		// The toast appears on every false result, so this method must be called from a thread
		// with a Looper, normally the main thread.
		Toast.makeText(
				_context,
				"\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f \u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0648 \u0633\u0648\u0627\u0644\u0627\u062a \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631 \u0646\u062a \u0647\u0633\u062a!! \u060c...",
				Toast.LENGTH_SHORT).show();

		return false;
	}
}
