/*
 * Builds the home screen, stores this instance in a static field that other code reads as its
 * context, and wires two buttons that each start another activity.
 */
package com.pelrano.arkaysell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelrano.arkaysell.R;

/**
 * The launcher: the home menu, from which the quiz levels (State) and the learn levels
 * (LevelActivity) open.
 */
public class MenuHomeScreenActivity extends AppCompatActivity {

    /**
     * Set in onCreate; JsonParser.numAllLevels reads its bundled file through this field, so this
     * screen must exist first, and BundledDataTest swaps it to feed that method empty files.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home_screen);
        context = this;
        // Each click only starts the activity, with no extras, and does not finish this screen, so
        // back returns here.
        findViewById(R.id.btnPlayQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuHomeScreenActivity.this, State.class));
            }
        });
        findViewById(R.id.btnLearn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuHomeScreenActivity.this, LevelActivity.class));
            }
        });
    }
}
