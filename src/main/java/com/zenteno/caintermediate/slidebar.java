/*
 * Shows a side menu whose entries either report a choice back to the screen that opened it or open
 * a web page. On open it fades in and swaps the background after a short delay. It loads a native
 * ad only when the stored Admin flag is not "Yes" and AdsView is "Yes". It reads one link string
 * per menu entry from AppLogic/AppData into fields, and the click handlers later read those
 * fields, so a tap before the read arrives finds them null. Section handlers finish with result
 * codes 1 to 4, while link handlers finish with RESULT_CANCELED and start webview with the link
 * under "Link".
 */
package com.zenteno.caintermediate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class slidebar extends AppCompatActivity {

    /**
     * relativeLayout is the root whose background the handlers swap; relativeLayout1 is the ad
     * area, made visible only when an ad is requested.
     */
    RelativeLayout relativeLayout,relativeLayout1;

    /**
     * These stay null until loadAllData's read arrives with an existing AppData node, and no code
     * here sets them again afterwards.
     */
    String MoreApp,Report,Privacy,Feedback,DMCA,Contact,AboutDeveloper,ShareApp,ReqBook,About,TC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slidebar);
        getWindow().setNavigationBarColor(getColor(R.color.yt1));
        getWindow().setStatusBarColor(getColor(R.color.yt1));
        // With both light flags the system bars draw dark icons over the yt1 colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        relativeLayout = findViewById(R.id.rrrr);

        // This runs after relativeLayout is found at the line above, because the delayed runnable
        // sets that view's background.
        slidebackground();

        SharedPreferences sharedPreferences= getSharedPreferences("Std",MODE_PRIVATE);
        // When no Admin value has been written, the default "No" lets ads load.
        String admin = sharedPreferences.getString("Admin","No");

        relativeLayout1 = findViewById(R.id.nativead);
        // When no AdsView value has been written, the default "Yes" lets ads load.
        String AdsView=getSharedPreferences("Ads", MODE_PRIVATE).getString("AdsView", "Yes");

        // An admin never gets the ad, whatever AdsView holds; both checks must pass before
        // anything is requested.
        if (!admin.equals("Yes")){
            if (AdsView.equals("Yes")) {
                relativeLayout1.setVisibility(View.VISIBLE);
                loadNativeAd();
            }
        }

        // The read is asynchronous, so onCreate returns before any link field is filled.
        loadAllData();
    }

    private void loadAllData() {
        // AppData is read once, so the menu keeps no listener after it closes. Each of the eleven
        // children must exist, or getValue() returns null and toString() throws.
        FirebaseDatabase.getInstance().getReference().child("AppLogic").child("AppData")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            About = dataSnapshot.child("About").getValue().toString();
                            AboutDeveloper = dataSnapshot.child("AboutDeveloper").getValue().toString();
                            Contact = dataSnapshot.child("Contact").getValue().toString();
                            DMCA = dataSnapshot.child("DMCA").getValue().toString();
                            Feedback = dataSnapshot.child("Feedback").getValue().toString();
                            MoreApp = dataSnapshot.child("MoreApp").getValue().toString();
                            Privacy = dataSnapshot.child("Privacy").getValue().toString();
                            ReqBook = dataSnapshot.child("ReqBook").getValue().toString();
                            Report = dataSnapshot.child("Report").getValue().toString();
                            ShareApp = dataSnapshot.child("ShareApp").getValue().toString();
                            TC = dataSnapshot.child("TC").getValue().toString();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Requests one native ad with the unit id stored under Na4 in the AdID preferences, which
     * splash's LoadAdsID fills; before that has run, the default "0" is passed. If loading fails,
     * no listener handles it and the container stays empty.
     */
    private void loadNativeAd() {

        SharedPreferences pref6 = getSharedPreferences("AdID", MODE_PRIVATE);
        String Na4 = pref6.getString("Na4", "0");

        AdLoader adLoader = new AdLoader.Builder(this, Na4)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The view is inflated without a parent and is attached to the frame only
                        // further down.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ads, null);

                        mapUnifiedNativeAdToLayout(unifiedNativeAd, adView);

                        FrameLayout frameLayout = findViewById(R.id.id_native_ad);
                        // Clearing the frame first keeps at most one ad view in it if the callback
                        // runs again.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each child of the ad layout with the NativeAdView as its asset view, then fills
     * them. The headline is always set, and each optional asset that is null hides its view with
     * GONE instead of showing empty. Example: an ad with no price and no store leaves both of
     * those views GONE and fills the rest.
     */
    public void mapUnifiedNativeAdToLayout(NativeAd adFromGoogle, NativeAdView myAdView ) {

        myAdView.setMediaView((MediaView) myAdView.findViewById(R.id.ad_media));
        myAdView.setHeadlineView(myAdView.findViewById(R.id.ad_headline));
        myAdView.setBodyView(myAdView.findViewById(R.id.ad_body));
        myAdView.setCallToActionView(myAdView.findViewById(R.id.ad_call_to_action));
        myAdView.setIconView(myAdView.findViewById(R.id.ad_icon));
        myAdView.setPriceView(myAdView.findViewById(R.id.ad_price));
        myAdView.setStarRatingView(myAdView.findViewById(R.id.ad_rating));
        myAdView.setStoreView(myAdView.findViewById(R.id.ad_store));
        myAdView.setAdvertiserView(myAdView.findViewById(R.id.ad_advertiser));

        ((TextView) myAdView.getHeadlineView()).setText(adFromGoogle.getHeadline());

        if (adFromGoogle.getBody() == null) {
            myAdView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getBodyView()).setText(adFromGoogle.getBody());
        }

        if (adFromGoogle.getCallToAction() == null) {
            myAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((Button) myAdView.getCallToActionView()).setText(adFromGoogle.getCallToAction());
        }

        if (adFromGoogle.getIcon() == null) {
            myAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) myAdView.getIconView()).setImageDrawable(adFromGoogle.getIcon().getDrawable());
        }

        if (adFromGoogle.getPrice() == null) {
            myAdView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getPriceView()).setText(adFromGoogle.getPrice());
        }

        if (adFromGoogle.getStarRating() == null) {
            myAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) myAdView.getStarRatingView())
                    .setRating(adFromGoogle.getStarRating().floatValue());
        }

        if (adFromGoogle.getStore() == null) {
            myAdView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getStoreView()).setText(adFromGoogle.getStore());
        }

        if (adFromGoogle.getAdvertiser() == null) {
            myAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());
        }

        // This comes last, after every asset view is registered and filled, so the SDK binds the
        // ad to the finished layout.
        myAdView.setNativeAd(adFromGoogle);

    }

    /**
     * The fade transition applies at once, as the screen opens. The no-argument Handler posts on
     * the calling thread's looper, here the main thread. After 200 ms it swaps in the pink
     * background.
     */
    public void slidebackground(){

        overridePendingTransition(R.anim.fade_in,R.anim.noa);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                relativeLayout.setBackground(getDrawable(R.drawable.pink));
            }

        }, 200L);
    }

    /**
     * super is not called; the menu closes itself with RESULT_CANCELED, so the opener sees no
     * section choice.
     */
    @Override
    public void onBackPressed(){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        // Set after finish() so the slide animation replaces the default closing transition.
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * Same steps as the back button, for a close control in the layout.
     */
    public void goback (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * The menu is closed with RESULT_CANCELED before webview starts, so back from the page does
     * not land on the menu; the extra carries Feedback, null if AppData has not arrived.
     */
    public void feedback (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , Feedback);
        startActivity(intent);
    }

    /**
     * Same pattern as feedback, with the Report link.
     */
    public void report (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , Report);
        startActivity(intent);
    }

    /**
     * Same pattern as feedback, with the DMCA link.
     */
    public void dmca (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , DMCA);
        startActivity(intent);
    }

    /**
     * Same pattern as feedback, with the Privacy link.
     */
    public void privacy (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , Privacy);
        startActivity(intent);
    }

    /**
     * Same pattern as feedback, with the Contact link.
     */
    public void contct (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , Contact);
        startActivity(intent);
    }

    public void about (View view){
        // Before AppData has arrived there is no link to open, and the menu stays.
        if (MoreApp == null) return;
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        // With no app for the MoreApp URL, it opens in the app's own webview.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MoreApp)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(this,webview.class).putExtra("Link" , MoreApp));
        }
    }

    /**
     * The opener tells the sections apart only by this code: 1 here, 2 in category, 3 in topbooks
     * and 4 in home.
     */
    public void newrelease (View view){
        Intent returnIntent = new Intent();
        setResult(1, returnIntent);
        finish();
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * Result code 2 selects this section in the opener.
     */
    public void category (View view){
        Intent returnIntent = new Intent();
        setResult(2, returnIntent);
        finish();
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * Result code 3 selects this section in the opener.
     */
    public void topbooks (View view){
        Intent returnIntent = new Intent();
        setResult(3, returnIntent);
        finish();
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * Same pattern as feedback, with the ReqBook link.
     */
    public void req (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , ReqBook);
        startActivity(intent);
    }

    /**
     * Unlike the other entries, this keeps the menu open. The text is ShareApp, a blank line, the
     * label and a store link built from the package name; for com.zenteno.caintermediate the link
     * ends in id=com.zenteno.caintermediate. If ShareApp is still null, string concatenation puts
     * the word null first.
     */
    public void share (View view){

        Intent intent = new Intent(Intent.ACTION_SEND);
        String shareBody = " *Play Store Link* :";

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ShareApp + "\n\n" + shareBody + " https://play.google.com/store/apps/details?id=" + getPackageName());

        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "Share App to Your friends and family"));
    }

    /**
     * Same pattern as feedback, with the AboutDeveloper link.
     */
    public void devloper (View view){
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        relativeLayout.setBackground(getDrawable(R.drawable.orange));

        Intent intent = new Intent(this,webview.class);
        intent.putExtra("Link" , AboutDeveloper);
        startActivity(intent);
    }

    /**
     * Result code 4 selects this section in the opener.
     */
    public void home (View view){
        Intent returnIntent = new Intent();
        setResult(4, returnIntent);
        finish();
        overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
        relativeLayout.setBackground(getDrawable(R.drawable.orange));
    }

    /**
     * A click routed here has no effect.
     */
    public void nothing(View view){}

}
