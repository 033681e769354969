// Stand-in for Audience Network's AdChoicesView.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * Ignores the ad and draws nothing, whereas Audience Network's AdChoicesView shows the ad's
     * AdChoices icon.
     */
    public AdChoicesView(Context context, NativeBannerAd nativeAd, boolean expandable) {
        super(context);
    }
}
