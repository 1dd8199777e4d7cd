package com.bratelor.shopifymobileapp.di

import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.data.remote.HulkMobileRestInterface
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.BoostRepository
import com.bratelor.shopifymobileapp.data.repository.CloudSearchRepository
import com.bratelor.shopifymobileapp.data.repository.CreditYardsRepository
import com.bratelor.shopifymobileapp.data.repository.GlowLoyaltyRepository
import com.bratelor.shopifymobileapp.data.repository.GoogleTranslateRepository
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepository
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.JudgeMeRepository
import com.bratelor.shopifymobileapp.data.repository.KiwiRepository
import com.bratelor.shopifymobileapp.data.repository.RestockRocketRepository
import com.bratelor.shopifymobileapp.data.repository.ReturnPrimeRepository
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepository
import com.bratelor.shopifymobileapp.data.repository.SearchaniseRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.data.repository.SimplyOtpLoginRepository
import com.bratelor.shopifymobileapp.data.repository.YotPoRepository
import com.bratelor.shopifymobileapp.repository.repositories.EmailMarketingRepository
import com.bratelor.shopifymobileapp.repository.repositories.HulkReviewsRepository
import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import com.bratelor.shopifymobileapp.repository.repositories.POVDRepository
import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository
import com.bratelor.shopifymobileapp.repository.repositories.ReorderRepository
import com.bratelor.shopifymobileapp.repository.repositories.RestockRepository
import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository
import com.bratelor.shopifymobileapp.repository.service.ApiErrorLogger
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import com.bratelor.shopifymobileapp.ui.login.formValidation.InputFieldValidate
import com.bratelor.shopifymobileapp.ui.login.formValidation.InputFieldValidateImpl
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * @repositoryModule regarding defining dependencies. Just add the new repository here.
 * Koin automatically identifies it's dependency.
 */
val repositoryModule = module {
    // Each single is created lazily on first request and then shared; the definition helpers run
    // inside this module's Scope, so their own get() calls resolve against the whole started
    // graph.
    single<OSTRepository> { ostRepositoryDefinition() }
    single<RestockRepository> { restockRepositoryDefinition() }
    single<POVDRepository> { povdRepositoryDefinition() }
    single<EmailMarketingRepository> { emailMarketingRepositoryDefinition() }
    single<StampedIORepository> { stampedIORepositoryDefinition() }
    single<HulkReviewsRepository> { hulkReviewsRepositoryDefinition() }
    single<RechargeRepository> { rechargeRepositoryDefinition() }
    single<ReorderRepository> { reorderRepositoryDefinition() }
    // Built inline rather than through a definition helper because the interface is bound to
    // HulkMobileRepositoryImpl here; it needs the Application plus a HulkMobileRestInterface and
    // SharedPreferences, neither of which is declared in this file, so another loaded module must
    // supply both.
    single<HulkMobileRepository> {
        HulkMobileRepositoryImpl(
            androidApplication(),
            get<HulkMobileRestInterface>(),
            get<SharedPreferences>()
        )
    }
    single<ShopifyGraphQLRepository> { shopifyGraphQLRepositoryDefinition() }
    single<ShopifyAdminRepository> { shopifyAdminRepositoryDefinition() }

    single<AdvancedWishListRepository> { advancedWishListRepositoryDefinition() }
    single<SimplyOtpLoginRepository> { simplyOtpLoginRepositoryDefinition() }

    single<GoogleTranslateRepository> { googleTranslateRepositoryDefinition() }
    single<RestockRocketRepository> { restockRocketRepositoryDefinition() }
    single<CloudSearchRepository> { cloudSearchRepositoryDefinition() }
    single<SearchaniseRepository> { searchaniseRepositoryDefinition() }
    single<BoostRepository> { boostRepositoryDefinition() }
    single<KiwiRepository> { kiwiRepositoryDefinition() }
    single<GrowaveRepository> { growaveRepositoryDefinition() }
    single<GlowLoyaltyRepository> { glowLoyaltyRepositoryDefinition() }
    single<CreditYardsRepository> { creditYardsRepositoryDefinition() }
    single<RewardifyRepository> { rewardifyRepositoryDefinition() }
    single<ReturnPrimeRepository> { returnPrimeRepositoryDefinition() }
    single<JudgeMeRepository> { judgeMeRepositoryDefinition() }
    single<YotPoRepository> { yotPoRepositoryDefinition() }
}

/**
 * androidApplication() throws unless Koin was started with an Android context, which this module
 * and repositoryModule both require.
 */
val restServiceModule = module {
    // One RestServiceProvider per Koin instance, tied to the Application context rather than an
    // Activity, so it can outlive screens without holding one.
    single<RestServiceProvider> { RestServiceProvider(androidApplication()) }
}

val rollbarModule = module {
    // Both arguments are resolved from the graph, so SharedPreferences and the type of the second
    // constructor parameter must be defined in some loaded module before the first ApiErrorLogger
    // request.
    single<ApiErrorLogger> { ApiErrorLogger(get<SharedPreferences>(), get()) }
}
/**
 * Koin validationModule contains the declaration of single Instance of InputFieldValidateImpl
 */
val validationModule = module {
    /**
     * single { ... } - Starts a 'Singleton' definition - one instance shared within a Koin.
     * { InputFieldValidateImpl() } - Block used to instantiate the InputFieldValidate instance
     */
    single<InputFieldValidate> { InputFieldValidateImpl() }
}
/**
 * Factory for ProductDetailsViewModel: each of its eleven constructor arguments is resolved by
 * type through get(), so every one must have a definition in a loaded module or creation fails at
 * runtime. The ParametersHolder is never read, so parameters passed at injection are ignored.
 */
val productDetailsViewModelDefinition: Scope.(ParametersHolder) -> ProductDetailsViewModel =
    {
        ProductDetailsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
