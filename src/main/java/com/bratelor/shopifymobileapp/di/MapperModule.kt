/*
 * Binds the product and rewards mappers as dependency-free singletons under their interface types,
 * so consumers receive the Impl classes without naming them.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.mapper.ProductMapper
import com.bratelor.shopifymobileapp.data.mapper.ProductMapperImpl
import com.bratelor.shopifymobileapp.data.mapper.RewardsMapper
import com.bratelor.shopifymobileapp.data.mapper.RewardsMapperImpl
import org.koin.dsl.module

val mapperModule = module {

    single<ProductMapper> { ProductMapperImpl() }

    single<RewardsMapper> { RewardsMapperImpl() }

}
