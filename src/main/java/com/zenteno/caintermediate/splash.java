/*
 * Start-up screen that resets stored flags, turns ads back on for a new day, copies ad unit ids
 * from the database into preferences, watches connectivity and then routes onward. onCreate writes
 * the Std flags, checks the date, starts a connectivity poll every 100 ms and the ad-id read, and
 * finally reads AppLogic. Either a poll that finds no network or the AppLogic result ends the
 * splash with finishAffinity, whichever comes first. The poll stops once the activity is
 * finishing.
 */
package com.zenteno.caintermediate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class splash extends AppCompatActivity {

    /**
     * Read back straight after "No" is written to Admin, and apply updates the in-memory
     * preferences at once, so this is always "No" here.
     */
    String admin;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * 1 when checkConnection found an active network, 0 when it found none.
     */
    public int Internet;
    String AdsView, value;
    String Live="No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.white));

        SharedPreferences.Editor editor2 = getSharedPreferences("Std", MODE_PRIVATE).edit();
        // Logic and Admin are rewritten on every launch, so an Admin value left from an earlier
        // session does not carry over.
        editor2.putString("Logic", "Data");
        editor2.apply();

        SharedPreferences.Editor editor3 = getSharedPreferences("Std", MODE_PRIVATE).edit();
        editor3.putString("Admin", "No");
        editor3.apply();

        SharedPreferences sharedPreferences= getSharedPreferences("Std",MODE_PRIVATE);
        admin = sharedPreferences.getString("Admin","No");

        Date c = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, a month abbreviation in the default locale and a
        // four-digit year, joined by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String todaysDate  = df.format(c);

        String dateis=getSharedPreferences("Ads", MODE_PRIVATE).getString("AdsDate", "24-06-2020");
        String dateCheck=getSharedPreferences("Ads", MODE_PRIVATE).getString("DateCheck", "No");

        // Only when DateCheck is "Yes" and the stored AdsDate differs from today are AdsView and
        // AdsReset set to "Yes"; otherwise AdsView keeps its stored value. No code here writes
        // AdsDate.
        if (dateCheck.equals("Yes")) {
            if (!todaysDate.equals(dateis)) {
                SharedPreferences.Editor editor = getSharedPreferences("Ads", MODE_PRIVATE).edit();
                editor.putString("AdsView", "Yes");
                editor.apply();

                SharedPreferences.Editor editor1 = getSharedPreferences("Ads", MODE_PRIVATE).edit();
                editor1.putString("AdsReset", "Yes");
                editor1.apply();
            }
        }

        // apply has already updated the in-memory values, so this read sees the reset made just
        // above.
        AdsView=getSharedPreferences("Ads", MODE_PRIVATE).getString("AdsView", "Yes");

        // The poll starts before the routing read, so losing the connection can send the user to
        // nointernet before AppLogic answers.
        checkAllTime();
        LoadAdsID();

        // AppLogic is read once, so a later change to it does not route again. The
        // PlayStoreUpdate1 child must exist, or toString() throws.
        database.getReference("AppLogic").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A numeric 1 in the database also matches, since Long.toString gives "1".
                String PlayStoreUpdate = dataSnapshot.child("PlayStoreUpdate1").getValue().toString();

                if (PlayStoreUpdate.equals("1")) {
                    Intent intent = new Intent(splash.this, updateapp.class);
                    intent.putExtra("Anim","PlayStoreUpdate1");
                    startActivity(intent);
                    // finishAffinity also closes every activity below this one in the task, so
                    // back from the update screen does not return here.
                    finishAffinity();
                } else {
                    // On the normal path main opens after a 400 ms pause.
                    int timer = 400;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent mainIntent = new Intent(splash.this, mainscroll.class);
                            startActivity(mainIntent);
                            finishAffinity();
                            overridePendingTransition(R.anim.fade_in,R.anim.noa);
                        }
                    }, timer);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * This re-schedules itself every 100 ms while Internet is 1 and the splash is not finishing.
     * The first check that sees no connection opens nointernet and ends the chain.
     */
    private void checkAllTime() {
        int timer = 100;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once routing has called finishAffinity, this stops the chain instead of posting
                // again.
                if (isFinishing()) return;
                checkConnection();
                if (Internet!=1){
                    Internet();
                }else{
                    checkAllTime();
                }
            }
        }, timer);
    }

    /**
     * Any active network, Wi-Fi, mobile or another, sets Internet to 1; none sets it to 0.
     */
    public void checkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) { // connected to the internet
            // connected to wifi, mobile data, ethernet, a VPN or another network
            Internet=1;
        } else {
            Internet=0;
        }
    }

    /**
     * Shows the no-connection screen and clears the task below it.
     */
    public void Internet() {
        startActivity(new Intent(this, nointernet.class));
        finishAffinity();
    }

    /**
     * Shows a long custom toast at the top of the screen, 50 px down, reading "Update your app";
     * nothing in this screen calls it.
     */
    private void showToastNot(){
        LayoutInflater layoutInflater= getLayoutInflater();
        View toastview= layoutInflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.lit));
        TextView toastText=toastview.findViewById(R.id.tvt);

        toastText.setText("Update your app");

        toastText.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP,0,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastview);
        toast.show();
    }

    /**
     * Drops the last 10 characters, so "ABCDEFGHIJKLMN" becomes "ABCD"; input shorter than 10
     * characters throws.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10 );
    }

    /**
     * Copies the eleven ad unit ids under Data/ZENTENO/AdNew into the AdID preferences in one
     * apply; slidebar reads Na4 from there. If the node is absent, the earlier stored ids stay.
     * Until the first successful read, readers get their own defaults. A missing child makes
     * toString throw before anything is written.
     */
    private void LoadAdsID() {
        FirebaseDatabase.getInstance().getReference().child("Data").child("ZENTENO")
                .child("AdNew")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            String In1 = dataSnapshot.child("In1").getValue().toString();
                            String In2 = dataSnapshot.child("In2").getValue().toString();
                            String In3 = dataSnapshot.child("In3").getValue().toString();
                            String In4 = dataSnapshot.child("In4").getValue().toString();
                            String In5 = dataSnapshot.child("In5").getValue().toString();
                            String Na1 = dataSnapshot.child("Na1").getValue().toString();
                            String Na2 = dataSnapshot.child("Na2").getValue().toString();
                            String Na3 = dataSnapshot.child("Na3").getValue().toString();
                            String Na4 = dataSnapshot.child("Na4").getValue().toString();
                            String Na5 = dataSnapshot.child("Na5").getValue().toString();
                            String Re = dataSnapshot.child("Re").getValue().toString();

                            SharedPreferences.Editor pref = getSharedPreferences("AdID", MODE_PRIVATE).edit();
                            pref.putString("In1", In1);
                            pref.putString("In2", In2);
                            pref.putString("In3", In3);
                            pref.putString("In4", In4);

                            pref.putString("Na1", Na1);
                            pref.putString("Na2", Na2);
                            pref.putString("Na3", Na3);
                            pref.putString("Na4", Na4);

                            pref.putString("In5", In5);
                            pref.putString("Na5", Na5);

                            pref.putString("Re", Re);

                            pref.apply();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

}
