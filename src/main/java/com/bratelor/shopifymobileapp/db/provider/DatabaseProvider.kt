/*
 * Opens the app's SQLite file and, on first open, creates the cart, recently viewed and download
 * tables through each contract's CREATE_TABLE. On a version upgrade it drops all three tables and
 * recreates them. Raising DATABASE_VERSION therefore discards every stored cart line, history
 * entry and download record.
 */
package com.bratelor.shopifymobileapp.db.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bratelor.shopifymobileapp.controller.TABLE_NAME
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract

/**
 * The app's local database: the cart, the recently viewed products and the download items.
 */
class DatabaseProvider(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CartContract.CREATE_TABLE)
        db.execSQL(RecentlyViewedProductsContract.CREATE_TABLE)
        db.execSQL(DownloadItemsContract.CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS ${RecentlyViewedProductsContract.TABLE_RECENTLY_VIEWED}")
        db.execSQL("DROP TABLE IF EXISTS ${DownloadItemsContract.TABLE_DOWNLOAD_ITEMS}")
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "shopify_mobile_app.db"
        /**
         * onUpgrade runs only when this number rises above the version stored in the file.
         */
        const val DATABASE_VERSION = 1
    }
}
