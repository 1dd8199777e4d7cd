/*
 * Process-wide map from downloaded font keys to file paths, read by the typeface helpers.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews.utils;

import java.util.HashMap;

/**
 * Downloaded font files: the key is the font name plus weight (or a custom font's file name
 * without ".ttf"), the value the file's path.
 */
public final class Dataset {
    /**
     * A plain HashMap with no locking, so writes from one thread and reads from another need
     * outside coordination.
     */
    public static final HashMap<String, String> fontLocation = new HashMap<>();

    private Dataset() {
    }

    public static HashMap<String, String> getFontLocation() {
        return fontLocation;
    }
}
