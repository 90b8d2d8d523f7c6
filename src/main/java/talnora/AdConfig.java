package talnora;

import android.content.Context;

/**
 * The ad config, read from the settings that PrefsStore keeps and the slot ids in s.cfg.
 */
public class AdConfig {
    private Context context;
    private static volatile AdConfig instance;

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton holds no activity; the
                    // first caller's context is used for good.
                    instance = new AdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AdConfig(Context context) {
        this.context = context;
    }

    public boolean canShowAd() {
        // False by default: with no stored setting no ads show.
        return PrefsStore.getInstance(context).getAe(false);
    }

    /**
     * Also false when the setting was never stored.
     */
    public boolean canShowAdOnExit() {
        return PrefsStore.getInstance(context).getOe(false);
    }

    /**
     * Null when s.cfg names no sid for the slot.
     */
    public AdRule getRule(int slotId) {
        String sid = SidConverter.getSid(context, slotId);
        if (sid == null) {
            return null;
        }
        PrefsStore store = PrefsStore.getInstance(context);
        AdRule rule = new AdRule();
        rule.name = sid;
        // Both counts fall back to 0 when the store has no value.
        rule.showTimes = store.getCs(0);
        rule.maxTimes = store.getCd(0);
        return rule;
    }
}
