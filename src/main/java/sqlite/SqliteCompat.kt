package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

internal fun isLocked(database: SupportSQLiteDatabase?): Boolean {
  // Always reports the database as unlocked.
  return false
}

// Executing SQL through this helper is not supported.
internal fun execSql(
  database: SupportSQLiteDatabase?, sql: String,
  @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?,
) {
  // Always throws, whatever the arguments.
  throw UnsupportedOperationException()
}
