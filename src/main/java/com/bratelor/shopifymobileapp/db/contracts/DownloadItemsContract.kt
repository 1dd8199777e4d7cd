/*
 * Stores download records in their own SQLite table and reads them back as DownloadItems. Each
 * public call wraps its work in withContext, so it may be called from a coroutine on the main
 * thread. The private query helper does the cursor work and is called only from inside those
 * switches. Rows come back ordered by id.
 */
package com.bratelor.shopifymobileapp.db.contracts

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.bratelor.shopifymobileapp.db.pojo.DownloadItems
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The download items table, keyed by the DownloadManager id. Every call runs on the IO dispatcher.
 */
class DownloadItemsContract(private val daoProvider: DaoProvider) {

    /**
     * An item with an id already stored replaces the stored one.
     */
    suspend fun addItem(item: DownloadItems) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put(COLUMN_ID, item.id)
            put(COLUMN_URL, item.url)
            put(COLUMN_TITLE, item.title)
            put(COLUMN_EXTENSION, item.extension)
            put(COLUMN_STATE, item.state)
            put(COLUMN_PATH, item.path)
            put(COLUMN_DOWNLOADED_PATH, item.downloadedPath)
            put(COLUMN_TAG, item.tag)
        }
        // CONFLICT_REPLACE deletes the stored row with this id and inserts the new one, so fields
        // that are null here do not keep the old values.
        daoProvider.database.insertWithOnConflict(
            TABLE_DOWNLOAD_ITEMS, null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
        // Makes the result Unit instead of the row id returned by insertWithOnConflict.
        Unit
    }

    suspend fun getItems(id: Long): DownloadItems? = withContext(Dispatchers.IO) {
        // The id is the primary key, so at most one row matches, and no match gives null.
        query("$COLUMN_ID = ?", arrayOf(id.toString())).firstOrNull()
    }

    suspend fun updateDownloadStatusById(id: Long, state: Int) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply { put(COLUMN_STATE, state) }
        // Only the state column changes, and an unknown id updates no row.
        daoProvider.database.update(TABLE_DOWNLOAD_ITEMS, values, "$COLUMN_ID = ?", arrayOf(id.toString()))
        Unit
    }

    suspend fun getAllItems(): List<DownloadItems> = withContext(Dispatchers.IO) {
        query(null, null)
    }

    suspend fun getAllItemsByTag(tag: String): List<DownloadItems> = withContext(Dispatchers.IO) {
        // This is an exact match, so rows with a NULL tag never match.
        query("$COLUMN_TAG = ?", arrayOf(tag))
    }

    private fun query(selection: String?, selectionArgs: Array<String>?): List<DownloadItems> {
        val items = ArrayList<DownloadItems>()
        daoProvider.database.query(
            TABLE_DOWNLOAD_ITEMS, null, selection, selectionArgs, null, null, COLUMN_ID
        ).use { cursor ->
            while (cursor.moveToNext()) {
                items.add(cursor.toDownloadItems())
            }
        }
        return items
    }

    /**
     * getString gives null for NULL text cells, which the nullable fields accept. state and path
     * come from NOT NULL columns with defaults 0 and -1.
     */
    private fun Cursor.toDownloadItems() = DownloadItems(
        id = getLong(getColumnIndexOrThrow(COLUMN_ID)),
        url = getString(getColumnIndexOrThrow(COLUMN_URL)),
        title = getString(getColumnIndexOrThrow(COLUMN_TITLE)),
        extension = getString(getColumnIndexOrThrow(COLUMN_EXTENSION)),
        state = getInt(getColumnIndexOrThrow(COLUMN_STATE)),
        path = getInt(getColumnIndexOrThrow(COLUMN_PATH)),
        downloadedPath = getString(getColumnIndexOrThrow(COLUMN_DOWNLOADED_PATH)),
        tag = getString(getColumnIndexOrThrow(COLUMN_TAG))
    )

    companion object {
        const val TABLE_DOWNLOAD_ITEMS = "download_items"
        const val COLUMN_ID = "id"
        const val COLUMN_URL = "url"
        const val COLUMN_TITLE = "title"
        const val COLUMN_EXTENSION = "extension"
        const val COLUMN_STATE = "state"
        const val COLUMN_PATH = "path"
        const val COLUMN_DOWNLOADED_PATH = "downloaded_path"
        const val COLUMN_TAG = "tag"

        // Without AUTOINCREMENT, id is the rowid alias, so the value passed in becomes the key
        // instead of a generated one.
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_DOWNLOAD_ITEMS (" +
                "$COLUMN_ID INTEGER PRIMARY KEY, " +
                "$COLUMN_URL TEXT, " +
                "$COLUMN_TITLE TEXT, " +
                "$COLUMN_EXTENSION TEXT, " +
                "$COLUMN_STATE INTEGER NOT NULL DEFAULT 0, " +
                "$COLUMN_PATH INTEGER NOT NULL DEFAULT -1, " +
                "$COLUMN_DOWNLOADED_PATH TEXT, " +
                "$COLUMN_TAG TEXT)"
    }
}
