/*
 * Hosts one process-wide BannerPanel, kept in a static field and created lazily from the
 * application context by the first instance built while AppState.isRateEnabled is true. An
 * instance that gains window focus becomes AppState.currentBannerView, resumes the panel and pulls
 * it out of any earlier parent into itself. Losing focus pauses the panel, and detaching drops it
 * if this view still holds it. killBanner discards the panel and clears isRateEnabled, so
 * instances built afterwards create nothing. Exceptions in these calls, such as when the panel is
 * null, are swallowed.
 */
package com.prirovio.Banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirovio.config.AppState;
import com.prirovio.util.LogUtil;

public class ad extends RelativeLayout {

    /**
     * Shared by every instance and moved between them; null until created, and null again after
     * killBanner.
     */
    public static BannerPanel coolBanner_base;

    public ad(Context context) {
        super(context);

        myConstructore(context);
    }

    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);

        myConstructore(context);
    }

    public ad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        myConstructore(context);
    }

    private void myConstructore(Context context) {
        // Transparent by default; red applies only when AppState.isRedBackground is set, and
        // unboxing that Boolean throws if it is null.
        this.setBackgroundColor(Color.TRANSPARENT);

        if (AppState.isRedBackground) {
            this.setBackgroundColor(Color.RED);
        }

        if (!AppState.isRateEnabled) {

            return;
        }

        // the shared banner outlives this view, so it holds the application and not the activity
        AppState.bannerContext = context.getApplicationContext();
        if (coolBanner_base == null) {
            coolBanner_base = new BannerPanel(context.getApplicationContext());
        }
    }

    public static void invis_at_first() {
        try {
            coolBanner_base.adView.setVisibility(INVISIBLE);
        } catch (Exception ex) {
        }
    }

    public void changeAd() {
        try {
            coolBanner_base.nextAd();
        } catch (Exception ex) {
        }
    }

    public void killBanner() {
        try {
            coolBanner_base.pause();
            try {
                ((ViewGroup) coolBanner_base.getParent()).removeView(coolBanner_base);
            } catch (Exception ex) {
            }
            coolBanner_base = null;
            AppState.isRateEnabled = false;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            if (hasWindowFocus) {
                AppState.currentBannerView = this;
                coolBanner_base.resume();
                // the shared banner panel may still be attached to another view
                try {
                    ((ViewGroup) coolBanner_base.getParent()).removeView(coolBanner_base);
                } catch (Exception ex) {
                }
                // Because the panel is re-parented on each focus gain, only the most recently
                // focused instance displays the banner.
                this.addView(coolBanner_base);
            } else {
                coolBanner_base.pause();
            }
        } catch (Exception ex) {
            LogUtil.logMessage("onwindow", "" + ex);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // the shared banner panel must not keep this view, and its activity, once it leaves the window
        if (coolBanner_base != null && coolBanner_base.getParent() == this) {
            removeView(coolBanner_base);
        }
        super.onDetachedFromWindow();
    }
}
