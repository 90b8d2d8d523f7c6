/*
 * Implements every AbsNativeAd method with an empty body or a constant result, so it can stand
 * wherever an ad object is required. It never calls the listener it is given. A caller that waits
 * for onAdLoaded or onError on it gets no callback.
 */
package com.jhuc.ads.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhuc.ads.listeners.NativeAdListener;

import java.util.List;

/**
 * A native ad that never loads: every call does nothing and every getter gives null, 0 or false.
 */
public class NoopNativeAd extends AbsNativeAd {
    @Override public void setMobulaAdListener(NativeAdListener listener) {
    }

    @Override public void fill() {
    }

    @Override public int getTotal() {
        return 0;
    }

    /**
     * Null rather than this, so a caller asking for a cached ad must handle null.
     */
    @Override public AbsNativeAd getCacheAd() {
        return null;
    }

    @Override public void registerViewForInteraction(View container) {
    }

    @Override public void registerViewForInteraction(View container, List<View> clickableViews) {
    }

    /**
     * False here and in isAdLoading, so a caller checking both sees an ad that is neither loading
     * nor loaded.
     */
    @Override public boolean isAdLoaded() {
        return false;
    }

    @Override public boolean isAdLoading() {
        return false;
    }

    @Override public void unregisterView() {
    }

    @Override public void load() {
    }

    @Override public void destroy() {
    }

    @Override public void clearCache() {
    }

    /**
     * Null, like every String getter in this class; callers that put these values on views receive
     * null.
     */
    @Override public String getTitle() {
        return null;
    }

    @Override public String getShortDesc() {
        return null;
    }

    @Override public String getIconUrl() {
        return null;
    }

    @Override public String getImageUrl() {
        return null;
    }

    /**
     * 0, the same as getTotal and getAdChannelType.
     */
    @Override public float getRatings() {
        return 0;
    }

    @Override public String getCallToAction() {
        return null;
    }

    @Override public String getSource() {
        return null;
    }

    @Override public int getAdChannelType() {
        return 0;
    }

    @Override public void addAdChoicesView(ViewGroup viewContainer) {
    }

    /**
     * Leaves the ImageView untouched, so it keeps whatever image it already had; displayImage
     * below does the same.
     */
    @Override public void displayIcon(ImageView imageView) {
    }

    @Override public void displayImage(ImageView imageView) {
    }
}
