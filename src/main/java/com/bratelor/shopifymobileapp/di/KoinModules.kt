/*
 * Declares the app's Koin dependency graph as top-level module values and combines them into one
 * list for startup. Repository, service, utility and view-model definitions fill their constructor
 * arguments with get(), so each relies on whichever module in the combined list supplies that
 * type, such as the SharedPreferences single in applicationModule. Singles are built lazily on
 * first lookup and then shared, while factory entries return a new instance on every request.
 * getAllKoinModules concatenates mainAppModules and apiModules, and restartKoinDI tears down the
 * running container and starts a new one from that same list, so every single is rebuilt after a
 * restart.
 */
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
import com.bratelor.shopifymobileapp.data.repository.BoostRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.CloudSearchRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.CreditYardsRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.GlowLoyaltyRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.JudgeMeRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.KiwiRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.RestockRocketRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.ReturnPrimeRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.SearchaniseRepositoryImpl
import com.bratelor.shopifymobileapp.data.repository.YotPoRepositoryImpl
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
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.bratelor.shopifymobileapp.ui.blogList.BlogListViewModel
import com.bratelor.shopifymobileapp.ui.customSections.MetaFieldViewModel
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationViewModel
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel
import com.bratelor.shopifymobileapp.ui.webView.CheckoutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.di.apiModules.advancedWishListApiModule
import com.bratelor.shopifymobileapp.di.apiModules.boostApiModule
import com.bratelor.shopifymobileapp.di.apiModules.cloudSearchApiModule
import com.bratelor.shopifymobileapp.di.apiModules.creditYardsApiModule
import com.bratelor.shopifymobileapp.di.apiModules.glowLoyaltyApiModule
import com.bratelor.shopifymobileapp.di.apiModules.googleTranslateApiModule
import com.bratelor.shopifymobileapp.di.apiModules.growaveApiModule
import com.bratelor.shopifymobileapp.di.apiModules.hulkMobileApiModule
import com.bratelor.shopifymobileapp.di.apiModules.judgeMeApiModule
import com.bratelor.shopifymobileapp.di.apiModules.kiwiApiModule
import com.bratelor.shopifymobileapp.di.apiModules.okHttpModule
import com.bratelor.shopifymobileapp.di.apiModules.restockRocketApiModule
import com.bratelor.shopifymobileapp.di.apiModules.returnPrimeApiModule
import com.bratelor.shopifymobileapp.di.apiModules.rewardifyApiModule
import com.bratelor.shopifymobileapp.di.apiModules.searchaniseApiModule
import com.bratelor.shopifymobileapp.di.apiModules.shopifyStoreApiModule
import com.bratelor.shopifymobileapp.di.apiModules.simplyOtpLoginApiModule
import com.bratelor.shopifymobileapp.di.apiModules.yotPoApiModule
import com.bratelor.shopifymobileapp.repository.service.AppSessionManager
import com.bratelor.shopifymobileapp.ui.address.liveData.LocationLiveData
import com.bratelor.shopifymobileapp.ui.commons.ActivityTracker
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import com.bratelor.shopifymobileapp.controller.BaseApplication

/**
 * @repositoryModule regarding defining dependencies. Just add the new repository here.
 * Koin automatically identifies it's dependency.
 */
