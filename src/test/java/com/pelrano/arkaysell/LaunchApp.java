package com.pelrano.arkaysell;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import questionserver.QuestionServer;

/**
 * The start (README): the stand-in question server, then the app as Android starts it, through the
 * manifest's application class and launcher activity; prints what the home screen and the quiz level
 * grid it opens show. Not a test: Surefire runs it only when named with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        QuestionServer server = QuestionServer.start(QuestionServer.DATA);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            System.out.println("== " + home.getClass().getSimpleName() + " ==");
            System.out.print(TestSupport.texts(home.getWindow().getDecorView()));

            home.findViewById(R.id.btnPlayQuiz).performClick();
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            Activity grid = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            final RecyclerView levels = (RecyclerView) grid.findViewById(R.id.grid);
            TestSupport.waitUntil(() -> levels.getAdapter() != null && levels.getChildCount() > 0);
            System.out.println("== " + grid.getClass().getSimpleName() + " ==");
            System.out.print(TestSupport.texts(grid.findViewById(R.id.fragment_container).getRootView()));
        } finally {
            server.stop();
        }
    }
}
