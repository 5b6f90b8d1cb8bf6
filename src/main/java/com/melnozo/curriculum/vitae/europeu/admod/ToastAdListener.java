/*
 * Listens for ad events: it keeps the Context it is given and overrides the load, load-failure,
 * open, leave-application and close callbacks with empty bodies, so none of these events triggers
 * any action.
 */
package com.melnozo.curriculum.vitae.europeu.admod;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    /** Constructor */
    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(int errorCode) {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdClosed() {}

}
