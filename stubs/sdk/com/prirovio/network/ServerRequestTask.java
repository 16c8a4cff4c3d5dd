/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.network;

import android.os.AsyncTask;

import java.util.ArrayList;

/** Runs one ServerRequest in the background. */
public class ServerRequestTask extends AsyncTask<Void, Void, String> {
    private final ServerRequest request;

    public ServerRequestTask(String requestType, ArrayList<String> inputParams, boolean encrypted, boolean retry) {
        request = new ServerRequest(requestType, inputParams, encrypted, retry);
    }

    @Override
    protected String doInBackground(Void... params) {
        return request.execute();
    }
}
