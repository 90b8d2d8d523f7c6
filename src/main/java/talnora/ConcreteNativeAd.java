/*
 * Serves a house native ad built from recommendation data that the constructor loads once, so it
 * reports a single ad that is always loaded. load() only posts onAdLoaded to the main thread.
 * registerViewForInteraction wires clicks that open the ad's click URL and then notify the
 * listener. The text getters read straight from the loaded AdData. The icon comes from
 * RecommendHelper, and the main image goes through the shared ImageLoader with disk-only caching.
 */
package talnora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhuc.ads.internal.AbsNativeAd;
import com.jhuc.ads.listeners.NativeAdListener;

import java.util.List;

public class ConcreteNativeAd extends AbsNativeAd {
    private AdData adData;
    private Context context;
    private NativeAdListener listener;
    private DisplayImageOptions displayOptions;

    {
        // Images are decoded as RGB_565 and kept only in the disk cache, never in the memory
        // cache.
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
    }

    public ConcreteNativeAd(Context context) {
        this.context = context;
        // Every getter and the click handler read adData, so it is fetched here, before any of
        // them can run.
        adData = RecommendHelper.loadRecommend(context);
    }

    @Override public void setMobulaAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override public void fill() {

    }

    @Override public int getTotal() {
        return 1;
    }

    @Override public AbsNativeAd getCacheAd() {
        return this;
    }

    @Override public void registerViewForInteraction(View container) {
        registerViewForInteraction(container, null);
    }

    /**
     * With a null list the whole container becomes clickable; otherwise only the listed views get
     * the listener and the container itself is left untouched.
     */
    @Override public void registerViewForInteraction(final View container, List<View> clickableViews) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adData.clickUrl));
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and
                // Android requires this flag to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // The listener is optional, so the click still opens the URL when none was set.
                if (listener != null) {
                    listener.onClick();
                }
            }
        };

        if (clickableViews == null) {
            container.setOnClickListener(clickListener);
        } else {
            for (View clickableView : clickableViews) {
                clickableView.setOnClickListener(clickListener);
            }
        }
    }

    @Override public boolean isAdLoaded() {
        return true;
    }

    @Override public boolean isAdLoading() {
        return false;
    }

    @Override public void unregisterView() {
    }

    /**
     * The callback is posted rather than called directly, and the listener field is read only when
     * it runs, so a listener set right after load() still receives onAdLoaded on the main thread.
     */
    @Override public void load() {
        // this ad is always already loaded.
        HandlerHolder.mainHandler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override public void destroy() {

    }

    @Override public void clearCache() {

    }

    @Override public String getTitle() {
        return adData.title;
    }

    @Override public String getShortDesc() {
        return adData.shortDesc;
    }

    @Override public String getIconUrl() {
        return adData.iconUrl;
    }

    @Override public String getImageUrl() {
        return adData.imageUrl;
    }

    @Override public float getRatings() {
        return 0;
    }

    @Override public String getCallToAction() {
        return adData.callToAction;
    }

    @Override public String getSource() {
        return "";
    }

    @Override public int getAdChannelType() {
        return 0;
    }

    @Override public void addAdChoicesView(ViewGroup viewContainer) {
    }

    @Override public void displayIcon(ImageView imageView) {
        // The icon is resolved synchronously through RecommendHelper rather than through the image
        // loader used for the main image.
        Drawable d = RecommendHelper.loadDrawable(context, adData.iconUrl);
        imageView.setImageDrawable(d);
    }

    @Override public void displayImage(ImageView imageView) {
        String imageUrl = adData.imageUrl;
        // A null or empty URL clears the view, so a reused ImageView does not keep a previous
        // image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader imageLoader = ImageLoaderHolder.getImageLoader(context);
            imageLoader.displayImage(imageUrl, imageView, displayOptions);
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
