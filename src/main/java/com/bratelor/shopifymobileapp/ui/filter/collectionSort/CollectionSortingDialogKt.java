package com.bratelor.shopifymobileapp.ui.filter.collectionSort;

/**
 * Declares no members, so there is no state or behavior here to preserve.
 */
public final class CollectionSortingDialogKt {
}
