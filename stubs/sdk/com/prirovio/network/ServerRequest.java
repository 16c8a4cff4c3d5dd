/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.network;

import java.util.ArrayList;

/**
 * One request to the ad network's server. The stand-in sends nothing: it keeps the request type and
 * parameters it was given, records itself as the last request executed, and answers an empty response.
 */
public class ServerRequest {
    public static volatile ServerRequest lastExecuted;

    public final String requestType;
    public final ArrayList<String> inputParams;

    public ServerRequest(String requestType, ArrayList<String> inputParams, boolean encrypted, boolean retry) {
        this.requestType = requestType;
        this.inputParams = inputParams;
    }

    public String execute() {
        lastExecuted = this;
        return "";
    }
}
