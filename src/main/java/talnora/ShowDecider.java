/*
 * Decides for each slot whether an ad may be shown, using daily counters in PrefsStore and limits
 * from the slot's AdRule. shouldShow first runs updateDayRecord, which resets the counters when
 * the day changes, and then compares them. recordImpression bumps the counters afterwards, so each
 * attempt is expected to be a shouldShow call followed by a recordImpression call.
 */
package talnora;

import android.content.Context;

import java.util.Calendar;

public class ShowDecider {
    private Context context;
    private int slotId;
    private static final boolean debug = DebugMode.isDebug();

    public ShowDecider(Context context, int slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void updateDayRecord() {
        // Only the day of the year is compared, so the same date a year later does
        // not count as a new day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Day of year runs from 1 to 366, so the default of 0 never matches and the first call
        // always resets the counters.
        int recordDay = PrefsStore.getInstance(context).getDt(slotId, 0);
        if (debug) {
            AdLog.debug("sh", "today is " + today + ", recordDay is " + recordDay);
        }
        if (today != recordDay) {
            // tt counts every recorded attempt and fst counts only filled ones; both restart at
            // zero each new day.
            PrefsStore.getInstance(context).setTt(slotId, 0);
            PrefsStore.getInstance(context).setFst(slotId, 0);
            if (debug)
                AdLog.debug("sh", "write today of " + today);
            PrefsStore.getInstance(context).setDt(slotId, today);
        }
    }

    public String getAdId() {
        AdRule rule = AdConfig.getInstance(context).getRule(slotId);
        return rule == null ? null : rule.name;
    }

    public boolean isSlotEligible() {
        // Requires ads to be allowed, the SDK to be started through HandlerHolder.initialize, and
        // a slot id of at least 100.
        return AdConfig.getInstance(context).canShowAd() && HandlerHolder.initialized && slotId >= 100;
    }

    public boolean shouldShow() {
        if (!AdConfig.getInstance(context).canShowAdOnExit()) {
            AdLog.debug("sh", "fb not enabled");
        } else {
            updateDayRecord();
            int mt = getMaxTimes();
            // When ads cannot be shown, st is 0, so the attempt threshold is met at once and only
            // the fst limit applies.
            int st = AdConfig.getInstance(context).canShowAd() ? this.getShowTimes() : 0;
            int fst = PrefsStore.getInstance(context).getFst(slotId,0);
            int tt = PrefsStore.getInstance(context).getTt(slotId,0);
            int t = tt + 1;
            if (debug)
                AdLog.debug("sh", "s: " + slotId + "\nmt: " + mt + "\nst: " + st + "\nfst: " + fst + "\ntt: " + tt + "\nt: " + t);
            // Example with showTimes 3 and maxTimes 2: at tt 0 and 1, t is 1 and 2, which is below
            // 3, so nothing is shown; from tt 2 on, ads show until fst reaches 2 for the day.
            return t >= st && fst < mt;
        }
        return false;
    }

    private int getMaxTimes() {
        AdRule rule = AdConfig.getInstance(context).getRule(slotId);
        // With no rule, the limit is 0, so fst < mt is false and shouldShow never allows a show.
        return rule == null ? 0 : rule.maxTimes;
    }

    private int getShowTimes() {
        AdRule rule = AdConfig.getInstance(context).getRule(slotId);
        return rule == null ? 0 : rule.showTimes;
    }

    /**
     * Every call counts as an attempt; only filled ones count toward the daily maxTimes limit.
     */
    public void recordImpression(boolean filled) {
        PrefsStore store = PrefsStore.getInstance(context);
        store.incrementTt(slotId);
        if (filled) {
            store.incrementFst(slotId);
        }
    }

}
