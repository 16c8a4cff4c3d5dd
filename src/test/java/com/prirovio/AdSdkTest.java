/*
 * Exercises the ad SDK classes under Robolectric. The tests cover the single BannerPanel that all
 * ad views share through ad.coolBanner_base, which moves to whichever view gains window focus and
 * drops a destroyed activity. They check the server requests captured in
 * ServerRequest.lastExecuted, and AppState's cache paths, which must refuse names that leave their
 * folder. They also check resetState, clearAllCaches and random ids. freshState resets the static
 * fields that would otherwise carry over from one test into the next.
 */
package com.prirovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.prirovio.Banner.BannerPanel;
import com.prirovio.Banner.ad;
import com.prirovio.Interfaces.Pandora_Display;
import com.prirovio.applist.AppListTask;
import com.prirovio.checker.CheckerRequest;
import com.prirovio.config.AppState;
import com.prirovio.network.ServerRequest;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The part of the ad SDK that the app bundles, run through its stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Used as AppState.appContext, and as the context the shared banner falls back to once its
     * activity is destroyed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshState() {
        ad.coolBanner_base = null;
        ServerRequest.lastExecuted = null;
        AppState.appContext = app;
        AppState.resetState();
    }

    /**
     * Every device request has the same shape: index 0 names the request, index 1 is
     * "webservice_chooser" in Base64 without line breaks, and indexes 2 through 13 are all "-1".
     */
    private static void assertDeviceRequest(ServerRequest request, String type, String first) {
        assertEquals(type, request.requestType);
        assertEquals(first, request.inputParams.get(0));
        assertEquals(Base64.encodeToString("webservice_chooser".getBytes(), Base64.NO_WRAP), request.inputParams.get(1));
        for (int i = 2; i <= 13; i++) {
            assertEquals("-1", request.inputParams.get(i));
        }
    }

    @Test
    public void theSharedBannerFollowsTheFocusedAdView() {
        AppState.isRateEnabled = true;
        // Building an ad fills the shared coolBanner_base, and both views hold that one panel.
        ad first = new ad(app);
        ad second = new ad(app);
        BannerPanel panel = ad.coolBanner_base;

        // BannerPanel starts paused, so this change leaves "Ad 1"; once focus resumes it, the next
        // change shows "Ad 2".
        first.changeAd();
        assertEquals("Ad 1", panel.adView.getText().toString());
        first.onWindowFocusChanged(true);
        assertSame(first, panel.getParent());
        first.changeAd();
        assertEquals("Ad 2", panel.adView.getText().toString());

        second.onWindowFocusChanged(true);
        assertSame(second, panel.getParent());
        // Moving the panel to the second view leaves the first view empty.
        assertEquals(0, first.getChildCount());
        assertSame(second, AppState.currentBannerView);
        // Losing focus pauses the panel, so the following changeAd keeps "Ad 2".
        second.onWindowFocusChanged(false);
        second.changeAd();
        assertEquals("Ad 2", panel.adView.getText().toString());

        ad.invis_at_first();
        assertEquals(View.INVISIBLE, panel.adView.getVisibility());
        // killBanner detaches the panel, clears the shared field and turns rating off.
        second.killBanner();
        assertEquals(0, second.getChildCount());
        assertNull(ad.coolBanner_base);
        assertFalse(AppState.isRateEnabled);
    }

    @Test
    public void theSharedBannerKeepsNoActivityThatIsDestroyed() {
        AppState.isRateEnabled = true;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ad banner = new ad(screen.get());
        screen.get().setContentView(banner);
        banner.onWindowFocusChanged(true);
        BannerPanel panel = ad.coolBanner_base;
        assertSame(banner, panel.getParent());

        // After destroy, the panel taken earlier reports the application as its context and has no
        // parent, and AppState.bannerContext is the application, so none of them still refers to
        // the destroyed activity.
        screen.pause().stop().destroy();
        assertSame(app, panel.getContext());
        assertSame(app, AppState.bannerContext);
        assertNull(panel.getParent());
    }

    @Test
    public void sendAppListSendsItsRequestInTheBackground() throws Exception {
        AppListTask.sendAppList();
        // sendAppList works off the calling thread, so this polls every 10 ms for up to five
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (ServerRequest.lastExecuted == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertDeviceRequest(ServerRequest.lastExecuted, "applist_request", "gal3");
        // Five more parameters follow the fourteen that assertDeviceRequest checks.
        assertEquals(19, ServerRequest.lastExecuted.inputParams.size());
    }

    @Test
    public void openAppListOpensTheAppListScreenOrTheDirectListWhileBusy() {
        // resetState left isAppListBusy false, so the app list opens Pandora_Display with the
        // "Applist" ad type.
        AppListTask.openAppList();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Pandora_Display.class.getName(), screen.getComponent().getClassName());
        assertEquals("Applist", screen.getStringExtra("activity_extera_adType"));

        // While the app list is busy, it opens directAppListUrl with ACTION_VIEW instead.
        AppState.isAppListBusy = true;
        AppState.directAppListUrl = "http://localhost/applist";
        AppListTask.openAppList();
        Intent direct = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, direct.getAction());
        assertEquals("http://localhost/applist", direct.getDataString());
    }

    @Test
    public void theCheckerRequestReturnsTheServersAnswer() {
        // The call returns an empty string here, while the recorded request still carries the
        // checker type.
        assertEquals("", CheckerRequest.buildCheckerRequest());
        assertDeviceRequest(ServerRequest.lastExecuted, "CheckerSplash_Request_Type", "chekup");
    }

    @Test
    public void cacheFilesStayInsideTheirFolders() {
        assertEquals(AppState.getBannersDir() + "/a.png", AppState.getBannerFile("a.png"));
        assertEquals(AppState.getBannersDir() + "/b/a.png", AppState.getBannerFileIn("b", "a.png"));
        // "device.js" ignores the subfolder and lands at the top of the banners folder.
        assertEquals(AppState.getBannersDir() + "/device.js", AppState.getBannerFileIn("b", "device.js"));
        assertEquals(AppState.getSplashesDir() + "/a.png", AppState.getSplashFileIn("", "a.png"));
        assertEquals(AppState.getCheckerSplashesDir() + "/c/a.png", AppState.getCheckerFileIn("c", "a.png"));
        assertEquals(AppState.getPusheSplashesDir() + "/a.png", AppState.getPusheFile("a.png"));
        // The apk name is the base name plus the version, with the extension taken from the third
        // argument: "app", 3 and "x.zip" give "app3.zip".
        assertEquals(AppState.getDownloadsDir() + "/app3.zip", AppState.getApkFileWithExt("app", 3, "x.zip"));
        // Relative parts that climb out of the splash folder must be refused with
        // IllegalArgumentException.
        for (String escaping : Arrays.asList("../x", "../../Pandora/x")) {
            try {
                AppState.getSplashFile(escaping);
                fail(escaping + " was let out of its folder");
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            AppState.getBannerFileIn("..", "x");
            fail("a folder name that escapes was let through");
        } catch (IllegalArgumentException expected) {
        }

        // Relative paths start with "./"; an empty subfolder is left out and "device.js" is again
        // flattened.
        assertEquals("./a.png", AppState.toRelativePath("a.png"));
        assertEquals("./b/a.png", AppState.toRelativeSplashPathIn("b", "a.png"));
        assertEquals("./device.js", AppState.toRelativeBannerPathIn("b", "device.js"));
        assertEquals("./a.png", AppState.toRelativePusheSplashPathIn("", "a.png"));
    }

    @Test
    public void resetStateAndClearAllCaches() throws Exception {
        AppState.clickCount = "4";
        AppState.isAppListBusy = true;
        AppState.directAppListUrl = "http://localhost/applist";
        AppState.isRateEnabled = true;
        AppState.resetState();
        assertEquals("0", AppState.clickCount);
        assertFalse(AppState.isAppListBusy);
        assertEquals("", AppState.directAppListUrl);
        assertFalse(AppState.isRateEnabled);

        // mkdirs must return true, so these "sub" folders may not exist already; afterwards each
        // folder must still exist, since list() would be null otherwise, and hold nothing.
        String[] folders = {AppState.getBannersDir(), AppState.getSplashesDir(), AppState.getPusheSplashesDir(),
                AppState.getCheckerSplashesDir(), AppState.getAppListItemsDir(), AppState.getDownloadsDir()};
        for (String folder : folders) {
            assertTrue(new File(folder, "sub").mkdirs());
            assertTrue(new File(folder, "sub/cached").createNewFile());
        }
        AppState.clearAllCaches();
        for (String folder : folders) {
            assertEquals(folder, 0, new File(folder).list().length);
        }
    }

    @Test
    public void randomIdsAreTwentyCharactersOfTheAlphabet() {
        String id = AppState.generateRandomId();
        assertTrue(id, id.matches("[a-zA-Z0-9]{20}"));
        // Two ids in a row must differ, a check that fails only if the random draw repeats.
        assertFalse(id.equals(AppState.generateRandomId()));
    }
}
