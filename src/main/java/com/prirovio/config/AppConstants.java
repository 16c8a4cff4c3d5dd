/*
 * Holds fixed key names, default settings and enums shared across the library. Several defaults
 * are copied into AppState fields when AppState is first loaded, so changing a value here after
 * that has no effect on the copies. The enums name ad slots, splash positions, priorities, click
 * and action kinds, content types and connection states.
 */
package com.prirovio.config;

public class AppConstants {
    public static String intentTypeKey = "intentType";

    public static String appVersion = "1.83";
    public static String appBuildDate = "97/03/19";
    /**
     * AppListTask puts AdSlot.Applist.toString() into an intent extra, so renaming a constant
     * changes the string the display activity receives.
     */
    public enum AdSlot {
        banner, splash, Endsplash, Middlesplash, Checkersplash, Pushesplash, OnlineApplist,
        Applist_Direct, OfflineApplist, Applist, videoList, Notification, Pushe, checker
    }
    /**
     * AppState.connectionStatus starts at unknown.
     */
    public enum ConnectionState {
        connect, disconnect, unknown
    }
    /**
     * registrationIdKey and registerationIdKey hold the same text, while registrationIdAltKey
     * differs by one letter and so names a separate entry.
     */
    public static String registrationIdKey = "Registeration_ID";
    public static String registrationIdAltKey = "Registration_ID";
    public static String registerationIdKey = "Registeration_ID";
    /**
     * Both 15000 ms timeouts seed AppState.readTimeout and AppState.connectTimeout.
     */
    public static int defaultReadTimeoutMs = 15000;
    public static int defaultConnectTimeoutMs = 15000;
    public static String appName = "Pandora";
    public static String registeredIpKey = "ipServer";
    public static String gaiKey = "GAI";
    public static String adIdKey = "adID";
    public static String splashKey = "Splash";
    public static String bannerKey = "Banner";
    public static String appListKey = "AppList";
    public static String splashIntervalsKey = "splashIntervals";
    public enum SplashPosition {
        end, middle, checker, pushe, both
    }
    public static String clientServerTimeoutKey = "Client_Server_TimeOut";
    public static String regIdKey = "regId";
    public static String invalidRegIdKey = "invalid_reg_id";
    /**
     * AppListTask and CheckerRequest send this key, passed through LogUtil.encrypt and then
     * LogUtil.encode, as their second parameter.
     */
    public static String webserviceChooserKey = "webservice_chooser";
    public static String videoListTagChooserKey = "videoList_tag_chooser";
    public static String tagsKey = "tags";
    public static String emptyTag = "";
    public static String tCodeKey = "tCode";
    public static String tVerKey = "tVer";
    public static String invalidKey = "invalid";
    public static String closeSplashFuncKey = "closesplashfunc";
    /**
     * Seeds AppState.clickReportTries, and defaultDownloadTryCount seeds
     * AppState.downloadFileTries.
     */
    public static int defaultRetryCount = 3;
    public static int defaultDownloadTryCount = 3;
    /**
     * Seeds AppState.serverHost.
     */
    public static String defaultServerHost = "server1.example";
    /**
     * Seeds AppState.bannerCountPerDownload, and defaultMaxCacheSize seeds AppState.cacheSizeMb.
     */
    public static int defaultBannerCount = 5;
    public static int defaultMaxCacheSize = 40;
    public static int defaultTryCount = 3;
    /**
     * Seeds AppState.minRetryCount.
     */
    public static int defaultMinRetry = 2;
    public static String defaultSchedule = "3;22";
    public static String defaultVersion = "2";
    /**
     * Same value as AppState.checkUpUrl's starting value, which is written there separately rather
     * than copied from here.
     */
    public static String checkUpBaseUrl = "http://checkup.server5.example";

    /**
     * AppState.httpPrefixValue holds the same text as its own literal; changing one leaves the
     * other unchanged.
     */
    public static String httpPrefix = "https://";
    public enum Priority {
        critical, high, medium, low, verylow
    }

    public enum ClickAction {
        view, video, call, sms, direct_sms, email, edit, download_install, update_install, view_by_app, download_install_splash
    }
    public static String emptyUrl = "";
    public static String emptyValue = "";


    public static String carrierKey = "Carrier";
    public static String operatorKey = "Operator";
    public static String manufactureKey = "Manufacture";
    public static String modelKey = "Model";
    public static String deviceKey = "Device";
    public static String productKey = "Product";
    public static String sdkVersionKey = "SDKversion";
    public static String screenKey = "Screen";


    public static String phoneId1Key = "phoneId1";
    public static String phoneId2Key = "phoneId2";
    public static String packageNameKey = "packageName";
    public static String intentKey = "intent";
    public enum PusheType {
        pushe_pop_up, pushe_Splash
    }

    public static int initialState = 1;
    public static String appTag = "pandora";

    public static int maxState = 2;
    public static String downloadingStatusText = "در حال دانلود";

    public static String countryKey = "country";
    public static String cityKey = "city";
    public static String usageCounterStoreTag = "app_usage_counter_store_tag";

    public static String keyKey = "Key";
    public static String borderKey = "Border";
    public static String readTimeoutKey = "ReadTimeout";
    public static String connectTimeoutKey = "ConnectTimeout";
    public static String clickReportTryTimesKey = "ClickReportTryTimes";
    public static String downloadFilesTryTimesKey = "DownloadFilesTryTimes";
    public static String servicesDomainsBaseKey = "ServicesDomainsBase";
    public static String cacheSizeMbKey = "CacheSizeMB";
    public static String minVersionKey = "minVersion";
    public static String maxVersionKey = "maxVersion";
    public static String apkCacheSizeMbKey = "APKCacheSizeMB";
    public static String bannersEachDownloadKey = "numberOfBannersEachDownload";
    public static String safeModeKey = "safeMode";
    public static String installInsistKey = "install_insist";
    public static String logKey = "log";
    public static String rateAppLinkKey = "RateAppLink";
    public static String shareAppLinkKey = "ShareAppLink";
    public static String specialAppListKey = "spacialApplist";
    public static String notifAlarmKey = "notif_alarm";
    public static String pusheTypeKey = "pusheType";
    public static String safeWebServicesKey = "safewebservices";
    public static String apkMinCacheSizeKey = "ApkMinCacheSize";
    public static String splashesKey = "splashes";
    public static String servicesDomainsPrefixKey = "ServicesDomainsPrefix";
    public static String checkUpServiceDomainsBaseKey = "checkUpServiceDomainsBase";

    public static String intervalKey = "interval";

    public enum ContentType {
        image, html_stay_in, html_go_out
    }
    public enum ActionType
    {
        DownloadInstallSplash, DownloadInstall, UpdateInstall, CancelNoti, SendNoti, NotDefined, install_apk, checker
    }
    public static String splashesAltKey = "splashes";

    /**
     * Seeds AppState.isDefaultEnabled.
     */
    public static Boolean defaultEnabled = true;
    /**
     * Six durations in milliseconds, rising entry by entry from 60000 (one minute) through 300000
     * (five minutes) and 1800000 (thirty minutes) to 32000000 (about 8.9 hours).
     */
    public static long[] splashIntervalsMs = new long[]{60000L, 300000L, 1800000L, 3200000L, 6400000L, 32000000L};

}
