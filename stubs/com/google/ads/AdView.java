// Stand-in for the legacy AdMob SDK's AdView (no registry serves it): a plain Android view that
// counts ad requests and serves no ad, answering each request with onFailedToReceiveAd(NO_FILL).
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private final String adUnitId;
    private AdListener listener;
    private int requests;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        requests++;
        System.out.println("[AdView] loadAd #" + requests + " " + adUnitId + " " + adSize.width + "x" + adSize.height);
        if (listener != null)
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
    }

    public void stopLoading() {
        System.out.println("[AdView] stopLoading");
    }

    public void destroy() {
        System.out.println("[AdView] destroy after " + requests + " requests");
        listener = null;
    }
}
