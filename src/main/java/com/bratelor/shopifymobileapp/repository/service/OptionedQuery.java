package com.bratelor.shopifymobileapp.repository.service;

import graphql.RequestParams.QueryBuilder;
import graphql.RequestParams.QueryOptions;
import graphql.RequestParams.QueryWriter;

/**
 * Holds its arguments and passes them unchanged to GraphQLQuery.buildOptionedQuery when built.
 */
public final class OptionedQuery implements QueryBuilder {
    public final QueryOptions options;
    public final boolean enabled;
    public final String primaryValue;
    public final String secondaryValue;

    /**
     * The constructor order differs from the build call: str2 becomes secondaryValue, which build
     * passes second.
     */
    public OptionedQuery(String str, boolean z10, QueryOptions queryOptions, String str2) {
        this.primaryValue = str;
        this.secondaryValue = str2;
        this.enabled = z10;
        this.options = queryOptions;
    }

    @Override // graphql.RequestParams.QueryBuilder
    public final void build(QueryWriter queryWriter) {
        GraphQLQuery.buildOptionedQuery(this.primaryValue, this.secondaryValue, this.enabled, this.options, queryWriter);
    }
}
