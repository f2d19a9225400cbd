// Stand-in for the ad service: a load fills on the main thread's next turn, and a shown ad is
// closed at once, as if by the user, and the listener is told.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
            }
        });
    }

    /**
     * The SDK shows only a loaded ad; this stub clears loaded and calls onAdClosed even when
     * nothing was loaded.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
