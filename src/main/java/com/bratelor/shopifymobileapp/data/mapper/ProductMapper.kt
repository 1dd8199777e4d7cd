/*
 * Contract for converting product lists from the Boost and Searchanise search models, and from the
 * Shopify product query, into the app's ProductModel lists and ShopifyProductsResponse. Callers
 * therefore get one product shape whatever the source; only the Shopify variant accepts null.
 */
package com.bratelor.shopifymobileapp.data.mapper

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchaniseProduct
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProducts
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse

interface ProductMapper {
    fun toBoostProductMapper(products: ArrayList<BoostProduct>): ArrayList<ProductModel>

    fun toProductMapper(products: ShopifyProducts?): ShopifyProductsResponse

    fun toSearchaniseProductMapper(products: ArrayList<SearchaniseProduct>): ArrayList<ProductModel>
}
