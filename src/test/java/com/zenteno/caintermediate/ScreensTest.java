/*
 * Tests three small screens. webview loads its Link extra, and updateapp's Update button starts a
 * view intent for the app's store listing. Retry on both nointernet and offline starts splash and
 * finishes the screen. Host.next is read as the next intent that was started.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Test
    public void webviewLoadsItsLink() {
        webview activity = Host.start(webview.class, "Link", "https://links.example/page");
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("https://links.example/page", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void updateappOpensTheStoreListing() {
        updateapp activity = Host.start(updateapp.class, "Anim", "PlayStoreUpdate1");
        Host.click(activity, "Update");
        Intent intent = Host.next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The listing URL carries the app's package id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.zenteno.caintermediate"), intent.getData());
    }

    @Test
    public void retryStartsSplashAgain() {
        // Both no-connection screens share the same Retry behaviour, so they are checked in one
        // test.
        nointernet none = Host.start(nointernet.class);
        Host.click(none, "Retry");
        assertEquals(splash.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(none.isFinishing());
        offline off = Host.start(offline.class);
        Host.click(off, "Retry");
        assertEquals(splash.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(off.isFinishing());
    }
}
