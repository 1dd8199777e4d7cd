/*
 * One shared callback for product selection changes; it takes the product, flag and index and does
 * nothing with them.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct

internal object ProductSelectionCallback : (CloudSearchProduct, Boolean, Int) -> Unit {
    override fun invoke(product: CloudSearchProduct, selected: Boolean, index: Int) {
        // Selection changes need no handling here.
    }
}
