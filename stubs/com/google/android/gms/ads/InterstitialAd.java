// Stand-in for the ad service's full-screen ad: the ad service is not rebuilt. loadAd makes the ad
// loaded at once; show() on a loaded ad logs it, and it ends closed and no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        Log.i("InterstitialAd", "shown");
        mLoaded = false;
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }
}
