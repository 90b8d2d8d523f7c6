/*
 * Shows one native ad full screen. start stores the holder in a static field and launches the
 * activity, and onCreate reads that field to fill a NativeAdLayout, so start must run before
 * onCreate. onCreate fills the headline, body and call to action from the ad, then lets the ad
 * draw its icon and media image into the layout's views. It registers the root with the overlay as
 * the clickable view, and the AdChoices click finishes the screen.
 */
package com.jhuc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jhuc.ads.internal.AbsNativeAd;

import java.util.Collections;

import talnora.NativeAdHolder;
import talnora.NativeAdLayout;

/**
 * The ad screen: shows the native ad of the holder it was started with. The footer takes the
 * click, and the square at the top right closes the screen.
 */
public class IActivity extends Activity {
    private static NativeAdHolder holder;

    public static void start(Context context, NativeAdHolder adHolder) {
        holder = adHolder;
        Intent intent = new Intent(context, IActivity.class);
        // NEW_TASK lets start be called with a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ad from the latest start call, so two starts before this runs show the second
        // ad.
        AbsNativeAd nativeAd = holder.nativeAd;
        NativeAdLayout layout = new NativeAdLayout(this);
        layout.setHeadline(nativeAd.getTitle());
        layout.setBody(nativeAd.getShortDesc());
        layout.setCallToAction(nativeAd.getCallToAction());
        nativeAd.displayIcon(layout.getIconImage());
        nativeAd.displayImage(layout.getMediaImage());
        nativeAd.registerViewForInteraction(layout.getRootView(), Collections.singletonList(layout.getOverlayView()));
        layout.setAdChoicesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(layout.getRootView());
    }
}
