/*
 * Storefront query definition that captures a collection sort key, a reverse flag and two strings.
 * When the SDK calls define, it forwards them to GraphQLQuery.buildSortedProductsQuery. The key
 * and flag pair matches what getDefaultSortingValue and getDefaultSortingBool produce.
 */
package com.bratelor.shopifymobileapp.repository.service;

import com.shopify.buy3.Storefront;

public final class SortedProductsQuery implements Storefront.QueryRootQueryDefinition {
    public final String primaryValue;
    public final Storefront.ProductCollectionSortKeys sortKey;
    public final boolean reverse;
    public final String secondaryValue;

    /**
     * The constructor takes sort key, flag, primary, then secondary.
     */
    public SortedProductsQuery(Storefront.ProductCollectionSortKeys sortKey, boolean z10, String str, String str2) {
        this.primaryValue = str;
        this.sortKey = sortKey;
        this.reverse = z10;
        this.secondaryValue = str2;
    }

    @Override // com.shopify.buy3.Storefront.QueryRootQueryDefinition
    public final void define(Storefront.QueryRootQuery queryWriter) {
        // The builder receives primary, sort key, flag, then secondary, which is a different order
        // from the constructor's.
        GraphQLQuery.buildSortedProductsQuery(this.primaryValue, this.sortKey, this.reverse, this.secondaryValue, queryWriter);
    }
}
