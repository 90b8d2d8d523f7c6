/*
 * Reads the bundled recommend ad from the recommend.cfg asset, a Java properties file, into
 * AdData. It also loads asset drawables by name and saves, through PrefsStore, when the recommend
 * was last shown.
 */
package talnora;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Properties;

/**
 * The recommend ad ships with the SDK as the recommend.cfg asset; its icon is an asset too.
 */
public class RecommendHelper {

    public static AdData loadRecommend(Context context) {
        Properties props = new Properties();
        try {
            InputStream is = context.getAssets().open("recommend.cfg");
            try {
                props.load(is);
            } finally {
                IoUtils.closeSilently(is);
            }
        } catch (Exception ex) {
            AdLog.error("recommend", "no recommend data: " + ex);
        }
        AdData adData = new AdData();
        // getProperty gives null for any key the file lacks, so each field may be null on its own.
        adData.title = props.getProperty("title");
        adData.shortDesc = props.getProperty("shortDesc");
        adData.iconUrl = props.getProperty("iconUrl");
        adData.imageUrl = props.getProperty("imageUrl");
        adData.callToAction = props.getProperty("callToAction");
        adData.clickUrl = props.getProperty("clickUrl");
        return adData;
    }

    /**
     * Null when there is no asset of that name.
     */
    public static Drawable loadDrawable(Context context, String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            return Drawable.createFromStream(is, name);
        } catch (Exception ex) {
            // Any exception while opening or decoding gives null instead of throwing.
            return null;
        } finally {
            IoUtils.closeSilently(is);
        }
    }

    public static void markRecommendShown(Context context) {
        // Saves the current time in milliseconds since the epoch through setRlst.
        PrefsStore.getInstance(context).setRlst(System.currentTimeMillis());
    }
}
