// Stand-in for com.shopify.graphql.support.Directive of the Buy SDK's query builder (not served here; support 0.2.1 lacks it); written from its callers, which name it only as a type.
package com.shopify.graphql.support;

/**
 * A GraphQL directive attached to an operation. The app passes none, so it only names the type.
 */
public abstract class Directive {
}
