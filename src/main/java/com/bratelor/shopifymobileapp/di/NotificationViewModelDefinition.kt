/*
 * Builds a NotificationViewModel for Koin, handing it the HulkMobileRepository found in the
 * receiving Scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder passed in is not read.
 */
val NotificationViewModelDefinition: Scope.(ParametersHolder) -> NotificationViewModel = {
    NotificationViewModel(
        get<HulkMobileRepository>(),
    )
}
