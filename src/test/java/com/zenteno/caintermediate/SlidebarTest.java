/*
 * Tests the slidebar menu, which hands a result code back to its caller and finishes. The section
 * buttons return codes 1 to 4 in order, while back and the Back button cancel. The root background
 * goes from pink to orange on leaving. Link rows open webview with URLs read from AppLogic/AppData
 * in the database. More Apps and Share App use that data's MoreApp and ShareApp values, and the
 * native ad shows only when Admin is not "Yes" and AdsView is not "No".
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidebarTest extends AppTest {

    /**
     * The store listing URL that Share App appends to its text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zenteno.caintermediate";

    @Test
    public void sectionsReturnTheirCodes() {
        // Index code-1 pairs each label with its result code, from New Release as 1 to Home as 4.
        String[] sections = {"New Release", "Category", "Top Books", "Home"};
        for (int code = 1; code <= 4; code++) {
            // A new menu is started for each section because every click finishes it.
            slidebar activity = Host.start(slidebar.class);
            Host.click(activity, sections[code - 1]);
            assertEquals(code, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backAndGobackCancel() {
        slidebar activity = Host.start(slidebar.class);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        activity = Host.start(slidebar.class);
        Host.click(activity, "Back");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundTurnsPinkThenOrangeOnLeaving() {
        slidebar activity = Host.start(slidebar.class);
        View root = activity.findViewById(R.id.rrrr);
        // The pink background appears only after the looper has run for a while after start.
        Host.idleFor(200);
        assertEquals(R.drawable.pink, shadowOf(root.getBackground()).getCreatedFromResId());
        activity.onBackPressed();
        // Orange is set as soon as back is pressed, with no extra wait.
        assertEquals(R.drawable.orange, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void linksOpenInWebviewFromAppData() {
        // Each pair is a button label and its AppData child key; for Privacy Policy, Contact Us,
        // Request a Book and About Developer the label and the key differ.
        String[][] links = {{"Feedback", "Feedback"}, {"Report", "Report"}, {"DMCA", "DMCA"}, {"Privacy Policy", "Privacy"},
                {"Contact Us", "Contact"}, {"Request a Book", "ReqBook"}, {"About Developer", "AboutDeveloper"}};
        for (String[] link : links) {
            // The values are written before the menu starts, so it reads them when it opens.
            Host.db("AppLogic/AppData/" + link[1]).setValue("https://links.example/" + link[1]);
        }
        slidebar activity = Host.start(slidebar.class);
        for (String[] link : links) {
            Host.click(activity, link[0]);
            Intent intent = Host.next();
            assertEquals(webview.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://links.example/" + link[1], intent.getStringExtra("Link"));
            // Opening a link sets no result, so the result code stays cancelled.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
        // The closed menu keeps no listener on AppData.
        Host.db("AppLogic/AppData/Feedback").setValue("https://links.example/changed");
        Host.idle();
        // Feedback is the field the menu read the URL into; it must still hold the first value.
        assertEquals("https://links.example/Feedback", activity.Feedback);
    }

    @Test
    public void moreAppsAndShare() {
        // AppData is saved and then removed, so the first menu starts with no links; it is
        // restored before the new values are added.
        Object appData = Host.value("AppLogic/AppData");
        Host.db("AppLogic/AppData").removeValue();
        slidebar activity = Host.start(slidebar.class);
        Host.click(activity, "More Apps");
        // With no MoreApp value the button starts nothing and the menu stays open.
        assertNull(Host.next());
        assertFalse(activity.isFinishing());

        Host.db("AppLogic/AppData").setValue(appData);
        Host.db("AppLogic/AppData/MoreApp").setValue("https://apps.example/more");
        Host.db("AppLogic/AppData/ShareApp").setValue("Try this app");
        activity = Host.start(slidebar.class);
        Host.click(activity, "More Apps");
        Intent view = Host.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://apps.example/more"), view.getData());

        Host.click(activity, "Share App");
        // Share starts a chooser, and the ACTION_SEND intent rides in the chooser's EXTRA_INTENT.
        Intent share = Host.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the ShareApp value, a blank line, the store label, and then the listing URL.
        assertEquals("Try this app\n\n *Play Store Link* : " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nativeAdShowsOnlyForUsersWithAds() {
        slidebar activity = Host.start(slidebar.class);
        // By default the ad shows: child 0 of id_native_ad is the inflated ad layout, whose
        // headline comes from the delivered ad, "Ad".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nativead).getVisibility());
        ViewGroup ad = activity.findViewById(R.id.id_native_ad);
        assertEquals("Ad", ((TextView) ad.getChildAt(0).findViewById(R.id.ad_headline)).getText().toString());

        // For an admin the ad block is hidden and nothing is inflated into it.
        Host.prefs("Std", "Admin", "Yes");
        activity = Host.start(slidebar.class);
        assertEquals(View.GONE, activity.findViewById(R.id.nativead).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.id_native_ad)).getChildCount());

        Host.prefs("Std", "Admin", "No");
        // AdsView "No" in the Ads preferences also hides the ad for a non-admin.
        Host.prefs("Ads", "AdsView", "No");
        activity = Host.start(slidebar.class);
        assertEquals(View.GONE, activity.findViewById(R.id.nativead).getVisibility());
    }
}
