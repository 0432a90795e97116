/*
 * Stand-in for Google Mobile Ads (AdMob): only the type the app's load callback names. The stand-in
 * always delivers its plain ad, so it never reports a failed load.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private LoadAdError() {
    }
}
