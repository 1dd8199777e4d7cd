/*
 * Storefront query definition that holds one string and a selector. When the SDK calls define, it
 * delegates to one of three GraphQLQuery builders: 0 picks the first, 1 picks the second, and
 * every other value picks the third. The string is passed through unchanged.
 */
package com.bratelor.shopifymobileapp.repository.service;

import com.shopify.buy3.Storefront;

public final class SingleArgQuery implements Storefront.QueryRootQueryDefinition {
    public final int kind;
    public final String value;

    /**
     * The string comes first and the selector second.
     */
    public SingleArgQuery(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override // com.shopify.buy3.Storefront.QueryRootQueryDefinition
    public final void define(Storefront.QueryRootQuery queryWriter) {
        int i = this.kind;
        String str = this.value;
        // kind selects which single-argument query is written
        switch (i) {
            case 0:
                GraphQLQuery.buildFirstStringQuery(str, queryWriter);
                return;
            case 1:
                GraphQLQuery.buildSecondStringQuery(str, queryWriter);
                return;
            // Kind 2 and any other value outside 0 and 1, negatives included, use the third
            // builder.
            default:
                GraphQLQuery.buildThirdStringQuery(str, queryWriter);
                return;
        }
    }
}
