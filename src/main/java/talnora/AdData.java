package talnora;

/**
 * Content of the recommend ad; a field is null when the recommend data has no value for it.
 */
public class AdData {
    /**
     * Filled by RecommendHelper from recommend.cfg keys of the same names.
     */
    public String title;
    public String shortDesc;
    public String iconUrl;
    public String imageUrl;
    public String callToAction;
    public String clickUrl;
}
