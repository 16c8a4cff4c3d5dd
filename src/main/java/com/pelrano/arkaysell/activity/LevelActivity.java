/*
 * Shows the learn levels that JsonParser.learn_level reads as a vertical list whose rows
 * LevelAdaptor binds, and keeps this instance in a static field for code that has no context of
 * its own.
 */
package com.pelrano.arkaysell.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.adapter.LevelAdaptor;

/**
 * Lists the learn levels bundled in res/raw/learn_level; a tap opens SingleAnsQuizActivity.
 */
public class LevelActivity extends AppCompatActivity {

    /**
     * Set to the newest instance in onCreate; BundledDataTest builds this activity before calling
     * JsonParser.question_rightans, which takes no context parameter.
     */
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        mContext = this;
        RecyclerView levelList = (RecyclerView) findViewById(R.id.levelList);
        // A RecyclerView lays out no rows without a layout manager, so it is set before the
        // adapter.
        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelList.setAdapter(new LevelAdaptor(this, JsonParser.learn_level(this)));
    }
}
