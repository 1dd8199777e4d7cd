/*
 * Converts product results from three sources (Boost, Shopify GraphQL and Searchanise) into the
 * common ProductModel, so callers deal with a single shape. Each method is stateless and
 * independent of the others and keeps the input order. Fields that a source lacks are filled with
 * null or a fixed default.
 */
package com.bratelor.shopifymobileapp.data.mapper

import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchaniseProduct
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProducts
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse

class ProductMapperImpl : ProductMapper {
    /**
     * Only the first variant is read. getOrNull(0) plus safe calls turn a null or empty variant
     * list into a null id, price and compare-at price instead of throwing. The cursor slot is
     * always null here, and the last flag is always false.
     */
    override fun toBoostProductMapper(products: ArrayList<BoostProduct>): ArrayList<ProductModel> {
        val boostProductList = arrayListOf<ProductModel>()
        products.forEach {
            boostProductList.add(
                ProductModel(
                    it.id,
                    it.title,
                    it.vendor,
                    it.variants?.getOrNull(0)?.id,
                    it.variants?.getOrNull(0)?.price,
                    it.variants?.getOrNull(0)?.compareAtPrice,
                    it.images?.`1`, it.available,
                    null, false
                )
            )
        }
        return boostProductList
    }

    /**
     * A null response gives hasNextPage false and an empty list. Otherwise each edge becomes one
     * ProductModel that carries that edge's cursor, and a null availableForSale is read as false.
     */
    override fun toProductMapper(products: ShopifyProducts?): ShopifyProductsResponse =
        ShopifyProductsResponse(
            products?.pageInfo?.hasNextPage ?: false,
            products?.edges?.map {
                ProductModel(
                    it.node?.id?.decodeShopifyId(),
                    it.node?.title,
                    it.node?.vendor,
                    it.node?.variants?.edges?.getOrNull(0)?.node?.id?.decodeShopifyId(),
                    it.node?.variants?.edges?.getOrNull(0)?.node?.price?.amount,
                    it.node?.variants?.edges?.getOrNull(0)?.node?.compareAtPrice?.amount,
                    it.node?.images?.edges?.getOrNull(0)?.node?.url,
                    it.node?.availableForSale ?: false,
                    it.cursor, false
                )
            } ?: emptyList()
        )

    /**
     * Searchanise data has no vendor, variant id or compare-at price, so those stay null, and
     * availability is always set to true.
     */
    override fun toSearchaniseProductMapper(products: ArrayList<SearchaniseProduct>): ArrayList<ProductModel> {
        val searchaniseProductList = arrayListOf<ProductModel>()
        products.forEach {
            searchaniseProductList.add(
                ProductModel(
                    it.productId,
                    it.title,
                    null,
                    null,
                    it.price,
                    null,
                    it.shopifyImages?.getOrNull(0),
                    true,
                    null,
                    false
                )
            )
        }
        return searchaniseProductList
    }

}
