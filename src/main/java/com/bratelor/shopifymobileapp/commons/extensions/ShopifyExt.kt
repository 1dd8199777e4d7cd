/*
 * Converts app-side address and product models into the shapes needed for checkout and the cart.
 * Each of the three address types is mapped onto a Shopify Buy SDK
 * `Storefront.MailingAddressInput`. `convertToCartModel` turns a product node plus an optional
 * variant into a `CartModel` paired with an availability flag. The functions share no state, and
 * each builds a fresh object on every call.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddAddressContainer
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantNode
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseLocation
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * Copies each field one to one into a new input. The return type is nullable, but `apply` always
 * yields the new object, so null is never returned.
 */
fun AddAddressContainer.getMailingAddress(): Storefront.MailingAddressInput? {
   return  Storefront.MailingAddressInput().apply {
        setAddress1(this@getMailingAddress.address1)
        setAddress2(this@getMailingAddress.address2)
        setCity(this@getMailingAddress.city)
        setCompany(this@getMailingAddress.company)
        setFirstName(this@getMailingAddress.firstName)
        setLastName(this@getMailingAddress.lastName)
        setPhone(this@getMailingAddress.phone)
        setProvince(this@getMailingAddress.province)
        setZip(this@getMailingAddress.zip)
        setCountry(this@getMailingAddress.country)

    }
}

fun AddressNode.getMailingAddress(): Storefront.MailingAddressInput? {
    return  Storefront.MailingAddressInput().apply {
        setAddress1(this@getMailingAddress.address1)
        setAddress2(this@getMailingAddress.address2)
        setCity(this@getMailingAddress.city)
        setCompany(this@getMailingAddress.company)
        setFirstName(this@getMailingAddress.firstName)
        setLastName(this@getMailingAddress.lastName)
        setPhone(this@getMailingAddress.phone)
        setProvince(this@getMailingAddress.province)
        setZip(this@getMailingAddress.zip)
        setCountry(this@getMailingAddress.country)

    }
}

/**
 * A `LogBaseLocation` supplies only address lines, city, zip, country and `name`, so `name` goes
 * into the last-name slot. Company, first name, phone and province are sent as empty strings.
 */
fun LogBaseLocation.getMailingAddress(): Storefront.MailingAddressInput? {
    return  Storefront.MailingAddressInput().apply {
        setAddress1(this@getMailingAddress.address1)
        setAddress2(this@getMailingAddress.address2)
        setCity(this@getMailingAddress.city)
        setCompany("")
        setFirstName("")
        setLastName(this@getMailingAddress.name)
        setPhone("")
        setProvince("")
        setZip(this@getMailingAddress.zip)
        setCountry(this@getMailingAddress.country)

    }
}



/**
 * Returns null only when `productNode` is null. The second element of the pair is the variant's
 * sale availability, which is false when the variant or its flag is null.
 */
fun convertToCartModel(
    productNode: ShopifyProductNode?,
    variant: ShopifyVariantNode?,
    quantity: Int
): Pair<CartModel, Boolean>? {
    if (productNode == null) return null
    return Pair(CartModel().apply {
        productQuantity = quantity
        productId = productNode.id
        productTitle = productNode.title
        handle = productNode.handle
        vendor = productNode.vendor
        // Tags are stored as a JSON string because the cart model holds them as text.
        productTags = BaseApplication.gson.toJson(productNode.tags)
        // Each collection node id is passed through `decodeShopifyId`. Edges with a null node or
        // id add a null entry rather than being dropped.
        val collectionsList = productNode.collections?.edges?.map {
            return@map it.node?.id?.let { it1 ->
                decodeShopifyId(
                    it1
                )
            }
        }
        // When the product has no collections, `collections` keeps whatever default `CartModel`
        // gives it.
        if (!collectionsList.isNullOrEmpty()) {
            collections = Gson().toJson(collectionsList)
        }
        variant?.let {
            // The non-null assertion throws `NullPointerException` when a supplied variant has no
            // id.
            proVariantId = it.id!!
            productPrice = it.price?.amount
            proVariantTitle = it.title

            productWeight = Utils.getProductWeight(it.weightUnit, it.weight)
            // The image comes from the variant, not the product, so a variant without an image
            // leaves `productImage` null.
            productImage = variant.image?.originalSrc
        }
    }, (variant?.isAvailableForSale ?: false))

}
