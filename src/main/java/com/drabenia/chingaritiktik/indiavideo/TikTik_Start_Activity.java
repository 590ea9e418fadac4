/*
 * Shows a start layout and asks the application to load the ad settings. When loading calls back,
 * it opens the main screen and finishes itself, so Back does not return here.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the splash: loads the app settings, then opens the main screen.
 */
public class TikTik_Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktik_activity_start);
        ((TikTik_MyApplication) getApplication()).loadAds(new TikTik_MyApplication.DataLoadedListener() {
            @Override
            public void onDataLoaded() {
                startActivity(new Intent(TikTik_Start_Activity.this, TikTik_MainActivity.class));
                // Finishing after starting the main screen drops this screen from the back stack.
                finish();
            }
        });
    }
}
