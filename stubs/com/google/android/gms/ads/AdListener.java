// Stand-in for the ad service: the one event the app listens for.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
