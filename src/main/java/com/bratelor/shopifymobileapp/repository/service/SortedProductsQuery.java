package com.bratelor.shopifymobileapp.repository.service;

import graphql.RequestParams;

/**
 * Query builder that passes the sort settings to GraphQLQuery.buildSortedProductsQuery.
 */
public final class SortedProductsQuery implements RequestParams.QueryBuilder {
    public final String primaryValue;
    public final RequestParams.SortKey sortKey;
    public final boolean reverse;
    public final String secondaryValue;

    /**
     * The constructor takes sortKey first, but build passes primaryValue (str) first and
     * secondaryValue (str2) last.
     */
    public SortedProductsQuery(RequestParams.SortKey sortKey, boolean z10, String str, String str2) {
        this.primaryValue = str;
        this.sortKey = sortKey;
        this.reverse = z10;
        this.secondaryValue = str2;
    }

    @Override // graphql.RequestParams.QueryBuilder
    public final void build(RequestParams.QueryWriter queryWriter) {
        GraphQLQuery.buildSortedProductsQuery(this.primaryValue, this.sortKey, this.reverse, this.secondaryValue, queryWriter);
    }
}
