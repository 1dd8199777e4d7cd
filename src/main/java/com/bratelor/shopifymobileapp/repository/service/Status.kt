/*
 * Marks an outcome as either Success or Error and carries no data.
 */
package com.bratelor.shopifymobileapp.repository.service

sealed class Status {
    object Success : Status()
    object Error : Status()
}
