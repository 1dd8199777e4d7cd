/*
 * Mutable holder filled per column by the recently viewed contract; any field may be null.
 */
package com.bratelor.shopifymobileapp.db.pojo

/**
 * A product the user opened, stored per store name.
 */
class RecentlyViewed {
    var productId: String? = null
    var storeName: String? = null
    var title: String? = null
    var vendor: String? = null
    var image: String? = null
    var currentPrice: String? = null
    var oldPrice: String? = null
}
