package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.ui.account.AccountViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.bratelor.shopifymobileapp.ui.blogList.BlogListViewModel
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionViewModel
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import com.bratelor.shopifymobileapp.ui.customSections.MetaFieldViewModel
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListViewModel
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationViewModel
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.orders.OrderViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import com.bratelor.shopifymobileapp.ui.rewards.RewardsViewModel
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel
import com.bratelor.shopifymobileapp.ui.wallet.WalletViewModel
import com.bratelor.shopifymobileapp.ui.webView.CheckoutViewModel
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module registering every screen's ViewModel. Each `get()` is resolved by type from other
 * modules at creation time, so a missing binding fails only when that ViewModel is first
 * requested, not at startup.
 */
val viewModelModule = module {

        // Takes two runtime parameters in this order, so callers must pass
        // `parametersOf(productId, productTitle)` with the id first. Swapping them still
        // type-checks because both are String.
        viewModel{ (productId: String, productTitle: String) ->
            ProductDetailsViewModel(
                shopifyGraphQLRepository = get(),
                boostRepository = get(),
                searchaniseRepository = get(),
                cloudSearchRepository = get(),
                mapper = get(),
                reviewMapper = get(),
                productId = productId,
                productTitle = productTitle
            )
        }

        viewModel { DashboardViewModel(get()) }

        viewModel{ ShoppingCartViewModel(get(), get()) }

        viewModel{ OrderViewModel(get(), get()) }

        viewModel{ SplashViewModel(get()) }

        // Positional `get()` calls depend on constructor parameter order. Reordering that
        // constructor's parameters of different types still compiles, but a missing binding
        // surfaces only at runtime.
        viewModel{ SearchViewModel(get(), get(), get(), get(), get())}

        viewModel{ ProductListViewModel(get(), get(), get()) }

        viewModel{ AddressViewModel(get(), get()) }

        viewModel { CheckoutViewModel(get(), get()) }

        viewModel{ LoginViewModel(get(),get(),get()) }

        // The HTML string comes from the caller through `parametersOf` instead of from the graph,
        // so a request without that parameter fails when the definition runs.
        viewModel { (bodyHtmlString: String) -> BodyHtmlDescriptionViewModel(bodyHtmlString) }

        viewModel{ BlogListViewModel(get()) }

        viewModel{ OrderTrackerViewModel(get()) }

        viewModel{ NotificationViewModel(get()) }

        viewModel{ WishListViewModel(get()) }

        viewModel{ AccountViewModel(get(), get()) }

        // Needs nothing from the graph.
        viewModel{ FilteredProductListViewModel() }

        viewModel{ WalletViewModel(get()) }

        viewModel{ RechargeViewModel(get()) }

        viewModel{ MetaFieldViewModel(get()) }

        viewModel{ RewardsViewModel(get()) }
}
