/*
 * Shows one PDF full screen in two linked PDFView instances: a main reader that the user swipes,
 * and a strip moved only by a seek bar. onCreate reads the ad flags from preferences and may start
 * loading an interstitial. It reads the Intent extras to choose how the document is keyed, then
 * calls LoadPdf. LoadPdf opens both views at the page saved in the "Page" preferences and applies
 * the saved night setting. On each page change a listener saves the zero-based page, sets the seek
 * bar and writes the "x of y" labels. Taps toggle the bars through hide and show, whose second
 * stages run later on one shared Handler. While AdsView is "Yes", a 100 ms poll sends the user to
 * the offline screen once no network is active.
 */
package com.zenteno.caintermediate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

public class readpdf extends AppCompatActivity {
    private static final boolean AUTO_HIDE = true;
    /**
     * Used twice: as the delay before the bars reappear after a touch on the dummy button, and as
     * how long the page badge pageaa stays up after a page change.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Gap between the first, immediate stage of hide or show and the second stage posted on
     * mHideHandler.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * One Handler owns every pending show and hide stage. hide and show can therefore cancel the
     * opposite pending stage with removeCallbacks before posting their own.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Second stage of hide, posted 300 ms after it. It puts pdfView into immersive sticky full
     * screen, so the status and navigation bars stay hidden and a swipe reveals them only for a
     * moment.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the content laid out as if the bars
            // were absent, so hiding them does not resize the reader.
            pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    /**
     * Second stage of show, posted 300 ms after it: brings back the action bar, if the theme has
     * one, and the bottom controls.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            // mControlsView is assigned in onCreate, and this runnable is only posted from show,
            // which runs after that.
            mControlsView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * pdfView is the reader that takes swipes and taps. pdfScroll shows the same file with swipe
     * disabled, and only the seek bar moves it.
     */
    PDFView pdfView,pdfScroll;
    /**
     * admin and addd decide whether an interstitial is loaded and shown. AdsView decides whether
     * connectivity polling and the offline redirect run.
     */
    String admin,AdsView,zenteno;
    String addd;
    /**
     * Internet is 1 while any network is active and 0 otherwise; only
     * checkConnection writes it.
     */
    public int Internet,ad=0;
    String mode = "day";
    /**
     * toplayout is the top bar that hide and show switch; relativeLayout is the go-to-page panel.
     */
    RelativeLayout toplayout,relativeLayout;
    /**
     * pagea is the page label in the top bar; pageaa is a badge that flashes for 3 s on each page
     * change; pageSeekbar is the number shown in the card while the seek bar is dragged.
     */
    TextView pagea,pageaa,pageSeekbar;
    ImageView nightt,bookmark,orentati;
    /**
     * Page count from the most recent page-change callback. It stays 0 until the first callback,
     * so the go-to-page hint reads "(1 - 0)" before then.
     */
    int totalpage;
    /**
     * "N" while pdfView scrolls vertically, "Y" after changeOreantation switched it to horizontal
     * swiping; changeOreantation reads and flips it on each call.
     */
    String kp = "N";
    EditText pageno;
    SeekBar seekbar;
    CardView cardView;
    /**
     * Null until loadAd's callback delivers an ad, and set back to null when loading fails;
     * showAds does nothing while it is null.
     */
    InterstitialAd mInterstitialAd;
    /**
     * True while the bars are meant to be visible; toggle reads it to pick hide or show, and those
     * two set it.
     */
    private boolean mVisible;
    private final Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };
    private View mControlsView;
    /**
     * A touch on the dummy button schedules the bars to reappear after AUTO_HIDE_DELAY_MILLIS. It
     * returns false so that the touch is not consumed and the button still handles it.
     */
    private final View.OnTouchListener mDelayShowTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            delayedShow(AUTO_HIDE_DELAY_MILLIS);
            return false;
        }
    };
    /**
     * Logic is "Yes" when the "Offline" extra is non-empty: the saved page is then keyed by the
     * pdfname path. "No" keys it by the Intent's data URI.
     */
    String pdfname,Logic = "No";

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readpdf);
        // Matches the layout's starting state, so the first toggle, called from LoadPdf, takes the
        // hide path.
        mVisible = true;
        mControlsView = findViewById(R.id.fullscreen_content_controls);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.dummy_button).setOnTouchListener(mDelayShowTouchListener);
        getWindow().setNavigationBarColor(getColor(R.color.gray));
        getWindow().setStatusBarColor(getColor(R.color.gray));
        // The admin flag comes from the "Std" preferences. When the key is missing it defaults to
        // "No", so ads stay on.
        SharedPreferences getShared = getSharedPreferences("Std", MODE_PRIVATE);
        admin = getShared.getString("Admin", "No");
        SharedPreferences getShared2 = getSharedPreferences("Ads", MODE_PRIVATE);
        addd = getShared2.getString("AdsView", "Yes");
        // An interstitial is requested only for non-admin users whose AdsView preference is
        // exactly "Yes", which is the default when it was never written.
        if(!admin.equals("Yes")) {
            if(addd.equals("Yes")) {
                loadAd();
            }
        }
        pdfView = findViewById(R.id.pdfView);
        pagea = findViewById(R.id.page);
        pageaa = findViewById(R.id.pagemain);
        toplayout = findViewById(R.id.top);
        nightt = findViewById(R.id.night);
        relativeLayout = findViewById(R.id.gopage);
        pageno = findViewById(R.id.editpage);
        bookmark = findViewById(R.id.bookmark);
        orentati = findViewById(R.id.swept);
        pdfScroll = findViewById(R.id.pdfViewScroll);
        cardView = findViewById(R.id.card);
        // pdfname is later passed to new File in every branch. A missing "Name" extra makes that
        // constructor throw NullPointerException.
        pdfname = getIntent().getStringExtra("Name");
        String offline = getIntent().getStringExtra("Offline");
        zenteno = getIntent().getStringExtra("ZENTENO");
        // A null or empty "Offline" extra both select "No", the data-URI mode.
        if (TextUtils.isEmpty(offline)) {
            Logic = "No";
        } else {
            Logic = "Yes";
        }
        // LoadPdf calls toggle, which writes pagea, pageaa, toplayout and mControlsView, and it
        // sets the nightt icon. Those lookups must therefore come before this call. With mVisible
        // true, that toggle hides the bars, so the document opens full screen.
        LoadPdf();
        // A tap on the reader toggles the bars; onPostCreate's delayed show is what brings them
        // back after the initial hide.
        pdfView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        } );
        pageSeekbar = findViewById(R.id.pageseek);
        seekbar = findViewById(R.id.seekBar);
        // Progress counts pages from 1, so it can be shown as-is and is turned into a zero-based
        // index by subtracting 1. SeekBar.setMin needs API level 26.
        seekbar.setMin(1);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                String seek = String.valueOf(progress);
                // Only the strip follows the drag live; pdfView moves once, when the drag ends, in
                // onStopTrackingTouch.
                pdfScroll.jumpTo(progress-1);
                pageSeekbar.setText(seek);
                pagea.setText("  "+seek+" of "+totalpage+"  ");
                pageaa.setText("  "+seek+" of "+totalpage+"  ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The card with the page number and the strip appears for the duration of the drag
                // only.
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                cardView.setVisibility(View.INVISIBLE);
                // Reads back the number that onProgressChanged last wrote into pageSeekbar. For
                // example "12" makes pdfView jump to index 11, which then fires its page-change
                // listener and saves 11.
                int page = Integer.parseInt(pageSeekbar.getText().toString());
                pdfView.jumpTo(page-1);
            }
        });
        // Reads the same "Ads"/"AdsView" preference as addd above. Polling, and so the offline
        // redirect, starts only when it is "Yes", whatever the admin flag says.
        SharedPreferences getShared3 = getSharedPreferences("Ads", MODE_PRIVATE);
        AdsView = getShared3.getString("AdsView", "Yes");
        if(AdsView.equals("Yes")) {
            checkAllTime();
        }
    }
    @SuppressLint("SetTextI18n")
    public void loadAd() {
        // The ad unit ID is read from the "AdID" preferences under "In1" and falls back to "0"
        // when the key is absent.
        SharedPreferences getShared = getSharedPreferences("AdID", MODE_PRIVATE);
        String AdID = getShared.getString("In1","0");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously. The result lands in mInterstitialAd some time later, so
        // showAds may run before an ad is available and then show nothing.
        InterstitialAd.load(readpdf.this,AdID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Checks the same two gates as onCreate and shows only an ad that has finished loading. goback
     * reaches this twice: once directly and once through onBackPressed.
     */
    public void showAds() {
        if(!admin.equals("Yes")) {
            if(addd.equals("Yes")) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(readpdf.this);
                }
            }
        }
    }
    // Polls connectivity every 100 ms until the reader finishes, and leaves for the offline screen
    // once the connection is lost.
    private void checkAllTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the activity is finishing, so no further checks or redirects
                // run after it closes.
                if (isFinishing()) return;
                checkConnection();
                // A new check is posted only after a connected result. The first offline result
                // ends polling and calls Internet instead, so at most one check is ever pending.
                if (Internet == 1 ){
                    checkAllTime();
                } else {
                    Internet();
                }
            }
        },100);
    }
    public void checkConnection() {
        // getActiveNetworkInfo returns null when no network is currently active, which is the case
        // the branch below maps to 0.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService( CONNECTIVITY_SERVICE );
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Any active network counts: Wi-Fi, mobile, ethernet, a VPN or another.
        if(networkInfo != null) {
            Internet = 1;
        } else {
            Internet = 0;
        }
    }
    /**
     * When reached from checkAllTime, AdsView is always "Yes", because polling only starts then.
     * finishAffinity closes this activity and those below it in the task that share its affinity,
     * leaving the offline screen.
     */
    public void Internet() {
        if(AdsView.equals("Yes")) {
            Intent inter = new Intent(readpdf.this, offline.class);
            startActivity(inter);
            finishAffinity();
        }
    }
    /**
     * Builds both views in one of four setups: Logic "Yes" or "No", times night mode on or off.
     * Every setup starts at the saved zero-based page and installs a listener that saves the page
     * and refreshes the seek bar and labels.
     */
    private void LoadPdf() {
        if (Logic.equals("Yes")) {
            File path = new File(pdfname);
            // Records the last opened file under key "1" of the "File" preferences, here as the
            // path string.
            SharedPreferences first = getSharedPreferences("File",MODE_PRIVATE);
            SharedPreferences.Editor name = first.edit();
            name.putString("1",path.toString());
            name.apply();
            // The page is stored as a string holding a zero-based index under the file's path. The
            // default "0" opens the first page. The listeners write it only through
            // Integer.toString, so parseInt can read it back.
            SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
            String pagnum = getshard.getString(path.toString(), "0");
            int currentpage = Integer.parseInt(pagnum);
            // The night setting lives in the same "Page" preferences under "Night". nightmode
            // flips it, and LoadPdf and changeOreantation read it.
            String mod = getshard.getString("Night","No");
            // Hides the bars here because mVisible is still true from onCreate.
            toggle();
            if (mod.equals("Yes")) {
                // Night mode on: vertical scrolling with 5 units between pages and colors inverted
                // by nightMode(true).
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Each page change shows the badge and posts its own hide 3 s
                                // later, and earlier posts are not cancelled. Changes at 0 s and 2
                                // s leave the badge hidden at 3 s, 1 s after the second change.
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                // Saves the zero-based index the library reports under the file
                                // path, so the next LoadPdf or changeOreantation resumes here. For
                                // example the first page saves "0".
                                SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                SharedPreferences.Editor shared = getshard.edit();
                                shared.putString(path.toString(), Integer.toString(page));
                                shared.apply();
                                totalpage = pageCount;
                                // Turns the index into a one-based page for display: index 9 of 40
                                // pages gives "10 of 40" and seek bar progress 10.
                                page = page + 1;
                                String pag = Integer.toString(page);
                                // The maximum follows pageCount on every change, so the bar spans
                                // exactly the document's pages. It is set first, so that a page
                                // past the old maximum is not clamped.
                                seekbar.setMax(pageCount);
                                // A new progress fires onProgressChanged, which moves pdfScroll to
                                // progress - 1, the same index as pdfView.
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).nightMode(true).load();
                // The strip opens at the same saved page with swipe off and no spacing, inverted
                // like the main view.
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).nightMode(true).load();
                // In night mode the button shows the day icon, and the reader background becomes
                // gray.
                nightt.setImageDrawable(getDrawable(R.drawable.day));
                pdfView.setBackgroundColor(getColor(R.color.gray));
            } else {
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                SharedPreferences.Editor shared = getshard.edit();
                                shared.putString(path.toString(), Integer.toString(page));
                                shared.apply();
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).load();
                // Day mode adds fitEachPage and pageFling to the strip, which the night-mode strip
                // does not set.
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .fitEachPage(true)
                        .pageFling(true)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).load();
                // In day mode the button shows the night icon, and the reader background becomes
                // black.
                nightt.setImageDrawable(getDrawable(R.drawable.night));
                pdfView.setBackgroundColor(getColor(R.color.black));
            }
        } else if (Logic.equals("No")) {
            // In this mode the file still comes from pdfname, while the Intent's data URI is used
            // for the "File" record and the page key.
            File path = new File(pdfname);
            // The data URI is dereferenced right below without a check, so this branch needs the
            // Intent to carry data.
            Uri uri = getIntent().getData();
            String file = uri.getPath();
            SharedPreferences first = getSharedPreferences("File",MODE_PRIVATE);
            SharedPreferences.Editor name = first.edit();
            name.putString("1",file);
            name.apply();
            SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
            // The page key is the full URI string, which is the same key the listeners below write
            // under.
            String pagnum = getshard.getString(uri.toString(), "0");
            int currentpage = Integer.parseInt(pagnum);
            String mod = getshard.getString("Night","No");
            toggle();
            if (mod.equals("Yes")) {
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Each callback reads the data URI again and saves only when it is
                                // neither null nor Uri.EMPTY. The labels and seek bar update
                                // either way.
                                Uri uri = getIntent().getData();
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                if (uri == null ) {
                                } else {
                                    if (!uri.equals(Uri.EMPTY)) {
                                        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                        SharedPreferences.Editor shared = getshard.edit();
                                        shared.putString(uri.toString(), Integer.toString(page));
                                        shared.apply();
                                    }
                                }
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).nightMode(true).load();
                // As in Logic "Yes" night mode, the strip is inverted and swipe is off.
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).nightMode(true).load();
                nightt.setImageDrawable(getDrawable(R.drawable.day));
                pdfView.setBackgroundColor(getColor(R.color.gray));
            } else {
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Same save rule as the night branch: skip when the URI is null or
                                // Uri.EMPTY.
                                Uri uri = getIntent().getData();
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                if (uri == null ) {
                                } else {
                                    if (!uri.equals(Uri.EMPTY)) {
                                        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                        SharedPreferences.Editor shared = getshard.edit();
                                        shared.putString(uri.toString(), Integer.toString(page));
                                        shared.apply();
                                    }
                                }
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).load();
                // Same strip setup as the day branch of Logic "Yes", with fitEachPage and
                // pageFling.
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .fitEachPage(true)
                        .pageFling(true)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).load();
                nightt.setImageDrawable(getDrawable(R.drawable.night));
                pdfView.setBackgroundColor(getColor(R.color.black));
            }
        }
    }
    /**
     * Opens the go-to-page panel. The hint shows the valid range from totalpage, for example "Page
     * Number (1 - 40)".
     */
    public void SelectPageNo(View view) {
        relativeLayout.setVisibility(View.VISIBLE);
        pageno.setHint("Page Number (1 - "+totalpage+")");
    }
    public void cancle(View view) {
        relativeLayout.setVisibility(View.GONE);
    }
    /**
     * The panel and keyboard close before the input is checked, so an empty entry still dismisses
     * the panel and simply returns.
     */
    public void setpage(View view) {
        relativeLayout.setVisibility(View.GONE);
        closeKeybord();
        String pageno1 = pageno.getText().toString();
        if (TextUtils.isEmpty(pageno1)) {
            return;
        }
        // The entry is one-based: typing 7 jumps to index 6, and the page-change listener then
        // saves and shows it. Afterwards the field and hint are cleared for the next use.
        int no = Integer.parseInt(pageno1);
        pdfView.jumpTo(no-1);
        pageno.setText("");
        pageno.setHint("");
    }
    /**
     * Hides the soft keyboard of whichever view currently has focus. Without a focused view there
     * is no window token to pass, so nothing is done.
     */
    private void closeKeybord()
    {
        View view = this.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // LoadPdf's toggle hid the bars during onCreate, setting mVisible to false. This call
        // shows them again 100 ms after creation and sets mVisible back to true.
        delayedShow(100);
    }

    /**
     * Each call flips the bars' state; the first call comes from LoadPdf and hides them.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }
    @SuppressLint("InlinedApi")
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        pageaa.setVisibility(View.INVISIBLE);
        pagea.setVisibility(View.INVISIBLE);
        toplayout.setVisibility(View.INVISIBLE);
        mControlsView.setVisibility(View.GONE);
        mVisible = false;
        // Cancelling the pending show stage first stops it from bringing back the action bar and
        // controls after they were hidden. The immersive flags then follow 300 ms later.
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    @SuppressLint("InlinedApi")
    private void show() {
        pagea.setVisibility(View.VISIBLE);
        pageaa.setVisibility(View.INVISIBLE);
        toplayout.setVisibility(View.VISIBLE);
        // Clears the immersive flags but keeps the layout drawn behind the system bars, so the
        // content does not jump when they return.
        pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;
        // Cancelling a pending hide stage keeps it from re-applying immersive mode after this
        // show. The action bar and controls follow 300 ms later.
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Removing before posting keeps a single pending show, and the latest call sets its time.
     * Touches at 0 s and 1 s show the bars at 4 s.
     */
    private void delayedShow(int delayMillis) {
        mHideHandler.removeCallbacks(mShowRunnable);
        mHideHandler.postDelayed(mShowRunnable, delayMillis);
    }
    /**
     * Layout click handler that hides the bars without going through toggle.
     */
    public void hidee(View view) {
        hide();
    }
    /**
     * Layout click handler that shows the bars without going through toggle.
     */
    public void showw(View view) {
        show();
    }
    /**
     * Flips the "Night" preference and applies it to both views in place, without reloading. The
     * next LoadPdf or changeOreantation builds in the new mode. A stored value other than "No" or
     * "Yes" matches neither branch, so nothing changes.
     */
    public void nightmode(View view) {
        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
        String nightmod = getshard.getString("Night", "No");
        if (nightmod.equals("No")) {
            pdfView.setNightMode(true);
            pdfScroll.setNightMode(true);
            nightt.setImageDrawable(getDrawable(R.drawable.day));
            SharedPreferences getshard2 = getSharedPreferences("Page", MODE_PRIVATE);
            SharedPreferences.Editor shared = getshard2.edit();
            shared.putString("Night", "Yes");
            shared.apply();
            // Switching on sets the nightgray background; switching off, below, sets black. Both
            // set the card to the same black drawable.
            pdfView.setBackgroundColor(getColor(R.color.nightgray));
            cardView.setBackground(getDrawable(R.drawable.black));
        } else if (nightmod.equals("Yes")) {
            pdfView.setNightMode(false);
            pdfScroll.setNightMode(false);
            nightt.setImageDrawable(getDrawable(R.drawable.night));
            SharedPreferences getshard1 = getSharedPreferences("Page", MODE_PRIVATE);
            SharedPreferences.Editor shared1 = getshard1.edit();
            shared1.putString("Night", "No");
            shared1.apply();
            pdfView.setBackgroundColor(getColor(R.color.black));
            cardView.setBackground(getDrawable(R.drawable.black));
        }
    }
    /**
     * Back button in the top bar. It offers an ad and then follows the system back path.
     */
    public void goback(View view) {
        showAds();
        onBackPressed();
    }
    /**
     * showAds runs before super, so a loaded interstitial is shown as the activity finishes.
     */
    @Override
    public void onBackPressed() {
        showAds();
        super.onBackPressed();
    }
    public void coming(View view) {
        Toast.makeText(readpdf.this,"Coming Soon",Toast.LENGTH_LONG).show();
    }
    public void menu(View view) {
    }
    public void nothing(View view) {
    }
    /**
     * Layout click handler for the orientation button.
     */
    public void orentatoion(View view) {
        changeOreantation();
    }
    /**
     * Reloads pdfView from the saved page with the swipe direction switched. kp "N" turns on
     * horizontal swiping and sets "Y"; any other value returns to vertical scrolling and sets "N".
     * pdfScroll is reloaded with LoadPdf's settings, inverted when "Night" is "Yes".
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void changeOreantation() {
        if (Logic.equals("Yes")) {
            File path = new File(pdfname);
            SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
            // The page is read from preferences, not from the view. The reload therefore resumes
            // at the last page a listener saved under this path.
            String pagnum = getshard.getString(path.toString(), "0");
            int currentpage = Integer.parseInt(pagnum);
            String mod = getshard.getString("Night","No");
            if (kp.equals("N")) {
                kp = "Y";
                // The icon shows the verti drawable while horizontal swiping is on; the other
                // branches set hori.
                orentati.setImageDrawable(getDrawable(R.drawable.verti));
                if (mod.equals("Yes")) {
                    // useBestQuality is switched on before each reload here; LoadPdf does not set
                    // it.
                    pdfView.useBestQuality(true);
                    pdfView.fromFile(path)
                            .enableSwipe(true)
                            .swipeHorizontal(true)
                            .spacing(5)
                            .defaultPage(currentpage)
                            .onPageChange(new OnPageChangeListener() {
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    pageaa.setVisibility(View.VISIBLE);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageaa.setVisibility(View.INVISIBLE);
                                        }
                                    }, AUTO_HIDE_DELAY_MILLIS);
                                    SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                    SharedPreferences.Editor shared = getshard.edit();
                                    shared.putString(path.toString(), Integer.toString(page));
                                    shared.apply();
                                    totalpage = pageCount;
                                    page = page + 1;
                                    String pag = Integer.toString(page);
                                    seekbar.setMax(pageCount);
                                    seekbar.setProgress(page);
                                    String pagse = Integer.toString(pageCount);
                                    pagea.setText("  " + pag + " of " + pagse + "  ");
                                    pageaa.setText("  " + pag + " of " + pagse + "  ");
                                }
                            }).nightMode(true).load();
                    pdfScroll.fromFile(path)
                            .enableSwipe(false)
                            .swipeHorizontal(true)
                            .spacing(0)
                            .defaultPage(currentpage).nightMode(true).load();
                } else {
                    pdfView.useBestQuality(true);
                    pdfView.fromFile(path)
                            .enableSwipe(true)
                            .swipeHorizontal(true)
                            .spacing(5)
                            .defaultPage(currentpage)
                            .onPageChange(new OnPageChangeListener() {
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    pageaa.setVisibility(View.VISIBLE);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageaa.setVisibility(View.INVISIBLE);
                                        }
                                    }, AUTO_HIDE_DELAY_MILLIS);
                                    SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                    SharedPreferences.Editor shared = getshard.edit();
                                    shared.putString(path.toString(), Integer.toString(page));
                                    shared.apply();
                                    totalpage = pageCount;
                                    page = page + 1;
                                    String pag = Integer.toString(page);
                                    seekbar.setMax(pageCount);
                                    seekbar.setProgress(page);
                                    String pagse = Integer.toString(pageCount);
                                    pagea.setText("  " + pag + " of " + pagse + "  ");
                                    pageaa.setText("  " + pag + " of " + pagse + "  ");
                                }
                            }).load();
                    pdfScroll.fromFile(path)
                            .enableSwipe(false)
                            .fitEachPage(true)
                            .pageFling(true)
                            .swipeHorizontal(true)
                            .spacing(0)
                            .defaultPage(currentpage).load();
                }
            } else if (mod.equals("Yes")) {
                kp = "N";
                orentati.setImageDrawable(getDrawable(R.drawable.hori));
                pdfView.useBestQuality(true);
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                SharedPreferences.Editor shared = getshard.edit();
                                shared.putString(path.toString(), Integer.toString(page));
                                shared.apply();
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).nightMode(true).load();
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).nightMode(true).load();
            } else {
                kp = "N";
                orentati.setImageDrawable(getDrawable(R.drawable.hori));
                pdfView.useBestQuality(true);
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                SharedPreferences.Editor shared = getshard.edit();
                                shared.putString(path.toString(), Integer.toString(page));
                                shared.apply();
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).load();
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .fitEachPage(true)
                        .pageFling(true)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).load();
            }
        } else if (Logic.equals("No")) {
            // The file still comes from pdfname, and the page key is the Intent's data URI, which
            // is dereferenced without a check.
            File path = new File(pdfname);
            Uri uri = getIntent().getData();
            SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
            String pagnum = getshard.getString(uri.toString(), "0");
            int currentpage = Integer.parseInt(pagnum);
            String mod = getshard.getString("Night", "No");
            // Same switch as the path branch, with the data URI as the page key.
            if (kp.equals("N")) {
                kp = "Y";
                orentati.setImageDrawable(getDrawable(R.drawable.verti));
                if (mod.equals("Yes")) {
                    pdfView.useBestQuality(true);
                    pdfView.fromFile(path)
                            .enableSwipe(true)
                            .swipeHorizontal(true)
                            .spacing(5)
                            .defaultPage(currentpage)
                            .onPageChange(new OnPageChangeListener() {
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    Uri uri = getIntent().getData();
                                    pageaa.setVisibility(View.VISIBLE);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageaa.setVisibility(View.INVISIBLE);
                                        }
                                    }, AUTO_HIDE_DELAY_MILLIS);
                                    // This listener tests only for Uri.EMPTY before saving under
                                    // the URI string.
                                    if (Uri.EMPTY.equals(uri)) {
                                    } else {
                                        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                        SharedPreferences.Editor shared = getshard.edit();
                                        shared.putString(uri.toString(), Integer.toString(page));
                                        shared.apply();
                                    }
                                    totalpage = pageCount;
                                    page = page + 1;
                                    String pag = Integer.toString(page);
                                    seekbar.setMax(pageCount);
                                    seekbar.setProgress(page);
                                    String pagse = Integer.toString(pageCount);
                                    pagea.setText("  " + pag + " of " + pagse + "  ");
                                    pageaa.setText("  " + pag + " of " + pagse + "  ");
                                }
                            }).nightMode(true).load();
                    pdfScroll.fromFile(path)
                            .enableSwipe(false)
                            .swipeHorizontal(true)
                            .spacing(0)
                            .defaultPage(currentpage).nightMode(true).load();
                } else {
                    pdfView.useBestQuality(true);
                    pdfView.fromFile(path)
                            .enableSwipe(true)
                            .swipeHorizontal(true)
                            .spacing(5)
                            .defaultPage(currentpage)
                            .onPageChange(new OnPageChangeListener() {
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    // Re-reads the data URI on each change and skips saving when
                                    // it is null or Uri.EMPTY.
                                    Uri uri = getIntent().getData();
                                    pageaa.setVisibility(View.VISIBLE);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageaa.setVisibility(View.INVISIBLE);
                                        }
                                    }, AUTO_HIDE_DELAY_MILLIS);
                                    if (uri == null ) {
                                    } else {
                                        if (!uri.equals(Uri.EMPTY)) {
                                            SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                            SharedPreferences.Editor shared = getshard.edit();
                                            shared.putString(uri.toString(), Integer.toString(page));
                                            shared.apply();
                                        }
                                    }
                                    totalpage = pageCount;
                                    page = page + 1;
                                    String pag = Integer.toString(page);
                                    seekbar.setMax(pageCount);
                                    seekbar.setProgress(page);
                                    String pagse = Integer.toString(pageCount);
                                    pagea.setText("  " + pag + " of " + pagse + "  ");
                                    pageaa.setText("  " + pag + " of " + pagse + "  ");
                                }
                            }).load();
                    pdfScroll.fromFile(path)
                            .enableSwipe(false)
                            .fitEachPage(true)
                            .pageFling(true)
                            .swipeHorizontal(true)
                            .spacing(0)
                            .defaultPage(currentpage).load();
                }
            } else if (mod.equals("Yes")) {
                // kp is "Y": the reader returns to vertical scrolling with night inversion, and kp
                // becomes "N".
                kp = "N";
                orentati.setImageDrawable(getDrawable(R.drawable.hori));
                pdfView.useBestQuality(true);
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Same null and Uri.EMPTY checks as in LoadPdf's data-URI
                                // listeners.
                                Uri uri = getIntent().getData();
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                if (uri == null ) {
                                } else {
                                    if (!uri.equals(Uri.EMPTY)) {
                                        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                        SharedPreferences.Editor shared = getshard.edit();
                                        shared.putString(uri.toString(), Integer.toString(page));
                                        shared.apply();
                                    }
                                }
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).nightMode(true).load();
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).nightMode(true).load();
            } else {
                // kp is "Y" and night mode is off: the reader goes back to vertical scrolling, and
                // the strip gets fitEachPage and pageFling.
                kp = "N";
                orentati.setImageDrawable(getDrawable(R.drawable.hori));
                pdfView.useBestQuality(true);
                pdfView.fromFile(path)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .spacing(5)
                        .defaultPage(currentpage)
                        .onPageChange(new OnPageChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // The save is skipped when the data URI is null or Uri.EMPTY; the
                                // labels and seek bar still update.
                                Uri uri = getIntent().getData();
                                pageaa.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageaa.setVisibility(View.INVISIBLE);
                                    }
                                }, AUTO_HIDE_DELAY_MILLIS);
                                if (uri == null ) {
                                } else {
                                    if (!uri.equals(Uri.EMPTY)) {
                                        SharedPreferences getshard = getSharedPreferences("Page", MODE_PRIVATE);
                                        SharedPreferences.Editor shared = getshard.edit();
                                        shared.putString(uri.toString(), Integer.toString(page));
                                        shared.apply();
                                    }
                                }
                                totalpage = pageCount;
                                page = page + 1;
                                String pag = Integer.toString(page);
                                seekbar.setMax(pageCount);
                                seekbar.setProgress(page);
                                String pagse = Integer.toString(pageCount);
                                pagea.setText("  " + pag + " of " + pagse + "  ");
                                pageaa.setText("  " + pag + " of " + pagse + "  ");
                            }
                        }).load();
                pdfScroll.fromFile(path)
                        .enableSwipe(false)
                        .fitEachPage(true)
                        .pageFling(true)
                        .swipeHorizontal(true)
                        .spacing(0)
                        .defaultPage(currentpage).load();
            }
        }
    }
}
