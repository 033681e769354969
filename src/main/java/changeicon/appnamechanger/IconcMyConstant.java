/*
 * Shows full-screen ads from either AdMob or Audience Network. Both methods build a new ad, attach
 * a listener, and only then request the ad, so the listener is in place when any load result
 * arrives. Showing happens inside the load callback. No field keeps an ad: each one is reachable
 * only through its local variable and its listener.
 */
package changeicon.appnamechanger;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial ads shown between screens. Each call loads a new ad and shows it once it has
 * loaded; the ad unit and placement ids are string resources.
 */
public class IconcMyConstant {

    /**
     * AdMob interstitial.
     */
    public static void showIntertitialAds(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show only from the load callback, because an ad that has not loaded yet has
                // nothing to display.
                interstitialAd.show();
            }
        });
        // No failure callback is overridden, so a failed AdMob load ends without any report.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Audience Network interstitial.
     */
    public static void loadfacebookAd(Context context) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged, with an empty tag, and nothing is shown.
                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // This must come after setAdListener, because a load result reported before a listener is
        // set would not reach this one.
        interstitialAd.loadAd();
    }
}
