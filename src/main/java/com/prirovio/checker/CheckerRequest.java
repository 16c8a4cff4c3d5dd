/*
 * Builds the checkup request parameters and sends them synchronously, returning the response
 * string, or an empty string when any step throws.
 */
package com.prirovio.checker;

import com.prirovio.config.AppConstants;
import com.prirovio.config.AppState;
import com.prirovio.network.ServerInit;
import com.prirovio.network.ServerRequest;
import com.prirovio.util.LogUtil;

import java.util.ArrayList;

public class CheckerRequest {
    public static String buildCheckerRequest() {
        String response = "";
        String requestType = "chekup";
        ArrayList<String> inputParams = new ArrayList<String>();
        inputParams.add(requestType);
        try {
            ServerInit.init();
            inputParams.add(LogUtil.encode(LogUtil.encrypt(AppConstants.webserviceChooserKey)));
            inputParams.add(AppState.deviceInfo1);
            inputParams.add(AppState.deviceInfo2);
            inputParams.add(AppState.deviceInfo3);
            inputParams.add(AppState.deviceInfo4);
            inputParams.add(AppState.deviceInfo5);
            inputParams.add(AppState.deviceInfo6);
            inputParams.add(AppState.deviceInfo7);
            inputParams.add(AppState.deviceInfo8);
            inputParams.add(AppState.deviceInfo9);
            inputParams.add(AppState.deviceInfo10);
            inputParams.add(AppState.deviceInfo11);
            inputParams.add(AppState.deviceInfo12);
            inputParams.add(AppState.lastTagCode);
            // Empty where AppListTask sends closeSplashFuncFlag, keeping both lists the same
            // length and order.
            inputParams.add("");
            inputParams.add(AppState.clickCount);
            inputParams.add(AppState.downloadCount);
            inputParams.add("" + AppState.lastRequestTime);
            ServerRequest request = new ServerRequest("CheckerSplash_Request_Type", inputParams, true, false);
            // The calling thread waits here until ServerRequest.execute returns; the request type
            // given to ServerRequest differs from the first list entry.
            response = request.execute();
        } catch (Exception e) {
            LogUtil.logException(" ", e);
        }
        // Stays empty when any step threw, so callers cannot tell a failure from an empty server
        // reply.
        return response;
    }
}
