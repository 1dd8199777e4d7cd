/*
 * Flow collector for app-install-response results that prints each emitted Resource as a whole to
 * standard output and stores nothing.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.flow.FlowCollector

object CartPerformCollector : FlowCollector<Resource<AppInstallResponse>> {
    override suspend fun emit(value: Resource<AppInstallResponse>) {
        print(value)
    }

}
