/*
 * Translates a stored default-sorting string such as "price_high_to_low" into each form the app
 * needs: a position in the shared sortingList, an admin sort string, a Storefront
 * ProductCollectionSortKeys value, and a flag that marks the descending variants. All four methods
 * recognise the same eight strings. A null or unrecognised string gives the best-selling result in
 * each method (1, "best-selling", BEST_SELLING, false). The sort key merges each ascending and
 * descending pair, so the full ordering is only known by reading it together with
 * getDefaultSortingBool.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import com.shopify.buy3.Storefront;

public final class CollectionSortingKt {
    /**
     * Order matters: getDefaultSortingIndex returns positions into this list, so Featured is 0,
     * BestSelling 1, AtoZ 2, ZtoA 3, the two price entries 4 and 5, and the two date entries 6 and
     * 7.
     */
    private static final ArrayList<CollectionSorting> sortingList = CollectionsKt.arrayListOf(new CollectionSorting[]{CollectionSorting.Featured.INSTANCE, CollectionSorting.BestSelling.INSTANCE, CollectionSorting.AtoZ.INSTANCE, CollectionSorting.ZtoA.INSTANCE, CollectionSorting.PriceLowToHigh.INSTANCE, CollectionSorting.PriceHighToLow.INSTANCE, CollectionSorting.DateNewToOld.INSTANCE, CollectionSorting.DateOldToNew.INSTANCE});

    /**
     * Each case label is the String hashCode of the literal it then checks with equals. A string
     * that shares a hash but fails equals breaks out to the default, and so does null. For
     * example, "alpha_z_to_a" returns 3, which is ZtoA's position in sortingList.
     */
    public static final int getDefaultSortingIndex(String defaultSorting) {
        if (defaultSorting != null) {
            switch (defaultSorting.hashCode()) {
                case -2039872475:
                    if (defaultSorting.equals("date_old_to_new")) {
                        return 7;
                    }
                    break;
                case -1632221195:
                    // best_selling needs no branch of its own: it falls through to the default 1,
                    // which is BestSelling's position in the list.
                    defaultSorting.equals("best_selling");
                    break;
                case -1441004989:
                    if (defaultSorting.equals("alpha_z_to_a")) {
                        return 3;
                    }
                    break;
                case -712868603:
                    if (defaultSorting.equals("price_low_to_high")) {
                        return 4;
                    }
                    break;
                case -581076265:
                    if (defaultSorting.equals("price_high_to_low")) {
                        return 5;
                    }
                    break;
                case -290659282:
                    if (defaultSorting.equals("featured")) {
                        return 0;
                    }
                    break;
                case 972546835:
                    if (defaultSorting.equals("date_new_to_old")) {
                        return 6;
                    }
                    break;
                case 2138233557:
                    if (defaultSorting.equals("alpha_a_to_z")) {
                        return 2;
                    }
                    break;
            }
        }
        // Null, unknown strings and "best_selling" all end here.
        return 1;
    }

    /**
     * Maps the same eight strings to admin sort strings. Null or unknown input returns
     * "best-selling", which is also what "best_selling" gets through the default.
     */
    public static final String getDefaultSortingValueAdmin(String defaultSorting) {
        if (defaultSorting != null) {
            switch (defaultSorting.hashCode()) {
                case -2039872475:
                    if (defaultSorting.equals("date_old_to_new")) {
                        return "created-ascending";
                    }
                    break;
                case -1632221195:
                    defaultSorting.equals("best_selling");
                    break;
                case -1441004989:
                    if (defaultSorting.equals("alpha_z_to_a")) {
                        return "title-descending";
                    }
                    break;
                case -712868603:
                    if (defaultSorting.equals("price_low_to_high")) {
                        return "price-ascending";
                    }
                    break;
                case -581076265:
                    if (defaultSorting.equals("price_high_to_low")) {
                        return "price-descending";
                    }
                    break;
                case -290659282:
                    if (defaultSorting.equals("featured")) {
                        return "manual";
                    }
                    break;
                case 972546835:
                    if (defaultSorting.equals("date_new_to_old")) {
                        return "created-descending";
                    }
                    break;
                case 2138233557:
                    if (defaultSorting.equals("alpha_a_to_z")) {
                        return "title-ascending";
                    }
                    break;
            }
        }
        return "best-selling";
    }

    /**
     * Returns one sort key per pair of directions: both title strings give TITLE, both price
     * strings give PRICE, and both date strings give CREATED. For example, "price_low_to_high" and
     * "price_high_to_low" both return PRICE, and only getDefaultSortingBool tells them apart. The
     * nested hash checks work like the switch statements in the other methods: a hash match still
     * has to pass equals.
     */
    public static final Storefront.ProductCollectionSortKeys getDefaultSortingValue(String defaultSorting) {
        if (defaultSorting != null) {
            int hashCode = defaultSorting.hashCode();
            if (hashCode != -2039872475) {
                if (hashCode != -1632221195) {
                    if (hashCode != -1441004989) {
                        if (hashCode != -712868603) {
                            if (hashCode != -581076265) {
                                if (hashCode != -290659282) {
                                    if (hashCode != 972546835) {
                                        if (hashCode == 2138233557 && defaultSorting.equals("alpha_a_to_z")) {
                                            return Storefront.ProductCollectionSortKeys.TITLE;
                                        }
                                    } else if (defaultSorting.equals("date_new_to_old")) {
                                        return Storefront.ProductCollectionSortKeys.CREATED;
                                    }
                                } else if (defaultSorting.equals("featured")) {
                                    return Storefront.ProductCollectionSortKeys.MANUAL;
                                }
                            } else if (defaultSorting.equals("price_high_to_low")) {
                                return Storefront.ProductCollectionSortKeys.PRICE;
                            }
                        } else if (defaultSorting.equals("price_low_to_high")) {
                            return Storefront.ProductCollectionSortKeys.PRICE;
                        }
                    } else if (defaultSorting.equals("alpha_z_to_a")) {
                        return Storefront.ProductCollectionSortKeys.TITLE;
                    }
                } else if (defaultSorting.equals("best_selling")) {
                    return Storefront.ProductCollectionSortKeys.BEST_SELLING;
                }
            } else if (defaultSorting.equals("date_old_to_new")) {
                return Storefront.ProductCollectionSortKeys.CREATED;
            }
        }
        // Null input and unmatched strings fall back to BEST_SELLING.
        return Storefront.ProductCollectionSortKeys.BEST_SELLING;
    }

    /**
     * Returns true only for "alpha_z_to_a", "price_high_to_low" and "date_new_to_old", the
     * descending member of each pair that getDefaultSortingValue merges. For example,
     * "date_new_to_old" gives CREATED and true, while "date_old_to_new" gives CREATED and false.
     * Null and all other strings return false.
     */
    public static final boolean getDefaultSortingBool(String defaultSorting) {
        if (defaultSorting != null) {
            switch (defaultSorting.hashCode()) {
                case -2039872475:
                    defaultSorting.equals("date_old_to_new");
                    break;
                case -1632221195:
                    defaultSorting.equals("best_selling");
                    break;
                case -1441004989:
                    if (defaultSorting.equals("alpha_z_to_a")) {
                        return true;
                    }
                    break;
                case -712868603:
                    defaultSorting.equals("price_low_to_high");
                    break;
                case -581076265:
                    if (defaultSorting.equals("price_high_to_low")) {
                        return true;
                    }
                    break;
                case -290659282:
                    defaultSorting.equals("featured");
                    break;
                case 972546835:
                    if (defaultSorting.equals("date_new_to_old")) {
                        return true;
                    }
                    break;
                case 2138233557:
                    defaultSorting.equals("alpha_a_to_z");
                    break;
            }
        }
        return false;
    }

    /**
     * Returns the shared static list itself rather than a copy, so any change a caller makes is
     * seen by every later caller and shifts the meaning of the indexes above.
     */
    public static final ArrayList<CollectionSorting> getSortingList() {
        return sortingList;
    }
}
