/*
 * Gives every contract the helper's writable database, read on each property access.
 */
package com.bratelor.shopifymobileapp.db.provider

import android.database.sqlite.SQLiteDatabase

/**
 * Hands the contracts the open database; it is opened on first use.
 */
class DaoProvider(private val databaseProvider: DatabaseProvider) {
    val database: SQLiteDatabase
        get() = databaseProvider.writableDatabase
}
