/*
 * Flow collector for app-install-response results that prints each emission's data payload to
 * standard output and keeps no state.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.flow.FlowCollector

object SaleProductCollector : FlowCollector<Resource<AppInstallResponse>> {
    override suspend fun emit(value: Resource<AppInstallResponse>) {
        val saleProductToHulk = value.data
        println(saleProductToHulk)
    }

}
