/*
 * Keeps the library's process-wide mutable state in static fields: device strings and counters
 * that the request builders send, feature and session flags, ad queues, and settings seeded from
 * AppConstants defaults. The get...File helpers place cached files in a folder tree on external
 * storage and pass each built path through pathInside, which throws if the name resolves outside
 * the expected folder. resetState returns many session fields to their starting values, hides the
 * shared banner and drops several singleton references. No field is guarded by a lock.
 */
package com.prirovio.config;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.coolerfall.download.DownloadManager;
import com.prirovio.CacheManager;
import com.prirovio.Banner.BannerHolder;
import com.prirovio.Banner.BannerPanel;
import com.prirovio.Banner.ad;
import com.prirovio.Interfaces.PandoraStatusClass;
import com.prirovio.Interfaces.Pandora_Display;
import com.prirovio.Interfaces.Pandora_Status;
import com.prirovio.applist.AppListTask;
import com.prirovio.config.cache.SplashCacheCleaner;
import com.prirovio.download.DownloadQueue;
import com.prirovio.util.AdObject;
import com.prirovio.util.DownloadItem;
import com.prirovio.util.DownloadObject;
import com.prirovio.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AppState {
    public static String savedDeviceInfo = "";
    public static int displayMode = 1;
    public static String lastBannerUrl = "";
    /**
     * openAppList starts activities through this context, so it must be set before that call.
     */
    public static Context appContext;
    public static int pendingAppCount = 0;
    public static String lastTagCode = "";
    public static String connectionType = "none";
    /**
     * AppListTask sends this as decimal text; CheckerRequest sends an empty string in its place.
     */
    public static int closeSplashFuncFlag = 1;

    public static int splashShowCount = 1;
    public static int bannerShowCount = 1;

    /**
     * deviceInfo1 to 12, split across two runs of declarations, are sent in numeric order by both
     * request builders and stay "-1" until something assigns them; resetState leaves them alone.
     */
    public static String  deviceInfo1 = "-1";
    public static String deviceInfo2 = "-1";
    public static String deviceInfo3 = "-1";
    public static String deviceInfo4 = "-1";
    public static int lastBannerId = -1;
    public static int lastSplashId = -1;
    public static int lastAppId = -1;
    public static int lastOfferId = -1;
    public static String cachedDeviceId = null;
    public static Pandora_Display mainDisplay;
    public static Pandora_Display splashDisplay;
    public static Pandora_Display checkerDisplay;
    public static String lastAdStatus = "-1";
    public static String lastDeviceUrl = "";
    public static String lastCity = "";
    public static String lastCarrier = "";
    public static String lastOperator = "";
    /**
     * ad sets this to the application context before it creates the shared banner.
     */
    public static Context bannerContext;
    public static String requestTag = "req";
    public static String checkUpUrl = "http://checkup.server5.example";
    public static int pendingBannerCount = 0;
    public static int bannerDelayMs = 1000;
    public static AdType splashSlot;
    public static AdType endSplashSlot;
    public static String directAppListTag = "";
    public static String directAppListUrl = "";
    public static String directAppListKey = "";
    public static DownloadManager downloadManager;
    public static ArrayList<DownloadObject> downloadInstallQueue;
    public static String downloadInstallIndexKey = "objectIndexDownloadInstallArray";
    public static ArrayList<DownloadItem> downloadInstallSplashQueue;
    public static String downloadInstallSplashIndexKey = "objectIndexDownloadInstallSplashArray";
    public static String deviceInfo5 = "-1";
    public static String deviceInfo6 = "-1";
    public static String deviceInfo7 = "-1";
    public static String deviceInfo8 = "-1";
    public static String deviceInfo9 = "-1";
    public static String deviceInfo10 = "-1";
    public static String deviceInfo11 = "-1";
    public static String deviceInfo12 = "-1";

    public static String filesFolderName = "/Pandora_Files";


    /**
     * Both request builders send this as decimal text; resetState does not reset it.
     */
    public static long lastRequestTime = 0;

    public static String wsRegTag = "wsreg";
    public static String bannerRequestTag = "bannerreq";
    public static String bannerClickTag = "bannerclick";
    public static String viewTag = "view";
    public static String viewEventTag = "view";
    public static String clickTag = "click";
    public static String bannerViewTag = "bannerview";
    public static String eventTag = "event";
    public static String offlineTag = "offline";
    public static String offlineEventTag = "offline";

    public static String adServicePath = "/ad.svc/";
    public static String httpPrefixValue = "https://";
    public static String generalConfigUrl = "https://general.server4.example/global3a.txt";

    public static String requestTag2 = "req";
    public static String pendingSplashId = "";
    public static String pendingCheckerTag = "";
    public static String pendingPusheTag = "";
    public static String pendingFileName = "";
    public static int counterValue = 0;
    public static int currentSplashIndex = -1;
    public static long lastCheckTime = 0;
    public static long lastShowTime = 0;
    /**
     * Holds whichever ad instance last gained window focus, keeping that view reachable until
     * another instance takes its place.
     */
    public static View currentBannerView;
    /**
     * The counters are kept as strings so they go into the parameter lists unchanged; resetState
     * sets clickCount and downloadCount back to "0".
     */
    public static String clickCount = "0";
    public static String downloadCount = "0";
    public static PandoraStatusClass statusClass;
    public static Pandora_Status statusView;
    public static String lastSplashResult = "-1";
    public static String installCount = "0";
    public static int retryCounter = 0;
    public static String lastAppListUrl = "";
    public static byte[] emptyKeyBytes = new byte[]{0,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0};

    /**
     * resetState empties checkerItems, bannerQueue, splashQueue and pendingSplashQueue; adObjects,
     * offlineQueue, onlineQueue and pendingBannerQueue keep their contents.
     */
    public static ArrayList<AdObject> adObjects = new ArrayList<AdObject>();
    public static ArrayList<CheckerItem> checkerItems = new ArrayList<CheckerItem>();
    public static ArrayList<AdType> splashQueue = new ArrayList<AdType>();
    public static ArrayList<AdType> pendingSplashQueue = new ArrayList<AdType>();
    public static ArrayList<AdType> offlineQueue = new ArrayList<AdType>();
    public static ArrayList<AdType> onlineQueue = new ArrayList<AdType>();
    public static ArrayList<CacheManager> bannerQueue = new ArrayList<CacheManager>();
    public static ArrayList<CacheManager> pendingBannerQueue = new ArrayList<CacheManager>();

    /**
     * The flags are boxed Booleans: tests such as if (flag) unbox them and throw
     * NullPointerException if one is ever set to null.
     */
    public static Boolean bannerReady = false;
    public static Boolean splashReady = false;
    public static Boolean isOnline = false;
    public static Boolean isDownloading = false;
    public static Boolean isInstalling = false;
    public static Boolean isNotified = false;
    public static Boolean isSplashShown = false;
    public static Boolean isSplashClosed = false;
    public static Boolean isAppListShown = false;
    public static Boolean isCheckerRunning = false;
    public static Boolean isPusheShown = false;
    /**
     * These seeds are read once, when the class loads; later edits to the AppConstants fields do
     * not reach them.
     */
    public static int readTimeout = AppConstants.defaultReadTimeoutMs;
    public static int connectTimeout = AppConstants.defaultConnectTimeoutMs;
    public static int clickReportTries = AppConstants.defaultRetryCount;
    public static int downloadFileTries = AppConstants.defaultDownloadTryCount;
    public static String serverHost = AppConstants.defaultServerHost;
    /**
     * Ten counters, all starting at zero.
     */
    public static int[] bannerLoadCounts = new int[10];
    public static int bannerCountPerDownload = AppConstants.defaultBannerCount;
    public static int cacheSizeMb = AppConstants.defaultMaxCacheSize;
    public static int apkCacheSizeMb = AppConstants.defaultTryCount;
    public static int minRetryCount = AppConstants.defaultMinRetry;
    public static Boolean isDefaultEnabled = AppConstants.defaultEnabled;
    public static ArrayList<String> loadedPackageNames = new ArrayList<String>();
    public static String splashIntervalSpec = AppConstants.defaultVersion;
    public static Boolean splashLoaded = false ;
    public static Boolean appListLoaded = false;
    public static Boolean isOfflineMode = false;
    public static Boolean isCheckingUpdate = false;
    public static Boolean isRateShown = false;
    public static AppConstants.ConnectionState connectionStatus = AppConstants.ConnectionState.unknown;
    public static Boolean isSplashEnabled = false;
    public static Boolean isBannerEnabled = false;
    public static Boolean isAppListEnabled = false;
    public static Boolean isCheckerEnabled = false;
    public static Boolean isPusheEnabled = false;
    /**
     * ad skips banner creation while this is false; killBanner and resetState both set it to
     * false.
     */
    public static Boolean isRateEnabled = false;
    public static Boolean isShareEnabled =false;
    public static Boolean isOfflineEnabled = false;
    public static Boolean isSafeEnabled = false;
    public static Boolean isDebugEnabled = false;
    /**
     * resetState touches none of the canShow or Pending flags, nor isSplashEnabled.
     */
    public static Boolean canShowBanner = true;
    public static Boolean canShowSplash = true;
    public static Boolean canShowAppList = true;
    public static Boolean canShowChecker = true;
    public static Boolean canShowPushe = true;
    public static Boolean canShowRate = true;
    public static Boolean canShowShare = true;
    public static Boolean splashPending = false;
    public static Boolean bannerPending = false;
    public static Boolean appListPending = false;
    public static Boolean checkerPending = false;
    public static Boolean pushePending = false;
    public static Boolean ratePending = false;
    public static Boolean sharePending = false;
    public static Boolean offlinePending = false;
    public static Boolean safePending = false;
    public static Boolean debugPending = false;
    public static Boolean testPending = false;
    public static Boolean isRedBackground = false;
    public static Boolean isLogEnabled = false;

    /**
     * Chooses openAppList's branch: true opens the stored direct link, false starts the display
     * activity. resetState clears it together with the direct link fields.
     */
    public static Boolean isAppListBusy = false;

    /**
     * Canonicalizes both paths so that "." and ".." segments and symbolic links are resolved
     * before comparing. Example: with base /sd/R/Banners, the name ../x becomes /sd/R/x, which
     * fails the prefix test and throws IllegalArgumentException, while the name a/b.png stays
     * inside and is returned.
     */
    private static String pathInside(String baseDir, File target) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = target.getCanonicalPath();
            // Appending the separator stops a sibling folder with the same start from passing:
            // /sd/R/BannersOld/a does not start with /sd/R/Banners/.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (path.equals(base) || path.startsWith(prefix)) {
                // Returns the absolute path, not the canonical one, so any .. segments that stay
                // within the folder remain in the returned string.
                return target.getAbsolutePath();
            }
        } catch (IOException e) {
            // An I/O failure while resolving is reported with the same unchecked exception type as
            // an escape, so callers handle one exception type.
            throw new IllegalArgumentException("Invalid file name: " + target.getPath(), e);
        }
        throw new IllegalArgumentException("File name outside of folder " + baseDir + ": " + target.getPath());
    }

    /**
     * str is joined with "/", so it may name a file in a subfolder; any name that resolves outside
     * the banners folder throws.
     */
    public static String getBannerFile(String str) {

        return pathInside(getBannersDir(), new File(getBannersDir()+"/"+str));
    }

    public static String getApkFile(String str,int ind) {

        // The name is str, then ind in decimal, then .apk: ("app", 3) gives <external
        // storage>/downloads/app3.apk, checked against the same downloads folder that
        // getDownloadsDir returns.
        return pathInside(getDownloadsDir(), new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/downloads/"+str+ind+".apk"));
    }

    public static String getApkFileWithExt(String str,int ind,String ext) {

        // Same as getApkFile, with the extension taken from LogUtil.getFileExtension(ext) instead
        // of the fixed .apk.
        return pathInside(getDownloadsDir(), new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/downloads/"+str+ind+LogUtil.getFileExtension(ext)));
    }

    // device.js is shared and always lives in the top-level folder
    public static String getBannerFileIn(String dirname,String str) {
        if(str.equals("device.js"))
            return getBannerFile(str);
        // An empty dirname also means the top-level folder; otherwise ("b12", "index.html")
        // resolves to Banners/b12/index.html. A null str throws at the device.js test before any
        // other check.
        if(dirname.equals(""))
            return getBannerFile(str);
        return pathInside(getBannersDir(), new File(getBannersDir()+"/"+dirname, "/" + str));
    }

    /**
     * Runs the splash cache cleaner, then CacheManager's banner, splash, apk and app-list clears,
     * in that order.
     */
    public static void clearAllCaches(){
        SplashCacheCleaner.clean("");
        CacheManager.clearBanners();
        CacheManager.clearSplashes();
        CacheManager.clearApks();
        CacheManager.clearAppList();
    }

    public static String getSplashFile(String str) {

        return pathInside(getSplashesDir(), new File(getSplashesDir()+"/"+str));
    }

    /**
     * Follows the same device.js and empty-dirname rules as getBannerFileIn, within the splashes
     * folder; getPusheFileIn and getCheckerFileIn repeat them for their own folders.
     */
    public static String getSplashFileIn(String dirname,String str) {
        if(str.equals("device.js"))
            return getSplashFile(str);
        if(dirname.equals(""))
            return getSplashFile(str);
        return pathInside(getSplashesDir(), new File(getSplashesDir()+"/"+dirname, "/" + str));
    }

    /**
     * Only the fields listed here change; configuration seeds, device strings, lastRequestTime and
     * the last offer and app ids keep their values.
     */
    public static void resetState(){
        clickCount = "0";
        downloadCount = "0";
        lastBannerUrl = "";
        // Only hides the shared banner's view; the panel itself stays in ad's static field, and if
        // it is null the call does nothing.
        ad.invis_at_first();
        CacheManager.myCacheManager = null;
        isPusheShown = false;
        BannerPanel.lastBannerShowTime = System.currentTimeMillis();
        isRateShown = false;
        lastSplashResult = "-1";
        appListLoaded = false;
        isOfflineMode = false;
        splashLoaded = false;
        checkerItems.clear();
        bannerQueue.clear();
        isAppListBusy = false;
        directAppListUrl = "";
        directAppListTag = "";
        directAppListKey = "";
        AppState.splashQueue.clear();
        AppState.pendingSplashQueue.clear();
        lastSplashId = -1;
        lastBannerId = -1;
        AppState.currentSplashIndex = -1;
        // Drops the singleton references held by BannerHolder, AppListTask and DownloadQueue,
        // along with CacheManager.myCacheManager above.
        BannerHolder.instance = null;
        AppListTask.instance = null;
        DownloadQueue.instance = null;
        isSplashShown = false;
        isSplashClosed = false;
        isAppListShown = false;
        isCheckerRunning = false;
        AppState.counterValue = 0;
        isBannerEnabled = false;
        isAppListEnabled = false;
        isCheckerEnabled = false;
        isPusheEnabled = false;
        isRateEnabled = false;
        isShareEnabled = false;
        isOfflineEnabled = false;
        isSafeEnabled = false;
        isDebugEnabled = false;
        isOnline = false;
        isDownloading = false;
        isInstalling = false;
        isNotified = false;
        savedDeviceInfo = "";
        lastAppListUrl = "";

    }

    public static String getBannerDeviceFile() {
        return getBannerFile("device.js");
    }

    public static String getPusheFile(String str) {
        return pathInside(getPusheSplashesDir(), new File(getPusheSplashesDir()+"/"+str));
    }

    public static String getPusheFileIn(String dirname,String str) {
        if(str.equals("device.js"))
            return getPusheFile(str);
        if(dirname.equals(""))
            return getPusheFile(str);
        return pathInside(getPusheSplashesDir(), new File(getPusheSplashesDir()+"/"+dirname, "/" + str));
    }

    public static String getSplashDeviceFile() {
        return getSplashFile("device.js");
    }

    public static String getCheckerFile(String str) {
        return pathInside(getCheckerSplashesDir(), new File(getCheckerSplashesDir()+"/"+str));
    }

    public static String getCheckerFileIn(String dirname,String str) {
        if(str.equals("device.js"))
            return getCheckerFile(str);
        if(dirname.equals(""))
            return getCheckerFile(str);
        return pathInside(getCheckerSplashesDir(), new File(getCheckerSplashesDir()+"/"+dirname, "/" + str));
    }

    /**
     * Each folder getter recomputes its path from Environment on every call, so nothing is cached.
     * The banner, splash, checker, app-list and other per-type folders sit under this root, while
     * downloads lives directly under external storage.
     */
    public static String getPandoraRootDir()
    {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Pandora").getAbsolutePath();
    }

    public static String toRelativePath(String str) {
        return "./" + str;
    }

    /**
     * Builds a relative reference with the same device.js rule as the file getters: ("b12",
     * "a.css") gives ./b12/a.css, while ("b12", "device.js") gives ./device.js.
     */
    public static String toRelativePathIn(String dirName,String str) {
        if(str.equals("device.js"))
            dirName="";
        if(dirName.equals(""))
            return toRelativePath(str);
        return toRelativePath(dirName + "/" + str);
    }

    public static String getBannersDir()
    {
        return new File(getPandoraRootDir()+"/Banners").getAbsolutePath();
    }

    public static String toRelativeBannerPath(String str) {
        return "./" + str;
    }

    /**
     * The banner, splash and other relative-path variants produce the same strings as
     * toRelativePathIn for the same arguments.
     */
    public static String toRelativeBannerPathIn(String dirName,String str) {
        if(str.equals("device.js"))
            dirName="";
        if(dirName.equals(""))
            return toRelativeBannerPath(str);
        return toRelativeBannerPath(dirName+ "/" + str);
    }
    public static String getSplashesDir()
    {
        return new File(getPandoraRootDir()+"/Splashes").getAbsolutePath();
    }

    public static String toRelativeSplashPath(String str) {
        return "./" + str;
    }

    public static String toRelativeSplashPathIn(String dirName,String str) {
        if(str.equals("device.js"))
            dirName="";
        if(dirName.equals(""))
            return toRelativeSplashPath(str);
        return toRelativeSplashPath(dirName+ "/" + str);
    }



    public static String getPusheSplashesDir()
    {
        return new File(getPandoraRootDir()+"/PusheSplashes").getAbsolutePath();
    }

    public static String toRelativePusheSplashPath(String str) {
        return "./" + str;
    }

    public static String toRelativePusheSplashPathIn(String dirName,String str) {
        if(str.equals("device.js"))
            dirName="";
        if(dirName.equals(""))
            return toRelativePusheSplashPath(str);
        return toRelativePusheSplashPath(dirName+ "/" + str);
    }

    /**
     * Checks only whether the file exists; apkExists("app", "3") tests the same file that
     * getApkFile("app", 3) names.
     */
    public static Boolean apkExists(String packageName,String url) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/downloads/"+packageName+url+".apk").exists();
    }

    public static String getCheckerSplashesDir()
    {
        return new File(getPandoraRootDir()+"/CheckerSplashes").getAbsolutePath();
    }

    public static String getAppListItemsDir()
    {
        return new File(getPandoraRootDir()+"/AppList_items").getAbsolutePath();
    }

    /**
     * Sits directly under external storage rather than under the root folder tree, and matches the
     * parent that getApkFile builds its names in.
     */
    public static String getDownloadsDir()
    {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/downloads").getAbsolutePath();
    }

    /**
     * Each of the 20 characters is drawn from the 61-character alphabet with a newly created
     * Random, so an id has 61^20 possible values.
     */
    public static String generateRandomId() {
        StringBuilder sb = new StringBuilder();
        int len=20;
        String alphabet= "abcdefghijklmnopqrstuvwxyzABCDEFGHIJLMNOPQRSTUVWXYZ1234567890";

        while (len > 0) {
            sb.append(alphabet.charAt(new Random().nextInt(alphabet.length())));
            len--;
        }
        return sb.toString();
    }
}
