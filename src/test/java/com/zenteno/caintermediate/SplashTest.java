/*
 * Tests where the splash screen routes and what it caches at start. With a connection it opens
 * mainscroll and finishes, while a PlayStoreUpdate1 value of "1" sends it to updateapp with that
 * flag name as Anim. With no active network it goes to nointernet. It also copies the ad unit ids
 * from Data/ZENTENO/AdNew into the AdID preferences. With DateCheck "Yes", a past AdsDate resets
 * the ad flags.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

    @Test
    public void shippedDataOpensTheMainScreen() {
        // Ethernet counts as a connection, and one lost after the splash has gone opens nothing.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        splash activity = Host.start(splash.class);
        // The wait lets the splash's posted work move on to the next screen.
        Host.idleFor(400);
        assertEquals(mainscroll.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.idleFor(300);
        assertNull(Host.next());
    }

    @Test
    public void updateFlagOpensUpdateapp() {
        // The flag is stored as the string "1".
        Host.db("AppLogic/PlayStoreUpdate1").setValue("1");
        Host.start(splash.class);
        Intent intent = Host.next();
        assertEquals(updateapp.class.getName(), intent.getComponent().getClassName());
        assertEquals("PlayStoreUpdate1", intent.getStringExtra("Anim"));
    }

    @Test
    public void cachesTheElevenAdIds() {
        // Ten In and Na ids plus one Re id; Host.map takes alternating keys and values.
        Host.db("Data/ZENTENO/AdNew").setValue(Host.map("In1", "i1", "In2", "i2", "In3", "i3", "In4", "i4", "In5", "i5",
                "Na1", "n1", "Na2", "n2", "Na3", "n3", "Na4", "n4", "Na5", "n5", "Re", "r"));
        Host.start(splash.class);
        String[] keys = {"In1", "In2", "In3", "In4", "In5", "Na1", "Na2", "Na3", "Na4", "Na5"};
        for (String key : keys) {
            // The expected value is the key's first letter in lower case plus its digit, so In3
            // gives i3 and Na4 gives n4.
            assertEquals(key.substring(0, 1).toLowerCase() + key.substring(2), Host.pref("AdID", key));
        }
        // Re has no digit, so it is checked on its own.
        assertEquals("r", Host.pref("AdID", "Re"));
    }

    @Test
    public void dateCheckResetsTheAdFlagsOnANewDay() {
        // Any past date counts as a new day: AdsView "No" becomes "Yes" and AdsReset is set to
        // "Yes".
        Host.prefs("Ads", "DateCheck", "Yes", "AdsDate", "01-Jan-2020", "AdsView", "No");
        Host.start(splash.class);
        assertEquals("Yes", Host.pref("Ads", "AdsView"));
        assertEquals("Yes", Host.pref("Ads", "AdsReset"));
    }

    @Test
    public void withoutDateCheckTheAdFlagsStay() {
        Host.prefs("Ads", "DateCheck", "No", "AdsDate", "01-Jan-2020", "AdsView", "No");
        Host.start(splash.class);
        assertEquals("No", Host.pref("Ads", "AdsView"));
        // With DateCheck "No", AdsReset is never written.
        assertNull(Host.pref("Ads", "AdsReset"));
    }

    @Test
    public void noNetworkOpensNointernet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash activity = Host.start(splash.class);
        Host.idleFor(100);
        assertEquals(nointernet.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
