/*
 * Gson fills the private fields of these final classes by reflection from the snake_case keys, and
 * callers read them only through getters, so a parsed settings object is never changed here. The
 * root holds the on/off flags, the upload limits and three nested groups. The helpful and verified
 * checks read through displaySettings and turn each null case into false.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Display settings and texts of the Hulk reviews app for the store. status tells whether the app
 * is on; the helpful and verified switches come from displaySettings.
 */
public final class HulkReviewSettings {

    /**
     * A primitive boolean, so a reply without status reads as false, the same as an explicit
     * false.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("questions_enabled")
    private boolean questionsEnabled;

    /**
     * Integer rather than int: a missing limit stays null, distinct from a limit of 0, so callers
     * that unbox it must handle null.
     */
    @SerializedName("image_upload_limit")
    private Integer imageUploadLimit;

    @SerializedName("video_upload_limit")
    private Integer videoUploadLimit;

    @SerializedName("button_settings")
    private ButtonSettings buttonSettings;

    @SerializedName("display_settings")
    private DisplaySettings displaySettings;

    @SerializedName("language")
    private Language language;

    public boolean getStatus() {
        return status;
    }

    public boolean isQuestionsEnabled() {
        return questionsEnabled;
    }

    /**
     * Boolean.TRUE.equals avoids unboxing a null helpful. Missing display settings, a null helpful
     * or a false all give false; only an explicit true gives true.
     */
    public boolean isHelpfulEnabled() {
        return displaySettings != null && Boolean.TRUE.equals(displaySettings.getHelpful());
    }

    /**
     * Same rule as isHelpfulEnabled, applied to the verified switch.
     */
    public boolean isVerifiedEnabled() {
        return displaySettings != null && Boolean.TRUE.equals(displaySettings.getVerified());
    }

    public Integer getImageUploadLimit() {
        return imageUploadLimit;
    }

    public Integer getVideoUploadLimit() {
        return videoUploadLimit;
    }

    public ButtonSettings getButtonSettings() {
        return buttonSettings;
    }

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    public Language getLanguage() {
        return language;
    }

    public static final class ButtonSettings {

        @SerializedName("button_text")
        private String buttonText;

        @SerializedName("zero_reviews_text")
        private String zeroReviewsText;

        public String getButtonText() {
            return buttonText;
        }

        public String getZeroReviewsText() {
            return zeroReviewsText;
        }
    }

    public static final class DisplaySettings {

        /**
         * Boxed Booleans keep three states: true, false, or null when the key is absent.
         */
        @SerializedName("helpful")
        private Boolean helpful;

        @SerializedName("name")
        private Boolean name;

        @SerializedName("verified")
        private Boolean verified;

        public Boolean getHelpful() {
            return helpful;
        }

        /**
         * Unlike helpful and verified, name has no null-safe accessor on the root, so callers get
         * the raw Boolean and must handle null.
         */
        public Boolean getName() {
            return name;
        }

        public Boolean getVerified() {
            return verified;
        }
    }

    public static final class Language {

        @SerializedName("header")
        private Header header;

        /**
         * The modal texts are parsed into HulkReviewLanguage.
         */
        @SerializedName("modal")
        private HulkReviewLanguage modal;

        /**
         * Both lists share ListTexts, so each one carries only its own helpful label.
         */
        @SerializedName("reviews_list")
        private ListTexts reviewsList;

        @SerializedName("questions_list")
        private ListTexts questionsList;

        public Header getHeader() {
            return header;
        }

        public HulkReviewLanguage getModal() {
            return modal;
        }

        public ListTexts getReviewsList() {
            return reviewsList;
        }

        public ListTexts getQuestionsList() {
            return questionsList;
        }
    }

    public static final class Header {

        @SerializedName("reviews")
        private String reviews;

        @SerializedName("questions")
        private String questions;

        public String getReviews() {
            return reviews;
        }

        public String getQuestions() {
            return questions;
        }
    }

    /**
     * Texts of the review and question lists; the label is the "was this helpful" question.
     */
    public static final class ListTexts {

        @SerializedName("is_helpful_label")
        private String isHelpfulLabel;

        /**
         * Despite its prefix, this returns the label text, not a flag; it is null when the key is
         * missing.
         */
        public String isHelpfulLabel() {
            return isHelpfulLabel;
        }
    }
}
