/*
 * Holds the display names of the custom section kinds as string constants. Code can compare an
 * incoming section type string against these values. The private constructor stops outside code
 * from making new objects, leaving INSTANCE as the only one. Matching uses exact text, so case and
 * spaces count: "Logo List" has a capital L, while "Collection list" does not.
 */
package com.bratelor.shopifymobileapp.ui.customSections;

public final class SectionTypes {
    public static final String SECTION_BLOG = "Blog";
    public static final String SECTION_COLLECTION_LIST = "Collection list";
    public static final String SECTION_COUNTDOWN_TIMER = "Countdown timer";

    /**
     * Created once when the class loads. It carries no state, since every member is a static
     * constant.
     */
    public static final SectionTypes INSTANCE = new SectionTypes();
    public static final String SECTION_FEATURED_COLLECTION = "Featured collection";
    public static final String SECTION_FEATURED_PRODUCT = "Featured product";
    public static final String SECTION_FLASH_TEXT = "Flash text";
    /**
     * The value carries a prefix that the constant name lacks. Compare against the constant rather
     * than a retyped string.
     */
    public static final String SECTION_FORM_BUILDER = "Hulk Form builder";
    public static final String SECTION_IMAGE_BANNER = "Image banner";
    public static final String SECTION_INSTAGRAM_FEED = "Instagram feed";
    public static final String SECTION_LOGO_LIST = "Logo List";
    public static final String SECTION_META_FIELD = "Metafield";
    public static final String SECTION_NEWS_LETTER = "Newsletter";
    public static final String SECTION_OFFER_CAROUSEL = "Offer carousel";
    public static final String SECTION_OFFER_POPUP = "Offer popup";
    public static final String SECTION_RECENTLY_VIEWED = "Recently viewed";
    public static final String SECTION_SEPARATOR = "Separator";
    public static final String SECTION_SLIDE_SHOW = "Slideshow";
    public static final String SECTION_SOCIAL_MEDIA = "Social media";
    public static final String SECTION_TEXT_BLOCK = "Text block";
    public static final String SECTION_TRUST_BADGE = "Trust badge";
    public static final String SECTION_VIDEO = "Video";

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private SectionTypes() {
    }
}
