// Stand-in for the ad service, not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    /**
     * Reports a load at once, unlike the real view, which fetches the ad asynchronously and may
     * fail.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }
}
