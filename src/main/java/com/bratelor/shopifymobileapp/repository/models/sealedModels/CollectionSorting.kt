/*
 * Each sort order is a singleton object whose title is its dialog label. Callers therefore compare
 * by identity or with a when over the sealed class, and the compiler checks that all eight are
 * covered.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

/**
 * A sort order of product lists; sortingList holds them in the order of the sorting dialog.
 */
sealed class CollectionSorting(val title: String) {
    object Featured : CollectionSorting("Featured")
    object BestSelling : CollectionSorting("Best selling")
    object AtoZ : CollectionSorting("Alphabetically, A-Z")
    object ZtoA : CollectionSorting("Alphabetically, Z-A")
    object PriceLowToHigh : CollectionSorting("Price, low to high")
    object PriceHighToLow : CollectionSorting("Price, high to low")
    object DateNewToOld : CollectionSorting("Date, new to old")
    object DateOldToNew : CollectionSorting("Date, old to new")
}
