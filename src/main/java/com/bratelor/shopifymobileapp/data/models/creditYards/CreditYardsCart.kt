/*
 * Cart lines sent with a store credit checkout; the list defaults to empty rather than null.
 */
package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

data class CreditYardsCart(
    @field:SerializedName("list")
    val list: ArrayList<CreditYardsCartItem> = arrayListOf()
)
