/*
 * Flow collector for app-install-response results that prints each emission's data payload to
 * standard output; it stores nothing and posts to no LiveData.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.flow.FlowCollector

object AbandonedCartConversionCollector : FlowCollector<Resource<AppInstallResponse>> {
    override suspend fun emit(value: Resource<AppInstallResponse>) {
        val installResponse = value.data
        println(installResponse)
    }

}
