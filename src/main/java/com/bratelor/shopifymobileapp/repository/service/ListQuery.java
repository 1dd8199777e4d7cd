/*
 * Storefront query definition that holds a list and a selector, then delegates to GraphQLQuery
 * when the SDK calls define. A kind of 0 writes through buildFirstListQuery, and every other value
 * writes through buildSecondListQuery. The list is stored as given and is read only when define
 * runs.
 */
package com.bratelor.shopifymobileapp.repository.service;

import java.util.List;

import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront.QueryRootQuery;

public final class ListQuery implements QueryRootQueryDefinition {
    public final int kind;
    public final List items;

    /**
     * The list comes first and the selector second.
     */
    public ListQuery(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // com.shopify.buy3.Storefront.QueryRootQueryDefinition
    public final void define(QueryRootQuery queryWriter) {
        int i = this.kind;
        List list = this.items;
        // kind selects which list query is written
        switch (i) {
            case 0:
                GraphQLQuery.buildFirstListQuery(list, queryWriter);
                return;
            // Any kind other than 0, negatives included, takes the second builder.
            default:
                GraphQLQuery.buildSecondListQuery(list, queryWriter);
                return;
        }
    }
}
