/*
 * Creates a DashboardViewModel for Koin by resolving ten dependencies from the calling scope and
 * passing them to its constructor. Eight are repositories, alongside a RechargeAppManager and a
 * UserAccountUtils. Koin's get throws when it resolves a type that has no definition reachable
 * from the scope, so each of these types must be registered.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepository
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository
import com.bratelor.shopifymobileapp.repository.repositories.HulkReviewsRepository
import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository
import com.bratelor.shopifymobileapp.repository.repositories.RestockRepository
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel
import com.bratelor.shopifymobileapp.ui.recharge.RechargeAppManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so their order must match the DashboardViewModel constructor; the
 * ParametersHolder is not used.
 */
val DashboardViewModelDefinition: Scope.(ParametersHolder) -> DashboardViewModel = {
    DashboardViewModel(
        get<ShopifyGraphQLRepository>(),
        get<EmailMarketingRepository>(),
        get<AdvancedWishListRepository>(),
        get<HulkReviewsRepository>(),
        get<RestockRepository>(),
        get<RechargeRepository>(),
        get<GrowaveRepository>(),
        get<RewardifyRepository>(),
        get<RechargeAppManager>(),
        get<UserAccountUtils>()
    )
}
