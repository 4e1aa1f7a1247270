/*
 * Sends each of activity_main's three buttons to its screen. Two buttons open TrackActivity and
 * differ only in the "type" extra, "track" or "plans". The third opens DNDCheckActivity with no
 * extras. A tap only starts an activity, and nothing is kept on this screen.
 */
package com.lorrinix.mobilenumbertracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button for each job. TrackActivity takes its mode from the "type" extra.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below, or they find no views to
        // wire.
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        findViewById(R.id.main_track_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TrackActivity.class).putExtra("type", "track"));
            }
        });
        findViewById(R.id.main_check_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TrackActivity.class).putExtra("type", "plans"));
            }
        });
        findViewById(R.id.main_dnd_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DNDCheckActivity.class));
            }
        });
    }
}