val repositoryModule = module {
    // Definitions that pass it hand Koin's parameter holder to a separate definition function,
    // which builds the repository; the others construct the implementation directly and let get()
    // pick each argument by its declared type, which fails at lookup time if no loaded module
    // provides that type.
    single<OSTRepository> { OSTRepositoryDefinition(it) }
    single<RestockRepository> { RestockRepository(get()) }
    single<POVDRepository> { POVDRepository(get()) }
    single<EmailMarketingRepository> { EmailMarketingRepository(get()) }
    single<StampedIORepository> { StampedIORepository(get()) }
    single<HulkReviewsRepository> { HulkReviewsRepository(get()) }
    single<RechargeRepository> { RechargeRepository(get()) }
    single<ReorderRepository> { ReorderRepository(get()) }
    // Built from three explicit, type-annotated lookups: the Application registered through
    // androidContext when Koin starts, the REST interface, and the app-wide SharedPreferences
    // declared in applicationModule.
    single<HulkMobileRepository> {
        HulkMobileRepositoryImpl(
            androidApplication(),
            get<HulkMobileRestInterface>(),
            get<SharedPreferences>()
        )
    }
    // Both Shopify repositories are built by definition functions that receive any parameters the
    // caller passed.
    single<ShopifyGraphQLRepository> { ShopifyGraphQLRepositoryDefinition(it) }
    single<ShopifyAdminRepository> { ShopifyAdminRepositoryDefinition(it) }

    single<AdvancedWishListRepository> { AdvancedWishListRepositoryDefinition(it) }
    single<SimplyOtpLoginRepository> { SimplyOtpLoginRepositoryDefinition(it) }

    single<GoogleTranslateRepository> { GoogleTranslateRepositoryDefinition(it) }
    // Each of these repositories takes one dependency resolved by type; because singles are lazy,
    // the module that supplies it may come later in the module list.
    single<RestockRocketRepository> { RestockRocketRepositoryImpl(get()) }
    single<CloudSearchRepository> { CloudSearchRepositoryImpl(get()) }
    single<SearchaniseRepository> { SearchaniseRepositoryImpl(get()) }
    single<BoostRepository> { BoostRepositoryImpl(get()) }
    single<KiwiRepository> { KiwiRepositoryImpl(get()) }
    single<GrowaveRepository> { GrowaveRepositoryImpl(get()) }
    single<GlowLoyaltyRepository> { GlowLoyaltyRepositoryImpl(get()) }
    single<CreditYardsRepository> { CreditYardsRepositoryImpl(get()) }
    single<RewardifyRepository> { RewardifyRepositoryImpl(get()) }
    single<ReturnPrimeRepository> { ReturnPrimeRepositoryImpl(get()) }
    single<JudgeMeRepository> { JudgeMeRepositoryImpl(get()) }
    // Unlike its neighbours, this implementation takes two resolved dependencies.
    single<YotPoRepository> { YotPoRepositoryImpl(get(), get()) }
}

val restServiceModule = module {
    // One shared provider built on the application context.
    single<RestServiceProvider> { RestServiceProvider(androidApplication()) }
}

