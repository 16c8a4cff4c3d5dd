/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.Banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The banner that the ad views share. No ad is fetched: adView is a plain placeholder that names the
 * banner shown; nextAd moves to the next one unless the banner is paused.
 */
public class BannerPanel extends FrameLayout {
    public static long lastBannerShowTime = 0;

    public final TextView adView;
    private int adNumber = 1;
    private boolean paused = true;

    public BannerPanel(Context context) {
        super(context);
        adView = new TextView(context);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setTextColor(Color.WHITE);
        adView.setText("Ad " + adNumber);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void nextAd() {
        if (!paused) {
            adView.setText("Ad " + ++adNumber);
            lastBannerShowTime = System.currentTimeMillis();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
