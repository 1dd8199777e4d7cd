package com.bratelor.shopifymobileapp.repository.models.sealedModels

/**
 * The sort orders in the order of the sorting dialog; the list of CollectionSortingKt.
 */
val sortingList: ArrayList<CollectionSorting>
    get() = CollectionSortingKt.getSortingList()
