package com.bratelor.shopifymobileapp.repository.service

import com.shopify.buy3.Storefront

object GraphQLQuery {

    /**
     * Arguments go to the Storefront.CustomerAccessTokenCreateInput constructor by position, so
     * email must stay first and password second, or the two values are silently swapped.
     */
    private fun inputForLogin(email: String, password: String): Storefront.CustomerAccessTokenCreateInput {
        return Storefront.CustomerAccessTokenCreateInput(
            email,
            password,
        )
    }

    // Runs the login mutation with the given credentials.
    private fun loginMutation(email: String, password: String, mutation: Storefront.MutationQuery) {
        // The selection is passed as a function reference, so loginPayloadFields must keep a
        // signature that matches what customerAccessTokenCreate expects here.
        mutation.customerAccessTokenCreate(inputForLogin(email, password), ::loginPayloadFields)
    }

    // Single-field selections used by the checkout line item builder.
    private fun checkoutLineItemFirstField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun checkoutLineItemSecondField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun checkoutLineItemThirdField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    // Single-field selections used by the checkout variant builder.
    private fun checkoutVariantFirstField(item: Storefront.ImageQuery) {
        item.url()
    }

    private fun checkoutVariantSecondField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun checkoutVariantThirdField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun addressesPageField(pageInfoWriter: Storefront.PageInfoQuery) {
        pageInfoWriter.hasNextPage()
    }

    private fun blogArticleField(writer: Storefront.ImageQuery) {
        writer.url()
    }

    private fun blogPageField(pageInfoWriter: Storefront.PageInfoQuery) {
        pageInfoWriter.hasNextPage()
    }

    // Single-field selections used by the order details builder.
    private fun orderDetailsFirstField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderDetailsSecondField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderDetailsThirdField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderDetailsFourthField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderDetailsFifthField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    /**
     * This also takes Storefront.ImageQuery, unlike the other order details fields, which take
     * Storefront.MoneyV2Query.
     */
    private fun orderDetailsLineItemFirstField(writer: Storefront.ImageQuery) {
        writer.url()
    }

    private fun orderDetailsLineItemSecondField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderDetailsLineItemThirdField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    // Single-field selections used by the order history builder.
    private fun orderHistoryFirstField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderHistorySecondField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }

    private fun orderHistoryThirdField(writer: Storefront.MoneyV2Query) {
        writer.amount().currencyCode()
    }
}
