/*
 * Checks that the app starts as Android would start it: the manifest's application object is the
 * one Robolectric built and has its five typefaces loaded, the launcher intent names the home
 * screen, and each home button starts the expected activity.
 */
package com.pelrano.arkaysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrano.arkaysell.activity.LevelActivity;
import com.pelrano.arkaysell.activity.MenuHomeScreenActivity;
import com.pelrano.arkaysell.activity.State;
import com.pelrano.arkaysell.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheManifestAndTheHomeButtonsOpenBothLevelLists() {
        MainApplication app = MainApplication.getInstance();
        // getInstance must return the application Robolectric created from the manifest.
        assertEquals(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getFontMarkoOneRegular());
        assertNotNull(app.getfontMainText());
        assertNotNull(app.getfontMainText2());
        assertNotNull(app.getfontMainText3());
        assertNotNull(app.getfontMainText4());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MenuHomeScreenActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so onCreate has set the static context by the next
        // assertion.
        Activity home = Robolectric.buildActivity(MenuHomeScreenActivity.class, launch).setup().get();
        assertEquals(home, MenuHomeScreenActivity.context);

        // getNextStartedActivity takes the started intents off in order, so each click is checked
        // before the next.
        home.findViewById(R.id.btnPlayQuiz).performClick();
        assertEquals(State.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnLearn).performClick();
        assertEquals(LevelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
