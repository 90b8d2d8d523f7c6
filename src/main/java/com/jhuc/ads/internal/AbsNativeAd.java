/*
 * Declares, with no code of its own, what every native ad must offer. A caller attaches a listener
 * and loads the ad, then reads its title, description, image URLs, rating, call to action and
 * source. The ad draws itself into image views and registers container views for interaction;
 * unregisterView, destroy and clearCache undo that. NoopNativeAd is one subclass.
 */
package com.jhuc.ads.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhuc.ads.listeners.NativeAdListener;

import java.util.List;

/**
 * A native ad: its loading, its content, and the views it is shown in.
 */
public abstract class AbsNativeAd {
    public abstract void setMobulaAdListener(NativeAdListener listener);

    public abstract void fill();

    public abstract int getTotal();

    public abstract AbsNativeAd getCacheAd();

    public abstract void registerViewForInteraction(View container);

    /**
     * IActivity passes the layout root as the container and a one-item list holding its overlay
     * view.
     */
    public abstract void registerViewForInteraction(View container, List<View> clickableViews);

    public abstract boolean isAdLoaded();

    public abstract boolean isAdLoading();

    public abstract void unregisterView();

    public abstract void load();

    public abstract void destroy();

    public abstract void clearCache();

    public abstract String getTitle();

    public abstract String getShortDesc();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract float getRatings();

    public abstract String getCallToAction();

    public abstract String getSource();

    public abstract int getAdChannelType();

    public abstract void addAdChoicesView(ViewGroup viewContainer);

    public abstract void displayIcon(ImageView imageView);

    public abstract void displayImage(ImageView imageView);
}
