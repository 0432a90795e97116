/*
 * Fills the version text from BuildConfig.VERSION_NAME, the version name set at build time, with
 * "Version " in front.
 */
package com.zenteno.caintermediate;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from studentprofile. It shows the app's name and version.
 */
public class settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TextView version = findViewById(R.id.version);
        version.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
