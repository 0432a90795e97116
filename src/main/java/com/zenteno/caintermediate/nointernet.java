package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by splash when there is no connection. Retry starts the app again from splash.
 */
public class nointernet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);
    }

    public void retry(View view) {
        startActivity(new Intent(this, splash.class));
        finish();
    }
}
