package com.bratelor.shopifymobileapp.repository.service;

import java.util.List;

import graphql.RequestParams.QueryBuilder;
import graphql.RequestParams.QueryWriter;

/**
 * Query builder that writes one of two list queries, chosen by kind.
 */
public final class ListQuery implements QueryBuilder {
    public final int kind;
    public final List items;

    public ListQuery(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // graphql.RequestParams.QueryBuilder
    public final void build(QueryWriter queryWriter) {
        int i = this.kind;
        List list = this.items;
        // kind selects which list query is written
        switch (i) {
            case 0:
                GraphQLQuery.buildFirstListQuery(list, queryWriter);
                return;
            // Every kind other than 0, including negative values, writes the second list query.
            default:
                GraphQLQuery.buildSecondListQuery(list, queryWriter);
                return;
        }
    }
}
