/*
 * Sends the app-list request and opens the app list. sendAppList builds a positional parameter
 * list from AppState counters and device strings and hands it to a ServerRequestTask, so the
 * network work runs on yet another AsyncTask; doInBackground only calls sendAppList. openAppList
 * either fires the stored direct link or starts the display activity for the Applist slot,
 * depending on AppState.isAppListBusy.
 */
package com.prirovio.applist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.prirovio.Interfaces.Pandora_Display;
import com.prirovio.config.AppConstants;
import com.prirovio.config.AppConstants.AdSlot;
import com.prirovio.config.AppState;
import com.prirovio.network.ServerInit;
import com.prirovio.network.ServerRequestTask;
import com.prirovio.util.DirectAppListOpener;
import com.prirovio.util.EventTracker;
import com.prirovio.util.LogUtil;

import java.util.ArrayList;

public class AppListTask extends AsyncTask {

    public static AppListTask instance = null;

    /**
     * Each call replaces instance with a fresh task, since an AsyncTask can be executed only once.
     */
    public static AppListTask getInstance() {
        instance = new AppListTask();
        return instance;
    }

    public static void sendAppList() {
        AppState.isOfflineMode = false;
        // Same layout as CheckerRequest's list except for the first entry and the
        // closeSplashFuncFlag slot, which CheckerRequest sends empty.
        ArrayList<String> inputParams = new ArrayList<String>();
        inputParams.add("gal3");
        try {
            // Runs before any AppState field is read; if it or any later step throws, the
            // exception is logged and no request is sent.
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
            inputParams.add("" + AppState.closeSplashFuncFlag);
            inputParams.add(AppState.clickCount);
            inputParams.add(AppState.downloadCount);
            inputParams.add("" + AppState.lastRequestTime);
            // From Honeycomb on, execute() runs tasks one at a time, so the thread pool lets this
            // request run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ServerRequestTask("applist_request", inputParams, true, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ServerRequestTask("applist_request", inputParams, true, false).execute(new Void[0]);
            }
        } catch (Exception e) {
            LogUtil.logException("install_apk ", e);
        }
    }

    public static void openAppList() {
        if (AppState.isAppListBusy) {
            EventTracker.trackEvent(AppState.directAppListKey, AdSlot.Applist_Direct);
            new DirectAppListOpener().open(AppState.directAppListTag, AppState.directAppListUrl, AdSlot.Applist_Direct, false, null, -1, AppState.directAppListKey);
        } else {
            Intent inten = new Intent(AppState.appContext, Pandora_Display.class);
            inten.putExtra("activity_extera_adType", AdSlot.Applist.toString());
            // Required because starting an activity from a Context that is not an Activity needs a
            // new task.
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppState.appContext.startActivity(inten);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        sendAppList();
        return null;
    }
}
