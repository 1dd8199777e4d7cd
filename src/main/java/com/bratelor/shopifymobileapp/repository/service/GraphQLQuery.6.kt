package com.bratelor.shopifymobileapp.repository.service

import v8.a_2

object GraphQLQuery {

    /**
     * Arguments go to the a_2.x_2 constructor by position, so email must stay first and password
     * second, or the two values are silently swapped.
     */
    private fun inputForLogin(email: String, password: String): a_2.x_2 {
        return a_2.x_2(
            email,
            password,
        )
    }

    // Runs the login mutation with the given credentials.
    private fun loginMutation(email: String, password: String, mutation: a_2.l1_2) {
        // The selection is passed as a function reference, so loginPayloadFields must keep a
        // signature that matches what d expects here.
        mutation.d(inputForLogin(email, password), ::loginPayloadFields)
    }

    // Single-field selections used by the checkout line item builder.
    private fun checkoutLineItemFirstField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun checkoutLineItemSecondField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun checkoutLineItemThirdField(writer: a_2.k1_2) {
        writer.d()
    }

    // Single-field selections used by the checkout variant builder.
    private fun checkoutVariantFirstField(item: a_2.w0_2) {
        item.d()
    }

    private fun checkoutVariantSecondField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun checkoutVariantThirdField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun addressesPageField(pageInfoWriter: a_2.u1_2) {
        pageInfoWriter.d()
    }

    private fun blogArticleField(writer: a_2.w0_2) {
        writer.d()
    }

    private fun blogPageField(pageInfoWriter: a_2.u1_2) {
        pageInfoWriter.d()
    }

    // Single-field selections used by the order details builder.
    private fun orderDetailsFirstField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderDetailsSecondField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderDetailsThirdField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderDetailsFourthField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderDetailsFifthField(writer: a_2.k1_2) {
        writer.d()
    }

    /**
     * This also takes a_2.w0_2, unlike the other order details fields, which take a_2.k1_2.
     */
    private fun orderDetailsLineItemFirstField(writer: a_2.w0_2) {
        writer.d()
    }

    private fun orderDetailsLineItemSecondField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderDetailsLineItemThirdField(writer: a_2.k1_2) {
        writer.d()
    }

    // Single-field selections used by the order history builder.
    private fun orderHistoryFirstField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderHistorySecondField(writer: a_2.k1_2) {
        writer.d()
    }

    private fun orderHistoryThirdField(writer: a_2.k1_2) {
        writer.d()
    }
}
