/*
 * Keeps a history of viewed products in a SQLite table, read back per store with the newest insert
 * first. insertData always adds a row, so viewing a product twice stores it twice unless the
 * caller first calls deleteProduct with the same product and store. Deleting and reading both
 * compare through IFNULL and orEmpty, so a null store name and an empty one count as the same
 * store.
 */
package com.bratelor.shopifymobileapp.db.contracts

import android.content.ContentValues
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.db.provider.DaoProvider

/**
 * The recently viewed products table, one list per store name, newest first.
 */
class RecentlyViewedProductsContract(private val daoProvider: DaoProvider) {

    fun insertData(recentlyViewed: RecentlyViewed) {
        val values = ContentValues().apply {
            put(COLUMN_PRODUCT_ID, recentlyViewed.productId)
            put(COLUMN_STORE_NAME, recentlyViewed.storeName)
            put(COLUMN_TITLE, recentlyViewed.title)
            put(COLUMN_VENDOR, recentlyViewed.vendor)
            put(COLUMN_IMAGE, recentlyViewed.image)
            put(COLUMN_CURRENT_PRICE, recentlyViewed.currentPrice)
            put(COLUMN_OLD_PRICE, recentlyViewed.oldPrice)
        }
        // No cap on the row count applies here, and every call adds one row.
        daoProvider.database.insert(TABLE_RECENTLY_VIEWED, null, values)
    }

    fun deleteProduct(productId: String?, storeName: String?) {
        // Removes every row with this product and store, duplicates included. The same product
        // saved under another store stays.
        daoProvider.database.delete(
            TABLE_RECENTLY_VIEWED,
            "IFNULL($COLUMN_PRODUCT_ID, '') = ? AND IFNULL($COLUMN_STORE_NAME, '') = ?",
            arrayOf(productId.orEmpty(), storeName.orEmpty())
        )
    }

    fun getRecentlyViewedProducts(store: String?): ArrayList<RecentlyViewed> {
        val products = ArrayList<RecentlyViewed>()
        // Descending id order lists the latest insert first, since AUTOINCREMENT ids only grow.
        // Example: ids 1, 2, 3 come back as 3, 2, 1.
        daoProvider.database.query(
            TABLE_RECENTLY_VIEWED, null,
            "IFNULL($COLUMN_STORE_NAME, '') = ?", arrayOf(store.orEmpty()),
            null, null, "$COLUMN_ID DESC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                products.add(RecentlyViewed().apply {
                    productId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PRODUCT_ID))
                    storeName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STORE_NAME))
                    title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE))
                    vendor = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VENDOR))
                    image = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IMAGE))
                    currentPrice = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CURRENT_PRICE))
                    oldPrice = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_OLD_PRICE))
                })
            }
        }
        return products
    }

    companion object {
        const val TABLE_RECENTLY_VIEWED = "recently_viewed"
        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_STORE_NAME = "store_name"
        const val COLUMN_TITLE = "title"
        const val COLUMN_VENDOR = "vendor"
        const val COLUMN_IMAGE = "image"
        const val COLUMN_CURRENT_PRICE = "current_price"
        const val COLUMN_OLD_PRICE = "old_price"

        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_RECENTLY_VIEWED (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_PRODUCT_ID TEXT, " +
                "$COLUMN_STORE_NAME TEXT, " +
                "$COLUMN_TITLE TEXT, " +
                "$COLUMN_VENDOR TEXT, " +
                "$COLUMN_IMAGE TEXT, " +
                "$COLUMN_CURRENT_PRICE TEXT, " +
                "$COLUMN_OLD_PRICE TEXT)"
    }
}
