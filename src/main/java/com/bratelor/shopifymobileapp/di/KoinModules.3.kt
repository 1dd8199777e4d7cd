/*
 * Builds the Koin dependency graph for the app and gathers every module into one list for startup.
 * Definitions are either app-wide singletons (preferences, JSON parser, session, location) or
 * factories that take an activity at injection time. Many constructors call get(), which Koin
 * resolves by type from any loaded module, so a definition can depend on a type declared in
 * another module. Several modules here are empty and register nothing.
 */
package com.bratelor.shopifymobileapp.di

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider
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
import org.koin.dsl.module

val applicationModule = module {
    // The preferences file is named by the app_name string resource, so changing that resource
    // makes the app read a different, empty file.
    single<SharedPreferences> {  androidContext().getSharedPreferences(androidContext().getString(R.string.app_name), android.content.Context.MODE_PRIVATE) }
    single { ActivityTracker() }
    // Lenient mode lets this shared Gson instance accept JSON that does not strictly follow the
    // spec instead of throwing.
    single {
        GsonBuilder()
            .setLenient()
            .create()
    }

    single { UserAccountUtils(get()) }
    single { CurrencyUtils() }


    single{
        // Built once with the application context plus two dependencies found by type, so every
        // injection point shares the same session state.
        AppSessionManager(androidContext(),get(),get())
    }

    // A factory creates a new instance on each request, and the caller must pass the activity,
    // which may be null, through parametersOf.
    factory{(activity: AppCompatActivity?)->
        ProgressUtil(
            activity
        )
    }

    // Per-request creation ties each controller to the caller's activity, while its four other
    // arguments are shared graph dependencies.
    factory{(activity: AppCompatActivity?)->
        AddToCartController(
            activity, get(),get(),get(),get()
        )
    }

    single {
        LocationLiveData(context = androidContext())
    }
}

val fragments = module {

}
val managerModule = module {

}

val databaseModule = module {
    // These three are singletons, so all database access goes through one instance of each
    // provider.
    single { DatabaseProvider(get()) }
    single { DaoProvider(get()) }
    single { CartContract(get()) }
}

val viewModelModule = module {

}

val repositoryModule = module {

}

val restServiceModule = module {


}

val mapperModule = module {

}

val rollbarModule = module {

}

val validationModule = module {

}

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
 * Returns a new list on each call, with the core modules placed before the API modules.
 */
fun getAllKoinModules(): List<Module> {
    val modules = mutableListOf<Module>()
    modules.addAll(mainAppModules)
    modules.addAll(apiModules)
    return modules
}
