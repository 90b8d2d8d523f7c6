/*
 * Maps slot ids to sid strings read from the s.cfg asset, which is a properties file with integer
 * keys. The map is loaded on the first getSid call and then cached in static fields.
 */
package talnora;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SidConverter {
    private static SparseArray<String> sidMap;
    private static boolean loaded;

    public static String getSid(Context ctx, int slotId) {
        if (!loaded) {
            sidMap = loadSidMap(ctx);
            // loaded is set even when reading failed, so the asset is read at most once and
            // lookups use whatever was parsed.
            loaded = true;
        }

        // An unknown slot id returns null.
        return sidMap.get(slotId);
    }

    private static SparseArray<String> loadSidMap(Context ctx) {
        SparseArray<String> result = new SparseArray<>();
        InputStream is = null;
        try {
            is = ctx.getAssets().open("s.cfg");
            BufferedInputStream bifs = new BufferedInputStream(is);

            Properties props = new Properties();
            props.load(bifs);

            Set<Map.Entry<Object, Object>> entries = props.entrySet();
            for (Map.Entry<Object,Object> entry : entries) {
                // A non-integer key throws NumberFormatException, which is caught below and ends
                // the loop, keeping only the entries already added in the properties' iteration
                // order.
                result.put(Integer.parseInt((String)entry.getKey()), (String)entry.getValue());
            }
            if(AdLog.isEnabled()) {
                AdLog.debug("SidConverter", "sids: " + result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the asset stream also ends the buffered wrapper's use; a null is ignored
            // when open failed.
            IoUtils.closeSilently(is);
        }

        return result;
    }
}
