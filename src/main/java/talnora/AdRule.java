package talnora;

/**
 * Show rule of one ad slot: its ad id, the impressions needed before it shows, and its daily cap.
 */
public class AdRule {
    public String name;
    /**
     * Set from PrefsStore's cd value; 0 when it is unset.
     */
    public int maxTimes;
    /**
     * Set from PrefsStore's cs value; 0 when it is unset.
     */
    public int showTimes;
}
