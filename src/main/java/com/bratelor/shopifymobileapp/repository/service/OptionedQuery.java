/*
 * Storefront query definition that captures two strings, a flag and a ProductSortKeys value. It
 * passes all four to GraphQLQuery.buildOptionedQuery when the SDK calls define, together with the
 * query writer. Nothing is checked or transformed here.
 */
package com.bratelor.shopifymobileapp.repository.service;

import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront.ProductSortKeys;
import com.shopify.buy3.Storefront.QueryRootQuery;

public final class OptionedQuery implements QueryRootQueryDefinition {
    public final ProductSortKeys options;
    public final boolean enabled;
    public final String primaryValue;
    public final String secondaryValue;

    /**
     * The constructor takes primary, flag, sort keys, then secondary.
     */
    public OptionedQuery(String str, boolean z10, ProductSortKeys queryOptions, String str2) {
        this.primaryValue = str;
        this.secondaryValue = str2;
        this.enabled = z10;
        this.options = queryOptions;
    }

    @Override // com.shopify.buy3.Storefront.QueryRootQueryDefinition
    public final void define(QueryRootQuery queryWriter) {
        // The builder receives primary, secondary, flag, then sort keys, which is a different
        // order from the constructor's.
        GraphQLQuery.buildOptionedQuery(this.primaryValue, this.secondaryValue, this.enabled, this.options, queryWriter);
    }
}
