/*
 * Receives the product-seen call result and only prints its data to standard output. Status and
 * error details are ignored, so a failure passes silently.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.flow.FlowCollector

object CallProductSeenApiCollector : FlowCollector<Resource<AppInstallResponse>> {

    override suspend fun emit(value: Resource<AppInstallResponse>) {
        println(value.data)
    }
}
