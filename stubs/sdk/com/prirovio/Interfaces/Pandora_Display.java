/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.Interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The ad screen. The stand-in shows no ad: it names the ad slot that it was opened for. */
public class Pandora_Display extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView slot = new TextView(this);
        slot.setText(getIntent().getStringExtra("activity_extera_adType"));
        setContentView(slot);
    }
}
