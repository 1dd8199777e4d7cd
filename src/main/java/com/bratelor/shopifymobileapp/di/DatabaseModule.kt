/*
 * Registers the database layer as Koin singletons: a database provider, a DAO provider and three
 * contracts.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider
import org.koin.dsl.module

val databaseModule = module {
    // Singles are created lazily on first request, and each get() is matched by constructor
    // parameter type, so declaration order here is irrelevant.
    single { DatabaseProvider(get()) }

    single { DaoProvider(get()) }

    single { CartContract(get()) }

    single { RecentlyViewedProductsContract(daoProvider = get()) }

    single { DownloadItemsContract(daoProvider = get()) }

}
