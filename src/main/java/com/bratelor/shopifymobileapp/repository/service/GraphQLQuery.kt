package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Builds Storefront query and mutation selections. Each call returns a new query object, and
 * nothing here sends it.
 */
object GraphQLQuery {

    // Image transform that limits requested images to a width of 480
    private val widthInput = Storefront.ImageTransformInput().setMaxWidth(480)

    /**
     * The customer access token authorizes the address creation. customerUserErrors field and code
     * are selected so a rejected input can be traced to the field that caused it.
     */
    fun addNewAddress(
        accessToken: String,
        addressInput: Storefront.MailingAddressInput
    ): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.customerAddressCreate(accessToken, addressInput) { payload ->
                payload.customerAddress { address ->
                    address.firstName()
                        .lastName()
                        .city()
                        .company()
                        .country()
                        .phone()
                        .province()
                        .zip()
                        .address1()
                        .address2()
                }.customerUserErrors { errors ->
                    errors.field()
                        .code()
                }
            }
        }
    }

    /**
     * Looks up a checkout by node ID and selects its order, which the response holds only once the
     * checkout has produced one. Only the first 10 line items are requested, so larger orders come
     * back truncated.
     */
    fun checkCheckoutComplete(checkoutId: String): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.node(ID(checkoutId)) { node ->
                node.onCheckout { checkout ->
                    checkout.order { order ->
                        order.totalPrice { money ->
                            money.amount().currencyCode()
                        }
                            .processedAt()
                            .orderNumber()
                            .totalShippingPrice { money ->
                                money.amount().currencyCode()
                            }
                            .totalTax { money ->
                                money.amount().currencyCode()
                            }
                            .lineItems({ args -> args.first(10) }) { lineItems ->
                                lineItems.edges { edge ->
                                    edge.node { lineItem ->
                                        lineItem.quantity()
                                            .title()
                                            .variant { variant ->
                                                variant.sku()
                                                    .title()
                                                    .image { image ->
                                                        image.url()
                                                    }
                                                    .price { money ->
                                                        money.amount().currencyCode()
                                                    }
                                                    .compareAtPrice { money ->
                                                        money.amount().currencyCode()
                                                    }
                                                    .product { product ->
                                                        product.vendor()
                                                            .title()
                                                    }
                                            }
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Selects only the new cart's checkoutUrl. Errors from cartCreate are not requested, so a
     * failed create gives no error details here.
     */
    fun createCartMutation(
        createCartInput: Storefront.MutationQuery.CartCreateArgumentsDefinition
    ): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.cartCreate(createCartInput) { payload ->
                payload.cart { cart ->
                    cart.checkoutUrl()
                }
            }
        }
    }

    /**
     * Returns the checkout webUrl together with checkoutUserErrors, so the caller can tell a
     * failed create from a successful one.
     */
    fun createCheckoutFromCartItems(
        createCheckoutInput: Storefront.CheckoutCreateInput
    ): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.checkoutCreate(createCheckoutInput) { payload ->
                payload.checkout { checkout ->
                    checkout.webUrl()
                }.checkoutUserErrors { errors ->
                    errors.field()
                        .message()
                }
            }
        }
    }

    /**
     * Selects the deleted address ID and any customerUserErrors, so the caller can tell whether
     * the delete took effect.
     */
    fun deleteAddress(addressId: ID, accessToken: String): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.customerAddressDelete(addressId, accessToken) { payload ->
                payload.deletedCustomerAddressId()
                    .customerUserErrors { errors ->
                        errors.message()
                            .field()
                    }
            }
        }
    }

    /**
     * Fetches one page of up to 25 customer addresses in reverse order, starting after the given
     * cursor, or from the start when after is null. Edge cursors and hasNextPage are selected so
     * the next call can pass the last cursor. The default address is selected separately, with the
     * same fields, on every page.
     */
    fun getAddresses(customerAccessToken: String, after: String?): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.customer(customerAccessToken) { customer ->
                customer.addresses({ args ->
                    args.first(25)
                        .reverse(true)
                        .after(after)
                }) { connection ->
                    connection.edges { edge ->
                        edge.node { address ->
                            address.company()
                                .firstName()
                                .lastName()
                                .phone()
                                .provinceCode()
                                .name()
                                .address1()
                                .address2()
                                .city()
                                .province()
                                .zip()
                                .country()
                        }.cursor()
                    }.pageInfo { pageInfo ->
                        pageInfo.hasNextPage()
                    }
                }.defaultAddress { address ->
                    address.company()
                        .firstName()
                        .lastName()
                        .phone()
                        .provinceCode()
                        .name()
                        .address1()
                        .address2()
                        .city()
                        .province()
                        .zip()
                        .country()
                }
            }
        }
    }

    /**
     * Reads the requested metafields from the 100 most recent articles only. It does no paging, so
     * articles beyond those 100 are not covered. Edge cursors are selected but no pageInfo, so the
     * response gives no sign of whether more articles exist.
     */
    fun getArticlesMetaFields(
        fields: List<Storefront.HasMetafieldsIdentifier>
    ): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.articles({ args ->
                args.first(100)
                    .reverse(true)
            }) { connection ->
                connection.edges { edge ->
                    edge.cursor()
                        .node { article ->
                            article.metafields(fields) { metafield ->
                                metafield.namespace()
                                    .key()
                                    .value()
                                    .type()
                            }
                        }
                }
            }
        }
    }

    fun getBlogList(
        blogID: String,
        first: Int,
        articlesList: ArrayList<ArticleEdge>
    ): Storefront.QueryRootQuery {
        // Pages through one blog's articles newest first, requesting first items after the cursor
        // of the last edge in articlesList. An empty list gives a null cursor, so the first page
        // is fetched. Each edge's cursor and pageInfo.hasNextPage are selected so the caller can
        // append the edges to articlesList and ask for the next page.
        return Storefront.query { root ->
            root.node(ID(blogID)) { node ->
                node.onBlog { blog ->
                    // Continues after the cursor of the last article already loaded
                    blog.articles({ args ->
                        args.first(first)
                            .reverse(true)
                            .after(articlesList.lastOrNull()?.cursor)
                    }) { connection ->
                        connection.edges { edge ->
                            edge.cursor()
                                .node { article ->
                                    article.title()
                                        .image { image ->
                                            image.url()
                                        }
                                }
                        }.pageInfo { pageInfo ->
                            pageInfo.hasNextPage()
                        }
                    }
                }
            }
        }
    }
}
