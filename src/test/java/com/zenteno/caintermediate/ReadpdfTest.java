/*
 * Tests the readpdf reader activity against a blank five-page PDF written to a temp file before
 * each test. Each test opens the reader through Host, waits for the page listener to fire, and
 * then uses the page counter, the go-to-page box, the seek bar, the Night and Paging buttons, back
 * handling and connectivity. It checks the counters on screen, the values written to the Page and
 * File preferences, and the "Ads" log lines. Saved pages are 0-based and the counters are 1-based,
 * so a stored "2" reads as "3 of 5".
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReadpdfTest extends AppTest {
    /**
     * Path of the PDF made in makePdf; an offline open saves its page in the Page preferences
     * under this path as the key.
     */
    private String path;

    /**
     * Saves five empty pages, so every test sees a page count of 5. createTempFile picks a new
     * name on each call, so saved-page keys from one test cannot match the next one;
     * try-with-resources closes the document after the save.
     */
    @Before
    public void makePdf() throws Exception {
        File file = File.createTempFile("book", ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 5; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        path = file.getPath();
    }

    /** Opens the PDF as allnotes does and waits until the controls show again after loading. */
    private readpdf open() {
        // The extras give the display name, the file path and Offline "Yes", which makes the
        // reader key its page by the path.
        readpdf activity = Host.start(readpdf.class, "Name", path, "Offline", "Yes");
        Host.idleFor(400);
        return activity;
    }

    /**
     * Also asserts that pagemain shows the same text as page, so every counter check proves both
     * views stay in step. The format is two spaces, the 1-based page, " of ", the total, then two
     * spaces.
     */
    private static String counter(readpdf activity) {
        String page = ((TextView) activity.findViewById(R.id.page)).getText().toString();
        assertEquals(page, ((TextView) activity.findViewById(R.id.pagemain)).getText().toString());
        return page;
    }

    /**
     * Robolectric's shadow reports which drawable resource the image was created from, so a test
     * can tell which toggle icon is showing.
     */
    private static int icon(readpdf activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicking the counter opens the go-to box, the page is typed 1-based, and Go applies it; an
     * empty string leaves the page as it was.
     */
    private static void goTo(readpdf activity, String page) {
        activity.findViewById(R.id.page).performClick();
        ((EditText) activity.findViewById(R.id.editpage)).setText(page);
        Host.click(activity, "Go");
    }

    @Test
    public void opensAtTheSavedPage() {
        // The stored page 2 is 0-based, so the counter reads 3 and the seek bar progress is 3.
        Host.prefs("Page", path, "2");
        readpdf activity = open();
        assertEquals("  3 of 5  ", counter(activity));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The seek bar runs from 1 to the page count, the same 1-based numbering as the counter.
        assertEquals(1, seekBar.getMin());
        assertEquals(5, seekBar.getMax());
        assertEquals(3, seekBar.getProgress());
        // Opening records the file path under key "1" in the File preferences.
        assertEquals(path, Host.pref("File", "1"));
    }

    @Test
    public void goToPageJumpsAndEmptyInputChangesNothing() {
        readpdf activity = open();
        assertEquals("  1 of 5  ", counter(activity));
        activity.findViewById(R.id.page).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gopage).getVisibility());
        // The hint spells out the valid range, 1 to the page count.
        assertEquals("Page Number (1 - 5)", ((EditText) activity.findViewById(R.id.editpage)).getHint().toString());
        ((EditText) activity.findViewById(R.id.editpage)).setText("4");
        Host.click(activity, "Go");
        assertEquals(View.GONE, activity.findViewById(R.id.gopage).getVisibility());
        assertEquals("  4 of 5  ", counter(activity));
        // The typed page 4 is stored 0-based, as "3".
        assertEquals("3", Host.pref("Page", path));

        // Empty input must neither move the view nor rewrite the saved page.
        goTo(activity, "");
        assertEquals("  4 of 5  ", counter(activity));
        assertEquals("3", Host.pref("Page", path));
    }

    @Test
    public void seekBarReleaseJumpsToTheShownPage() {
        readpdf activity = open();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // setProgress alone only updates the pageseek label; the jump happens on
        // onStopTrackingTouch, which is called here by hand because no real touch occurs.
        seekBar.setProgress(2);
        assertEquals("2", ((TextView) activity.findViewById(R.id.pageseek)).getText().toString());
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 2 is saved as page 1, 0-based, and the counter reads "2 of 5".
        assertEquals("1", Host.pref("Page", path));
        assertEquals("  2 of 5  ", counter(activity));
    }

    @Test
    public void nightModeFlipsAndIsKept() {
        readpdf activity = open();
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        PDFView pdfScroll = activity.findViewById(R.id.pdfViewScroll);
        // In day mode the button shows the night icon; each press writes "Yes" or "No" under Night
        // in the Page preferences and sets both the paged and the scrolling PDFView.
        assertEquals(R.drawable.night, icon(activity, R.id.night));
        Host.click(activity, "Night");
        assertEquals("Yes", Host.pref("Page", "Night"));
        assertTrue(pdfView.isNightMode() && pdfScroll.isNightMode());
        assertEquals(R.drawable.day, icon(activity, R.id.night));
        Host.click(activity, "Night");
        assertEquals("No", Host.pref("Page", "Night"));
        assertFalse(pdfView.isNightMode() || pdfScroll.isNightMode());
        assertEquals(R.drawable.night, icon(activity, R.id.night));

        // Night is seeded "Yes" before a fresh open, so the mode and the day icon must come from
        // the preference at start.
        Host.prefs("Page", "Night", "Yes");
        activity = open();
        assertTrue(((PDFView) activity.findViewById(R.id.pdfView)).isNightMode());
        assertEquals(R.drawable.day, icon(activity, R.id.night));
    }

    @Test
    public void orientationReloadsAtTheSavedPage() {
        readpdf activity = open();
        // The page is saved after opening, so the Paging toggle has to reload from the preference,
        // not from the view's current page: stored 4 shows "5 of 5".
        Host.prefs("Page", path, "4");
        Host.click(activity, "Paging");
        // The first toggle shows the verti icon and the second the hori icon; after each toggle
        // the counter follows the page stored just before it.
        assertEquals(R.drawable.verti, icon(activity, R.id.swept));
        assertEquals("  5 of 5  ", counter(activity));
        Host.prefs("Page", path, "1");
        Host.click(activity, "Paging");
        assertEquals(R.drawable.hori, icon(activity, R.id.swept));
        assertEquals("  2 of 5  ", counter(activity));
    }

    @Test
    public void pageIsKeptAfterPagingBackToVertical() {
        // Runs the paging round trip in both night modes: a page chosen in each orientation is
        // saved, and a fresh open must show the last one, 5.
        for (String night : new String[]{"No", "Yes"}) {
            Host.prefs("Page", "Night", night);
            readpdf activity = open();
            goTo(activity, "3");
            Host.click(activity, "Paging");
            goTo(activity, "2");
            Host.click(activity, "Paging");
            goTo(activity, "5");
            // open() starts a new reader, so this reads the saved page back rather than the
            // current view.
            assertEquals("  5 of 5  ", counter(open()));
        }
    }

    @Test
    public void withoutOfflineThePageIsKeyedByTheDataUri() {
        // Without the Offline extra the file arrives as the intent's data URI, and the page is
        // keyed by the URI string instead of the path.
        Uri uri = Uri.fromFile(new File(path));
        Host.prefs("Page", uri.toString(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), readpdf.class).setData(uri).putExtra("Name", path);
        readpdf activity = Host.start(readpdf.class, intent);
        assertEquals("  2 of 5  ", counter(activity));
        goTo(activity, "4");
        assertEquals("3", Host.pref("Page", uri.toString()));
        // Nothing is written under the bare path.
        assertNull(Host.pref("Page", path));
        // For a file URI, getPath is the file's path, which is what goes into File under key "1".
        assertEquals(uri.getPath(), Host.pref("File", "1"));
    }

    @Test
    public void backShowsTheInterstitialToUsersWithAds() {
        // Each interstitial shown writes one "Ads" log line, so the log count tracks shows; the
        // count is cumulative over the test.
        readpdf activity = open();
        activity.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        activity = open();
        // The Back button path adds two more lines, making 3, and finishes the reader.
        Host.click(activity, "Back");
        assertEquals(3, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(activity.isFinishing());

        // With Admin "Yes" in the Std preferences no ad is shown, so the count stays 3, yet back
        // still finishes the reader.
        Host.prefs("Std", "Admin", "Yes");
        activity = open();
        activity.onBackPressed();
        assertEquals(3, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostConnectionOpensOffline() {
        // Ethernet counts as a connection, and one lost after the reader has gone opens nothing.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        readpdf activity = open();
        // While connected, no other screen is started.
        assertNull(Host.next());
        activity.onBackPressed();
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.idleFor(300);
        assertNull(Host.next());

        // The network was cleared above, so a new reader moves to offline within 100 ms and
        // finishes itself.
        activity = open();
        Host.idleFor(100);
        assertEquals(offline.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