val rollbarModule = module {
    // Uses the same SharedPreferences instance as the repositories above, since that single is
    // created once per Koin start.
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
 * Kept as a typed lambda so viewModelModule can call it with the parameter holder; it ignores
 * those parameters and fills all eleven constructor arguments from the container. Each get()
 * infers its type from the constructor parameter in that position, so adding a constructor
 * parameter means adding one more get() here.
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

/**
 * Koin keeps one instance per ViewModel owner, so each view model survives configuration changes
 * of its owner and is built anew for a new owner.
 */
val viewModelModule = module {

        // Entries that pass it forward any parameters the caller supplied to their definition
        // function; the entries that construct directly ignore those parameters.
        viewModel{ productDetailsViewModelDefinition(it) }

        viewModel { DashboardViewModelDefinition(it) }

        viewModel{ ShoppingCartViewModelDefinition(it) }

        viewModel{ OrderViewModelDefinition(it) }

        viewModel{ SplashViewModel(get()) }

        viewModel{ SearchViewModel(get(), get(), get(), get(), get())}

        viewModel{ ProductListViewModel(get(), get(), get()) }

        viewModel{ AddressViewModel(get(), get()) }

        viewModel { CheckoutViewModel(get(), get()) }

        viewModel{ LoginViewModelDefinition(it) }

        viewModel { BodyHtmlDescriptionViewModelDefinition(it) }

        viewModel{ BlogListViewModel(get()) }

        viewModel{ OrderTrackerViewModelDefinition(it) }

        viewModel{ NotificationViewModel(get()) }

        viewModel{ WishListViewModelDefinition(it) }

        viewModel{ AccountViewModelDefinition(it) }

        viewModel{ FilteredProductListViewModelDefinition(it) }

        viewModel{ WalletViewModelDefinition(it) }

        viewModel{ RechargeViewModel(get()) }

        viewModel{ MetaFieldViewModel(get()) }

        viewModel{ RewardsViewModelDefinition(it) }
}

val applicationModule = module {
    // The preferences file is named by the app_name string resource and opened in private mode;
    // every consumer of SharedPreferences in this graph reads and writes that one file, so
    // changing the resource value switches to a different, empty file.
    single<SharedPreferences> {  androidContext().getSharedPreferences(androidContext().getString(R.string.app_name), android.content.Context.MODE_PRIVATE) }
    single { ActivityTracker() }
    // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names or
    // single-quoted strings; the same Gson instance is shared by every consumer.
    single {
        GsonBuilder()
            .setLenient()
            .create()
    }

    single { UserAccountUtils(get()) }
    single { CurrencyUtils() }


    // Built from the application context plus two dependencies resolved by type when the session
    // manager is first requested.
    single{
        AppSessionManager(androidContext(),get(),get())
    }

    // A factory returns a new ProgressUtil per request; the activity is taken from the first
    // parameter passed with parametersOf, so callers must still pass one parameter, but its value
    // may be null.
    factory{(activity: AppCompatActivity?)->
        ProgressUtil(
            activity
        )
    }

    // Here the activity parameter is non-null, so callers must supply a real activity; the four
    // remaining arguments come from the container on each request.
    factory{(activity: AppCompatActivity)->
        AddToCartController(
            activity, get(),get(),get(),get()
        )
    }

    // A single LiveData bound to the application context, so every observer shares one location
    // source.
    single {
        LocationLiveData(context = androidContext())
    }
}

/**
 * Groups the per-service API modules separately from the core modules so both lists can be
 * combined in getAllKoinModules.
 */
val apiModules: List<Module> = listOf(
    hulkMobileApiModule,
    shopifyStoreApiModule,
    advancedWishListApiModule,
    simplyOtpLoginApiModule,
    googleTranslateApiModule,
    restockRocketApiModule,
    returnPrimeApiModule,
    rewardifyApiModule,
    creditYardsApiModule,
    cloudSearchApiModule,
    growaveApiModule,
    glowLoyaltyApiModule,
    kiwiApiModule,
    boostApiModule,
    searchaniseApiModule,
    yotPoApiModule,
    judgeMeApiModule
)

/**
 * Core modules; lookups inside lazy definitions happen only when requested, so they do not depend
 * on the order of this list.
 */
val mainAppModules: List<Module> = listOf(
    applicationModule,
    okHttpModule,
    restServiceModule,
    mapperModule,
    repositoryModule,
    viewModelModule,
    databaseModule,
    fragments,
    managerModule,
    rollbarModule,
    validationModule
)

/**
 * Returns a new mutable list on each call, core modules first and API modules after, so a caller
 * can add to the result without changing the shared lists.
 */
fun getAllKoinModules(): List<Module> {
    val modules = mutableListOf<Module>()
    modules.addAll(mainAppModules)
    modules.addAll(apiModules)
    return modules
}

/**
 * Stops the running Koin and starts it again on this application with the same module list.
 */
fun BaseApplication.restartKoinDI() {
    // Koin allows only one global container, so the current one is stopped before starting again;
    // stopping discards every single, and objects that still hold references to earlier instances
    // keep the old ones.
    stopKoin()
    startKoin {
        // Registers the application as the Android context that androidContext() and
        // androidApplication() return in the definitions above.
        androidContext(this@restartKoinDI)
        modules(getAllKoinModules())
    }
}
