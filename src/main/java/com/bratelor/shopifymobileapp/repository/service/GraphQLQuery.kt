/*
 * Builds the GraphQL query and mutation objects the app sends to the Shopify Storefront API. These
 * cover address book changes, cart and checkout creation, login, registration, token renewal and
 * password recovery, and reads of the customer profile, order history, product details, collection
 * product lists, search results, blog articles, metafields and the shop domain. Some public
 * methods use the typed closures of Storefront.query and Storefront.mutation. Most hand off to
 * private root writers that append field names, arguments and braces straight into the root's
 * _queryBuilder, and a few create that buffer themselves, starting with the operation keyword.
 * Every nested wrapper such as ProductQuery(builder) writes into the one StringBuilder it is
 * given, so the text grows strictly in call order, and each method closes every brace it opens
 * before it returns.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.OrderSortKeys
import com.shopify.buy3.Storefront.MailingAddressQuery
import com.shopify.buy3.Storefront.AutomaticDiscountApplicationQuery
import com.shopify.buy3.Storefront.CollectionEdgeQuery
import com.shopify.buy3.Storefront.CollectionConnectionQuery
import com.shopify.buy3.Storefront.CollectionQuery
import com.shopify.buy3.Storefront.CustomerQuery
import com.shopify.buy3.Storefront.CustomerQuery.OrdersArguments
import com.shopify.buy3.Storefront.DiscountAllocationQuery
import com.shopify.buy3.Storefront.DiscountApplicationQuery
import com.shopify.buy3.Storefront.DiscountCodeApplicationQuery
import com.shopify.buy3.Storefront.ExternalVideoQuery
import com.shopify.buy3.Storefront.ImageEdgeQuery
import com.shopify.buy3.Storefront.ImageConnectionQuery
import com.shopify.buy3.Storefront.ImageQuery
import com.shopify.buy3.Storefront.OrderLineItemEdgeQuery
import com.shopify.buy3.Storefront.OrderLineItemConnectionQuery
import com.shopify.buy3.Storefront.OrderLineItemQuery
import com.shopify.buy3.Storefront.ManualDiscountApplicationQuery
import com.shopify.buy3.Storefront.MediaConnectionQuery
import com.shopify.buy3.Storefront.MediaEdgeQuery
import com.shopify.buy3.Storefront.MediaImageQuery
import com.shopify.buy3.Storefront.MediaQuery
import com.shopify.buy3.Storefront.Model3dSourceQuery
import com.shopify.buy3.Storefront.Model3dQuery
import com.shopify.buy3.Storefront.MoneyV2Query
import com.shopify.buy3.Storefront.NodeQuery
import com.shopify.buy3.Storefront.OrderConnectionQuery
import com.shopify.buy3.Storefront.OrderEdgeQuery
import com.shopify.buy3.Storefront.OrderQuery
import com.shopify.buy3.Storefront.OrderQuery.LineItemsArguments
import com.shopify.buy3.Storefront.PageInfoQuery
import com.shopify.buy3.Storefront.ProductOptionQuery
import com.shopify.buy3.Storefront.ProductVariantQuery
import com.shopify.buy3.Storefront.ProductQuery
import com.shopify.buy3.Storefront.ProductQuery.MediaArguments
import com.shopify.buy3.Storefront.QueryRootQuery
import com.shopify.buy3.Storefront.ScriptDiscountApplicationQuery
import com.shopify.buy3.Storefront.SelectedOptionQuery
import com.shopify.buy3.Storefront.ProductVariantEdgeQuery
import com.shopify.buy3.Storefront.ProductVariantConnectionQuery
import com.shopify.buy3.Storefront.VideoSourceQuery
import com.shopify.buy3.Storefront.VideoQuery
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.Directive
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.shopify.graphql.support.Query
import java.util.ArrayList
import java.util.HashSet

/**
 * widthInput is the only property and it is a val, so each public method builds its query from its
 * own arguments alone and two calls never affect each other.
 */
object GraphQLQuery {

    // Image transform that limits requested images to a width of 480
    private val widthInput = Storefront.ImageTransformInput().setMaxWidth(480)

    /**
     * Sends customerAddressCreate with the customer's token and a filled address input. It selects
     * the ten fields of the created address, plus field and code from customerUserErrors, which
     * carry the reason when the address is rejected.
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
     * Each of the ten address values is wrapped with Input.value, so every field is marked as
     * given and none can be left undefined through this overload. Ten of the parameters are plain
     * Strings in one positional list, so a swapped pair still compiles; the named setters below
     * are where each value meets its field.
     */
    fun addNewAddress(accessToken: String, firstName: String, lastName: String, address1: String, address2: String, company: String, city: String, country: String, province: String, zipCode: String, contactNumber: String): Storefront.MutationQuery {
        val addressInput = Storefront.MailingAddressInput()
        addressInput.setAddress1Input(Input.value(address1))
        addressInput.setAddress2Input(Input.value(address2))
        addressInput.setCityInput(Input.value(city))
        addressInput.setCountryInput(Input.value(country))
        addressInput.setFirstNameInput(Input.value(firstName))
        addressInput.setLastNameInput(Input.value(lastName))
        addressInput.setPhoneInput(Input.value(contactNumber))
        addressInput.setProvinceInput(Input.value(province))
        addressInput.setCompanyInput(Input.value(company))
        addressInput.setZipInput(Input.value(zipCode))
        // The finished input goes to the selection above, which builds the mutation.
        return addNewAddress(accessToken, addressInput)
    }

    /**
     * Looks up the checkout by its global ID and asks for the order made from it, with totals,
     * processing time, number and the first ten line items. There is no cursor on lineItems, so an
     * order with more than ten lines comes back cut at ten.
     */
    fun checkCheckoutComplete(checkoutID: String): Storefront.QueryRootQuery {
        // node returns the generic Node interface, and onCheckout adds fields only when the ID
        // belongs to a checkout; any other ID yields an object with none of these fields.
        return Storefront.query { root ->
            root.node(ID(checkoutID)) { node ->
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
     * The arguments definition is built by the caller and passed straight to cartCreate. Only the
     * new cart's checkoutUrl is selected, so this mutation reads no user errors.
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
     * Creates a checkout from a ready CheckoutCreateInput and selects its webUrl together with
     * field and message from checkoutUserErrors.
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
     * Fills a CheckoutCreateInput with the line items, custom attributes, shipping address and
     * note, then hands it to the overload above for the selection.
     */
    fun createCheckoutFromCartItems(
        checkoutLineItemInputList: List<Storefront.CheckoutLineItemInput>,
        customAttributes: List<Storefront.AttributeInput>,
        mailingAddress: Storefront.MailingAddressInput,
        text: String?
    ): Storefront.MutationQuery {
        val checkoutInput = Storefront.CheckoutCreateInput()
        checkoutInput.setLineItemsInput(Input.value(checkoutLineItemInputList))
        checkoutInput.setCustomAttributesInput(Input.value(customAttributes))
        checkoutInput.setShippingAddressInput(Input.value(mailingAddress))
        // text is nullable but is still wrapped with Input.value, so the note is marked as given,
        // with a null value, rather than left undefined.
        checkoutInput.setNoteInput(Input.value(text))
        return createCheckoutFromCartItems(checkoutInput)
    }

    /**
     * Removes one address of the customer owning accessToken and returns the deleted ID with any
     * customerUserErrors. The address ID comes before the token here, the reverse of the order in
     * updateAddress and updateDefaultAddressQuery.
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
     * Reads the address book 25 entries per call, in reversed order. after is the cursor of the
     * last edge from the previous page, or null for the first page. Each edge's cursor and
     * pageInfo.hasNextPage give the next call its after value and tell whether to make it.
     * defaultAddress comes in the same request with the same twelve fields, so the caller can mark
     * it in the list without a second query.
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
     * Reads the listed metafield identifiers from up to 100 articles across the store, in reversed
     * order. There is no after argument, so articles past the first 100 are not reached even
     * though each edge's cursor is selected.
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

    /** The metafield [namespace].[key] of the collection [handle]. */
    fun getCollectionMetaFields(namespace: String?, key: String, handle: String) =
        Storefront.query { root ->
            root.startField("collection")
            // The collection field is written without a typed closure: the handle argument is
            // written and closed by Arguments.end, then the metafield selection is wrapped in a
            // brace pair by hand.
            val collectionArguments = root.CollectionArguments(root._queryBuilder)
            productListCollectionArguments(handle, collectionArguments)
            Arguments.end(collectionArguments)
            root._queryBuilder.append('{')
            // A new CollectionQuery on the root's builder puts the metafield selection inside the
            // brace opened just above; only value and type are selected.
            Storefront.CollectionQuery(root._queryBuilder).metafield(namespace, key) { it.value().type() }
            root._queryBuilder.append('}')
        }

    /** The metafield [namespace].[key] of the customer whose token is [accessToken]. */
    fun getCustomersMetaFields(accessToken: String, namespace: String?, key: String) =
        Storefront.query { root ->
            root.customer(accessToken) { customer -> customer.metafield(namespace, key) { it.value().type() } }
        }

    /**
     * Loads `first` articles of the blog identified by blogID, in reversed order. With an empty
     * articlesList the cursor is null and the first page is requested. pageInfo.hasNextPage tells
     * the caller whether to call again with the grown list.
     */
    fun getBlogList(
        blogID: String,
        first: Int,
        articlesList: ArrayList<ArticleEdge>
    ): Storefront.QueryRootQuery {
        // articlesList is read only for its last cursor; this method does not change it.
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
                                        .contentHtml()
                                        .publishedAt()
                                        .onlineStoreUrl()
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

    /**
     * Wraps loginMutation in a Storefront.mutation frame. The payload selection is shared with
     * registration, so both return accessToken, expiresAt and customerUserErrors.
     */
    fun loginQuery(email: String, pass: String) =
        Storefront.mutation { mutation ->
            loginMutation(
                email,
                pass,
                mutation
            )
        }

    /**
     * Wraps the two-argument overload of the same name in Storefront.query; the QueryRootQuery
     * parameter decides which overload is called.
     */
    fun orderDetailsQuery(orderId: String) =
        Storefront.query { root ->
            orderDetailsQuery(
                orderId,
                root
            )
        }

    /**
     * Requests the next ten orders for the customer after the last edge already in orderEdgeList.
     * The list is only read, so the caller appends the new edges before asking for the following
     * page.
     */
    fun orderHistoryQuery(
        accessToken: String,
        orderEdgeList: ArrayList<OrdersEdge>,
    ) =
        Storefront.query { root ->
            orderHistoryQuery(
                accessToken,
                orderEdgeList,
                root
            )
        }

    /**
     * Builds the product details query by hand instead of through Storefront.query. The buffer
     * starts with the operation keyword and an opening brace, the root writer appends into that
     * same buffer, and the final brace closes the operation. The returned writer wraps the buffer,
     * so its text is complete only after that last append.
     */
    fun productDetailsQuery2(
        productId: String
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        // The root writer is built on the buffer that already holds the opening text, so
        // everything it writes lands after that brace.
        val writer = Storefront.QueryRootQuery(buffer)

        // Calls the two-argument overload, which writes the node selection and
        // productRecommendations as two sibling root fields.
        productDetailsQuery2(
            productId,
            writer
        )

        // Closes the operation brace opened before the writer was created; without it the query
        // text is unbalanced.
        buffer.append('}')

        return writer
    }

    /**
     * Uses the same hand-built frame as productDetailsQuery2, but the body is the shorter featured
     * product selection from featuredProductRoot.
     */
    fun productDetailsQueryFeaturedProduct(
        productId: String
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        // featuredProductRoot writes into writer's buffer, which is the same buffer as above.
        featuredProductRoot(
            productId,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Parameters are reordered on the way: handle goes first to productListRoot, z becomes its
     * reverse flag and s its after cursor, where null asks for the first page.
     */
    internal fun productListQuery(
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        z: Boolean,
        handle: String,
        s: String?,
    ) =
        Storefront.query { root ->
            productListRoot(
                handle,
                productCollectionSortKeys,
                z,
                s,
                root
            )
        }

    /**
     * Asks only for the title of the product with this ID.
     */
    fun productNameQuery(productId: String) =
        Storefront.query { root ->
            productNameRoot(
                productId,
                root
            )
        }

    /**
     * The signature takes email and password first, but registrationMutation expects first and
     * last name first. The call below reorders them, and all four are Strings, so a wrong order
     * would still compile.
     */
    fun registrationQuery(
        email: String,
        pass: String,
        firstName: String,
        lastName: String,
    ) =
        Storefront.mutation {
                mutation -> registrationMutation(
                firstName,
                lastName,
                email,
                pass,
                mutation
        )
        }

    /**
     * Builds a customerAccessTokenRenew mutation by hand on a fresh buffer, with the same keyword,
     * opening brace, root writer and closing brace sequence as the hand-built queries.
     */
    fun renewToken(
        accessToken: String
    ): Storefront.MutationQuery {

        val buffer = StringBuilder()

        buffer.append("mutation")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.MutationQuery(buffer)

        // renewTokenRoot appends the whole field, arguments and payload before the closing brace
        // below.
        renewTokenRoot(
            accessToken,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds a customerRecover mutation by hand. Only customerUserErrors are selected, so the
     * error list is the only content of the response.
     */
    fun resetPassword(
        email: String
    ): Storefront.MutationQuery {

        val buffer = StringBuilder()

        buffer.append("mutation")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.MutationQuery(buffer)

        resetPasswordRoot(
            email,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * z becomes the reverse flag and s the after cursor. searchQueryProducts takes the cursor
     * before the flag, so the order at this call differs from the signature.
     */
    fun searchQuery(
        searchTerm: String,
        z: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        s: String?,
    ) =
        Storefront.query { root ->
            searchQueryProducts(
                searchTerm,
                s,
                z,
                sortKeys,
                root
            )
        }

    /**
     * Builds by hand a query that selects only shop.primaryDomain.url.
     */
    fun shopPrimaryDomain(): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        // Writes the shop field and its nested domain selection into the writer's buffer before
        // the closing brace.
        shopPrimaryDomainRoot(writer)

        buffer.append('}')

        return writer
    }

    /**
     * Builds the address update mutation. Unlike the methods above, it fills an input object first
     * and lets Storefront.mutation build the frame.
     */
    fun updateAddress(
        accessToken: String,
        addressId: ID,
        firstName: String,
        lastName: String,
        address1: String,
        address2: String,
        company: String,
        city: String,
        country: String,
        province: String,
        zipCode: String,
        contactNumber: String
    ): Storefront.MutationQuery {

        // Every address field is set on the input, including optional ones such as company and
        // address2. Each value is wrapped by Input.value before it is stored.
        val input = Storefront.MailingAddressInput().apply {
            setAddress1Input(Input.value(address1))
            setAddress2Input(Input.value(address2))
            setCityInput(Input.value(city))
            setCountryInput(Input.value(country))
            setFirstNameInput(Input.value(firstName))
            setLastNameInput(Input.value(lastName))
            setPhoneInput(Input.value(contactNumber))
            setProvinceInput(Input.value(province))
            setCompanyInput(Input.value(company))
            setZipInput(Input.value(zipCode))
        }

        // The lambda runs with the mutation writer that Storefront.mutation supplies. The input
        // object above must be complete before this point because it is captured as it stands.
        return Storefront.mutation { mutation ->
            updateAddressRoot(
                accessToken,
                addressId,
                input,
                mutation
            )
        }
    }

    /**
     * Sends customerDefaultAddressUpdate with the token and address ID; the response carries the
     * customer ID and any errors.
     */
    fun updateDefaultAddressQuery(accessToken: String, addressId: ID) =
        Storefront.mutation { mutation ->
            updateDefaultAddressRoot(
                accessToken,
                addressId,
                mutation
            )
        }

    /**
     * Changes only first and last name through customerUpdate; updateUserInformationRoot shows how
     * the customer input object is written by hand.
     */
    fun updateUserInformation(accessToken: String, firstName: String, lastName: String) =
        Storefront.mutation { mutation ->
            updateUserInformationRoot(
                accessToken,
                firstName,
                lastName,
                mutation
            )
        }

    /**
     * Reads id, names, displayName, email and tags of the customer owning accessToken.
     */
    fun userInfoQuery(accessToken: String) =
        Storefront.query { root ->
            userInfoQueryRoot(
                accessToken,
                root
            )
        }

    // The lambda classes lifted out of this object (OptionedQuery, SingleArgQuery and
    // SortedProductsQuery) call these; each hands its arguments to the body it stands for.
    @JvmStatic
    fun buildOptionedQuery(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        root: Storefront.QueryRootQuery
    ) = searchQueryProducts(searchTerm, cursor, reverse, sortKeys, root)

    /**
     * The parameters arrive in the order productListRoot takes them, so they are forwarded
     * unchanged.
     */
    @JvmStatic
    fun buildSortedProductsQuery(
        handle: String,
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        root: Storefront.QueryRootQuery
    ) = productListRoot(handle, productCollectionSortKeys, reverse, after, root)

    /**
     * Writes the order details node selection into root.
     */
    @JvmStatic
    fun buildFirstStringQuery(orderId: String, root: Storefront.QueryRootQuery) =
        orderDetailsQuery(orderId, root)

    /**
     * Writes the product title lookup into root.
     */
    @JvmStatic
    fun buildSecondStringQuery(productId: String, root: Storefront.QueryRootQuery) =
        productNameRoot(productId, root)

    /**
     * Writes the customer profile selection into root.
     */
    @JvmStatic
    fun buildThirdStringQuery(accessToken: String, root: Storefront.QueryRootQuery) =
        userInfoQueryRoot(accessToken, root)

    /**
     * Builds GraphQL selection text by appending to each writer's shared _queryBuilder, so every '{'
     * appended here must be matched by exactly one '}' in the same method or the whole query is
     * malformed.
     */
    // --- Product details ---

    fun productDetailsQuery2(productId: String, query: QueryRootQuery) {
        // Writes two root fields for the same product ID: node, which carries the full product
        // details, and productRecommendations, which carries the list fields. The ID is quoted and
        // escaped by Query.appendQuotedString, and the parentheses and braces around it are
        // appended by hand.
        query.startField("node")
        // nodeQuery is the root's own builder, not a copy, so every later append lands in the same
        // text.
        val nodeQuery = query._queryBuilder
        nodeQuery.append("(id:")
        Query.appendQuotedString(nodeQuery, productId)
        nodeQuery.append(')')
        nodeQuery.append('{')
        addProductDetailsNode(NodeQuery(nodeQuery))
        nodeQuery.append('}')
        // Calling startField on the same root wrapper puts the separator between node and this
        // second root field, so no comma is appended by hand.
        query.startField("productRecommendations")
        val recommendationsQuery = query._queryBuilder
        recommendationsQuery.append("(productId:")
        Query.appendQuotedString(recommendationsQuery, productId)
        recommendationsQuery.append(')')
        recommendationsQuery.append('{')
        // A fresh ProductQuery is created inside the new brace so the first field there is written
        // without a leading separator.
        addProductRecommendationFields(ProductQuery(recommendationsQuery))
        recommendationsQuery.append('}')
    }

    /**
     * Recommendations ask only for the fields a list entry needs, not the full product
     * selection.
     */
    private fun addProductRecommendationFields(product: ProductQuery) {
        product.startField("id")
        product.startField("handle")
        product.startField("title")
        product.startField("vendor")
        product.startField("availableForSale")
        // Reuses the variants and images block of the full product selection, so each
        // recommendation carries up to 100 variants and up to 250 images.
        addProductVariantsAndImages(product)
    }

    private fun addProductDetailsNode(node: NodeQuery) {
        // Only a Product node gets these fields; an ID of another type yields an object with none
        // of them.
        node.startInlineFragment("Product")
        val fragmentQuery = node._queryBuilder
        addProductFields(ProductQuery(fragmentQuery))
        // closes the inline fragment
        fragmentQuery.append('}')
    }

    /**
     * Every connection field below follows the same order: startField, optional arguments,
     * Arguments.end, then the braced sub-selection.
     */
    private fun addProductFields(product: ProductQuery) {
        product.startField("title")
        product.startField("description")
        // created but never used
        HashSet<Any>()
        // The scalar fields come first, then the connections, each opened and closed within this
        // method.
        product.startField("handle")
        product.startField("descriptionHtml")
        product.startField("productType")
        product.startField("onlineStoreUrl")
        product.startField("vendor")
        product.startField("tags")
        product.startField("availableForSale")
        // Media, variants, images and collections are given an explicit page size; options
        // goes through Arguments.end with no arguments written.
        product.startField("media")
        // builder is the product's buffer and is reused for every connection below; each
        // sub-selection gets a fresh wrapper on it.
        val builder = product._queryBuilder
        val mediaArgs = product.MediaArguments(builder)
        // addProductMediaArguments writes first:250, so media is capped at 250 items and no cursor
        // is passed.
        addProductMediaArguments(product, mediaArgs)
        Arguments.end(mediaArgs)
        builder.append('{')
        addProductMediaConnection(MediaConnectionQuery(builder))
        builder.append('}')
        // This helper is shared with addProductRecommendationFields, so changing it changes both
        // selections.
        addProductVariantsAndImages(product)
        product.startField("options")
        Arguments.end(product.OptionsArguments(builder))
        builder.append('{')
        addProductOptionsNode(ProductOptionQuery(builder))
        builder.append('}')
        product.startField("collections")
        val collectionsArgs = product.CollectionsArguments(builder)
        // featuredCollectionsArguments writes first:250, the same count the featured selection
        // uses.
        featuredCollectionsArguments(collectionsArgs)
        Arguments.end(collectionsArgs)
        builder.append('{')
        addProductCollectionsConnection(CollectionConnectionQuery(builder))
        builder.append('}')
    }

    private fun addProductVariantsAndImages(product: ProductQuery) {
        val builder = product._queryBuilder
        product.startField("variants")
        val variantsArgs = product.VariantsArguments(builder)
        // applyFeaturedFirst sets first:100 through the typed argument method, while the media
        // count above is appended as a raw number.
        applyFeaturedFirst(variantsArgs)
        Arguments.end(variantsArgs)
        builder.append('{')
        addProductVariantsConnection(ProductVariantConnectionQuery(builder))
        builder.append('}')
        product.startField("images")
        val imagesArgs = product.ImagesArguments(builder)
        // applyFeaturedLimit sets first:250 for images.
        applyFeaturedLimit(imagesArgs)
        Arguments.end(imagesArgs)
        builder.append('{')
        addProductImagesConnection(ImageConnectionQuery(builder))
        builder.append('}')
    }

    private fun addProductMediaArguments(product: ProductQuery, args: MediaArguments) {
        args.startArgument("first")
        // The number is appended to the product's builder, which is the same buffer the arguments
        // object writes to, so it follows the "first:" written by startArgument.
        product._queryBuilder.append(250)
    }

    private fun addProductMediaConnection(connection: MediaConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        addProductMediaEdges(MediaEdgeQuery(builder))
        builder.append('}')
    }

    private fun addProductMediaEdges(edge: MediaEdgeQuery) {
        // Each media edge carries its cursor before its node.
        edge.startField("cursor")
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        addProductMediaNode(MediaQuery(builder))
        builder.append('}')
    }

    // Each inline fragment is opened by startInlineFragment and closed with '}'.
    private fun addProductMediaNode(node: MediaQuery) {
        // mediaContentType is selected outside the fragments, so every media item reports its kind
        // even though only the matching fragment below adds fields.
        node.startField("mediaContentType")
        node.startInlineFragment("ExternalVideo")
        val externalVideoQuery = node._queryBuilder
        addExternalVideo(ExternalVideoQuery(externalVideoQuery))
        externalVideoQuery.append('}')
        node.startInlineFragment("Video")
        val videoQuery = node._queryBuilder
        addVideo(VideoQuery(videoQuery))
        videoQuery.append('}')
        node.startInlineFragment("Model3d")
        val model3dQuery = node._queryBuilder
        addModel3d(Model3dQuery(model3dQuery))
        model3dQuery.append('}')
        // MediaImage uses the shared addImageFields selection, so it returns originalSrc and
        // transformedSrc.
        node.startInlineFragment("MediaImage")
        val mediaImageQuery = node._queryBuilder
        addMediaImage(MediaImageQuery(mediaImageQuery))
        mediaImageQuery.append('}')
    }

    private fun addExternalVideo(video: ExternalVideoQuery) {
        video.startField("originUrl")
    }

    private fun addVideo(video: VideoQuery) {
        // sources is a list; the brace pair selects url for each source.
        video.startField("sources")
        val builder = video._queryBuilder
        builder.append('{')
        addVideoSources(VideoSourceQuery(builder))
        builder.append('}')
    }

    private fun addVideoSources(sources: VideoSourceQuery) {
        sources.startField("url")
    }

    private fun addModel3d(model3d: Model3dQuery) {
        // Model3d sources follow the same pattern as video sources and return only url.
        model3d.startField("sources")
        val builder = model3d._queryBuilder
        builder.append('{')
        addModel3dSources(Model3dSourceQuery(builder))
        builder.append('}')
    }

    private fun addModel3dSources(sources: Model3dSourceQuery) {
        sources.startField("url")
    }

    private fun addMediaImage(image: MediaImageQuery) {
        image.startField("image")
        val builder = image._queryBuilder
        builder.append('{')
        addImageFields(ImageQuery(builder))
        builder.append('}')
    }

    private fun addProductVariantsConnection(connection: ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        addProductVariantsEdges(ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    private fun addProductVariantsEdges(edge: ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        addProductVariantNode(ProductVariantQuery(builder))
        builder.append('}')
    }

    private fun addProductVariantNode(node: ProductVariantQuery) {
        node.startField("title")
        // Weight and its unit are read here together with title, so the details screen gets them
        // without a second query.
        node.startField("weight")
        node.startField("weightUnit")
        node.startField("price")
        val priceQuery = node._queryBuilder
        priceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(priceQuery))
        priceQuery.append('}')
        node.startField("compareAtPrice")
        val compareAtPriceQuery = node._queryBuilder
        compareAtPriceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(compareAtPriceQuery))
        compareAtPriceQuery.append('}')
        node.startField("sku")
        node.startField("availableForSale")
        // The variant image uses the shared addImageFields pair, while the images connection uses
        // addProductImagesNode, which adds url.
        node.startField("image")
        val imageQuery = node._queryBuilder
        imageQuery.append('{')
        addImageFields(ImageQuery(imageQuery))
        imageQuery.append('}')
        // selectedOptions is a plain list, not a connection, so it takes no count and no edges.
        node.startField("selectedOptions")
        val selectedOptionsQuery = node._queryBuilder
        selectedOptionsQuery.append('{')
        addSelectedOptionsConnection(SelectedOptionQuery(selectedOptionsQuery))
        selectedOptionsQuery.append('}')
    }

    /**
     * Options are selected with id, name and values and, in addProductFields, without a count
     * argument.
     */
    private fun addProductOptionsNode(node: ProductOptionQuery) {
        node.startField("id")
        node.startField("name")
        node.startField("values")
    }

    private fun addProductImagesConnection(connection: ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        addProductImagesEdges(ImageEdgeQuery(builder))
        builder.append('}')
    }

    private fun addProductImagesEdges(edges: ImageEdgeQuery) {
        // The cursor is selected with each image edge, although no query here reads images past
        // the first page.
        edges.startField("cursor")
        edges.startField("node")
        val builder = edges._queryBuilder
        builder.append('{')
        addProductImagesNode(ImageQuery(builder))
        builder.append('}')
    }

    /**
     * Three URL forms are selected; transformedSrc is given no arguments here.
     */
    private fun addProductImagesNode(node: ImageQuery) {
        node.startField("originalSrc")
        node.startField("url")
        node.startField("transformedSrc")
    }

    private fun addProductCollectionsConnection(connection: CollectionConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        addCollectionEdges(CollectionEdgeQuery(builder))
        builder.append('}')
    }

    private fun addCollectionEdges(edges: CollectionEdgeQuery) {
        edges.startField("cursor")
        edges.startField("node")
        val builder = edges._queryBuilder
        builder.append('{')
        addCollectionNode(CollectionQuery(builder))
        builder.append('}')
    }

    /**
     * Collections on the details screen carry id, handle, title, description and an image with
     * altText and src.
     */
    private fun addCollectionNode(node: CollectionQuery) {
        node.startField("id")
        node.startField("handle")
        node.startField("title")
        node.startField("description")
        node.startField("image")
        val builder = node._queryBuilder
        builder.append('{')
        addCollectionImage(ImageQuery(builder))
        builder.append('}')
    }

    private fun addCollectionImage(image: ImageQuery) {
        image.startField("altText")
        image.startField("src")
    }

    private fun addSelectedOptionsConnection(selections: SelectedOptionQuery) {
        // Each selected option pairs the option name with the value this variant has for it.
        selections.startField("value")
        selections.startField("name")
    }

    // --- Order details ---

    fun orderDetailsQuery(orderId: String, query: QueryRootQuery) {
        // Looks up the order by global ID and selects only its first ten line items through
        // addOrderLineItems; no totals or address are requested.
        query.startField("node")
        val builder = query._queryBuilder
        builder.append("(id:")
        Query.appendQuotedString(builder, orderId)
        builder.append(')')
        builder.append('{')
        addOrderDetailsNode(NodeQuery(builder))
        builder.append('}')
    }

    private fun addOrderDetailsNode(node: NodeQuery) {
        // Only an Order node gets these fields; an ID of another type yields an object with none
        // of them.
        node.startInlineFragment("Order")
        val fragmentQuery = node._queryBuilder
        addOrderLineItems(OrderQuery(fragmentQuery))
        // closes the inline fragment
        fragmentQuery.append('}')
    }

    // --- Profile / order history ---

    fun orderHistoryQuery(accessToken: String, orderEdgeList: ArrayList<OrdersEdge>, query: QueryRootQuery) {
        // The token is written as a quoted argument on customer, and the orders connection is
        // nested inside the braces that follow.
        query.startField("customer")
        val builder = query._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(')')
        builder.append('{')
        addOrderHistoryBody(orderEdgeList, CustomerQuery(builder))
        builder.append('}')
    }

    private fun addOrderHistoryBody(orderEdgeList: ArrayList<OrdersEdge>, customer: CustomerQuery) {
        customer.startField("orders")
        val builder = customer._queryBuilder
        // The OrdersArguments object and the customer share the builder, so addOrdersArguments can
        // write values through customer._queryBuilder between startArgument calls.
        val ordersArgs = customer.OrdersArguments(builder)
        addOrdersArguments(orderEdgeList, customer, ordersArgs)
        Arguments.end(ordersArgs)
        builder.append('{')
        addOrderHistoryOrderConnection(OrderConnectionQuery(builder))
        builder.append('}')
    }

    // Pages after the cursor of the last order already loaded, newest first.
    private fun addOrdersArguments(
        orderEdgeList: ArrayList<OrdersEdge>,
        customer: CustomerQuery,
        args: OrdersArguments
    ) {
        // Example: with an empty orderEdgeList the arguments read
        // first:10,reverse:true,sortKey:PROCESSED_AT. With a last cursor c they read
        // first:10,after:"c",reverse:true,sortKey:PROCESSED_AT.
        args.startArgument("first")
        customer._queryBuilder.append(10)

        // lastOrNull gives null for an empty list, which leaves after out and requests the first
        // page.
        val afterCursor = orderEdgeList.lastOrNull()?.cursor
        if (afterCursor != null) {
            args.startArgument("after")
            Query.appendQuotedString(customer._queryBuilder, afterCursor)
        }

        args.startArgument("reverse")
        customer._queryBuilder.append(true)
        args.startArgument("sortKey")
        // The enum's toString is written without quotes, as GraphQL enum values must be.
        customer._queryBuilder.append(OrderSortKeys.PROCESSED_AT.toString())
    }

    private fun addOrderHistoryOrderConnection(orders: OrderConnectionQuery) {
        orders.startField("edges")
        val edgesQuery = orders._queryBuilder
        edgesQuery.append('{')
        addOrderHistoryEdges(OrderEdgeQuery(edgesQuery))
        edgesQuery.append('}')

        // pageInfo.hasNextPage comes with the edges, so the caller can stop asking once it is
        // false.
        orders.startField("pageInfo")
        val pageInfoQuery = orders._queryBuilder
        pageInfoQuery.append('{')
        addPageInfo(PageInfoQuery(pageInfoQuery))
        pageInfoQuery.append('}')
    }

    private fun addOrderHistoryEdges(edges: OrderEdgeQuery) {
        // Each edge's cursor is what the next call reads back from the list as its after value.
        edges.startField("cursor")
        edges.startField("node")
        val builder = edges._queryBuilder
        builder.append('{')
        addOrderHistoryNode(OrderQuery(builder))
        builder.append('}')
    }

    /**
     * Selects one order's summary, shipping address, five money totals, shipping discount
     * allocations and contact fields, then its first ten line items.
     */
    private fun addOrderHistoryNode(order: OrderQuery) {
        order.startField("name")
        order.startField("orderNumber")
        order.startField("shippingAddress")
        val addressQuery = order._queryBuilder
        addressQuery.append('{')
        addShippingAddress(MailingAddressQuery(addressQuery))
        addressQuery.append('}')
        order.startField("processedAt")
        order.startField("canceledAt")
        order.startField("fulfillmentStatus")
        order.startField("financialStatus")
        order.startField("totalTax")
        val totalTaxQuery = order._queryBuilder
        totalTaxQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(totalTaxQuery))
        totalTaxQuery.append('}')
        order.startField("totalPrice")
        val totalPriceQuery = order._queryBuilder
        totalPriceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(totalPriceQuery))
        totalPriceQuery.append('}')
        order.startField("totalRefunded")
        val totalRefundedQuery = order._queryBuilder
        totalRefundedQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(totalRefundedQuery))
        totalRefundedQuery.append('}')
        order.startField("subtotalPrice")
        val subtotalPriceQuery = order._queryBuilder
        subtotalPriceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(subtotalPriceQuery))
        subtotalPriceQuery.append('}')
        order.startField("totalShippingPrice")
        val totalShippingPriceQuery = order._queryBuilder
        totalShippingPriceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(totalShippingPriceQuery))
        totalShippingPriceQuery.append('}')
        order.startField("shippingDiscountAllocations")
        val discountAllocationsQuery = order._queryBuilder
        discountAllocationsQuery.append('{')
        shippingDiscountAllocation(DiscountAllocationQuery(discountAllocationsQuery))
        discountAllocationsQuery.append('}')
        order.startField("customerUrl")
        order.startField("currencyCode")
        order.startField("customerLocale")
        order.startField("email")
        order.startField("phone")
        order.startField("fulfillmentStatus")
        order.startField("financialStatus")

        // Line items use the same ten-item selection as the order details query, so both screens
        // get the same line item fields.
        addOrderLineItems(order)
    }

    private fun addOrderLineItems(order: OrderQuery) {
        order.startField("lineItems")
        val builder = order._queryBuilder
        val lineItemsArgs = order.LineItemsArguments(builder)
        // addLineItemsArguments writes first:10 and no cursor, so only the first ten lines of an
        // order are returned.
        addLineItemsArguments(order, lineItemsArgs)
        Arguments.end(lineItemsArgs)
        builder.append('{')
        addLineItemsConnection(OrderLineItemConnectionQuery(builder))
        builder.append('}')
    }

    private fun addLineItemsArguments(order: OrderQuery, args: LineItemsArguments) {
        args.startArgument("first")
        order._queryBuilder.append(10)
    }

    private fun addLineItemsConnection(connection: OrderLineItemConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        addLineItemEdge(OrderLineItemEdgeQuery(builder))
        builder.append('}')
    }

    private fun addLineItemEdge(edge: OrderLineItemEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        addVariantFields(OrderLineItemQuery(builder))
        builder.append('}')
    }

    private fun addVariantFields(item: OrderLineItemQuery) {
        // Each line carries quantity and title plus its variant; the variant's SKU, image, prices
        // and product vendor and title come from addOrderHistoryProductVariant.
        item.startField("quantity")
        item.startField("title")
        item.startField("variant")
        val builder = item._queryBuilder
        builder.append('{')
        addOrderHistoryProductVariant(ProductVariantQuery(builder))
        builder.append('}')
    }

    private fun addOrderHistoryProductVariant(variant: ProductVariantQuery) {
        variant.startField("sku")
        variant.startField("title")
        variant.startField("image")
        val imageQuery = variant._queryBuilder
        imageQuery.append('{')
        addImageFields(ImageQuery(imageQuery))
        imageQuery.append('}')
        variant.startField("price")
        val priceQuery = variant._queryBuilder
        priceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(priceQuery))
        priceQuery.append('}')
        variant.startField("compareAtPrice")
        val compareAtPriceQuery = variant._queryBuilder
        compareAtPriceQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(compareAtPriceQuery))
        compareAtPriceQuery.append('}')
        variant.startField("product")
        val productQuery = variant._queryBuilder
        productQuery.append('{')
        addProduct(ProductQuery(productQuery))
        productQuery.append('}')
    }

    private fun addProduct(product: ProductQuery) {
        product.startField("vendor")
        product.startField("title")
    }

    /**
     * Shared by media images, product variant images and order line variant images, so changing it
     * changes all three selections.
     */
    private fun addImageFields(image: ImageQuery) {
        image.startField("originalSrc")
        image.startField("transformedSrc")
    }

    private fun addPageInfo(pageInfo: PageInfoQuery) {
        // Only hasNextPage is read and no endCursor, so paging relies on the cursor of each edge.
        pageInfo.startField("hasNextPage")
    }

    private fun addShippingAddress(address: MailingAddressQuery) {
        // Eleven address fields are selected, including the combined name field.
        address.startField("address1")
        address.startField("address2")
        address.startField("city")
        address.startField("country")
        address.startField("company")
        address.startField("phone")
        address.startField("firstName")
        address.startField("lastName")
        address.startField("province")
        address.startField("zip")
        address.startField("name")
    }

    private fun shippingDiscountAllocation(discount: DiscountAllocationQuery) {
        // Each allocation carries the amount taken off shipping and, under discountApplication,
        // the discount that produced it.
        discount.startField("allocatedAmount")
        val amountQuery = discount._queryBuilder
        amountQuery.append('{')
        addMoneyV2Fields(MoneyV2Query(amountQuery))
        amountQuery.append('}')
        discount.startField("discountApplication")
        val applicationQuery = discount._queryBuilder
        applicationQuery.append('{')
        addOrderDiscountAllocation(DiscountApplicationQuery(applicationQuery))
        applicationQuery.append('}')
    }

    // Each inline fragment is opened by startInlineFragment and closed with '}'.
    private fun addOrderDiscountAllocation(application: DiscountApplicationQuery) {
        // discountApplication is an interface, so its type-specific fields are reached only
        // through these four fragments: applicable and code for code discounts, and the title for
        // the other three. No field is selected outside the fragments.
        application.startInlineFragment("DiscountCodeApplication")
        val codeQuery = application._queryBuilder
        addDiscountCodeApplication(DiscountCodeApplicationQuery(codeQuery))
        codeQuery.append('}')
        application.startInlineFragment("ManualDiscountApplication")
        val manualQuery = application._queryBuilder
        addManualDiscountApplication(ManualDiscountApplicationQuery(manualQuery))
        manualQuery.append('}')
        application.startInlineFragment("ScriptDiscountApplication")
        val scriptQuery = application._queryBuilder
        addScriptDiscountApplication(ScriptDiscountApplicationQuery(scriptQuery))
        scriptQuery.append('}')
        application.startInlineFragment("AutomaticDiscountApplication")
        val automaticQuery = application._queryBuilder
        addAutomaticDiscountApplication(AutomaticDiscountApplicationQuery(automaticQuery))
        automaticQuery.append('}')
    }

    private fun addDiscountCodeApplication(discount: DiscountCodeApplicationQuery) {
        discount.startField("applicable")
        discount.startField("code")
    }

    private fun addManualDiscountApplication(discount: ManualDiscountApplicationQuery) {
        discount.startField("title")
    }

    private fun addScriptDiscountApplication(discount: ScriptDiscountApplicationQuery) {
        discount.startField("title")
    }

    private fun addAutomaticDiscountApplication(discount: AutomaticDiscountApplicationQuery) {
        discount.startField("title")
    }

    private fun addMoneyV2Fields(money: MoneyV2Query) {
        // Used for every price in the order and product detail selections.
        money.startField("amount")
        money.startField("currencyCode")
    }

    /**
     * Writes node(id:...) with a Product fragment holding the shorter featured selection.
     */
    private fun featuredProductRoot(productId: String, root: Storefront.QueryRootQuery) {
        root.startField("node")
        val builder = root._queryBuilder
        // The node id is written inside `(id:` and `)` directly. It goes through
        // `Query.appendQuotedString` like every other caller-supplied string.
        builder.append("(id:")
        Query.appendQuotedString(builder, productId)
        builder.append(')')
        builder.append('{')
        featuredProductNode(Storefront.NodeQuery(builder))
        builder.append('}')
    }

    private fun featuredProductNode(node: Storefront.NodeQuery) {
        // No opening brace is written in this method. The closing brace below pairs with whatever
        // `node.startInlineFragment("Product")` opened, so removing either one breaks the nesting.
        node.startInlineFragment("Product")
        val builder = node._queryBuilder
        featuredProduct(Storefront.ProductQuery(builder))
        builder.append('}')
    }

    /**
     * Unlike addProductFields this selects no description, media or tags. Variants come with up to
     * 100 entries, images up to 250, options up to three and collections up to 250 with pageInfo.
     */
    private fun featuredProduct(product: Storefront.ProductQuery) {
        product.startField("title")
        product.startField("vendor")
        product.startField("availableForSale")
        product.startField("variants")
        // variantsBuilder and the builders below are the same product buffer under different
        // names.
        val variantsBuilder = product._queryBuilder
        val variantsArguments = product.VariantsArguments(variantsBuilder)
        applyFeaturedFirst(variantsArguments)
        Arguments.end(variantsArguments)
        variantsBuilder.append('{')
        featuredVariantConnection(Storefront.ProductVariantConnectionQuery(variantsBuilder))
        variantsBuilder.append('}')
        product.startField("images")
        val imagesBuilder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(imagesBuilder)
        applyFeaturedLimit(imagesArguments)
        Arguments.end(imagesArguments)
        imagesBuilder.append('{')
        featuredImageConnection(Storefront.ImageConnectionQuery(imagesBuilder))
        imagesBuilder.append('}')
        product.startField("options")
        val optionsBuilder = product._queryBuilder
        val optionsArguments = product.OptionsArguments(optionsBuilder)
        // featuredOptionsArguments caps options at three, while addProductOptionsNode in the full
        // details query is reached with no count.
        featuredOptionsArguments(optionsArguments)
        Arguments.end(optionsArguments)
        optionsBuilder.append('{')
        featuredOptionFields(Storefront.ProductOptionQuery(optionsBuilder))
        optionsBuilder.append('}')
        product.startField("collections")
        val collectionsBuilder = product._queryBuilder
        val collectionsArguments = product.CollectionsArguments(collectionsBuilder)
        featuredCollectionsArguments(collectionsArguments)
        Arguments.end(collectionsArguments)
        collectionsBuilder.append('{')
        featuredCollectionConnection(Storefront.CollectionConnectionQuery(collectionsBuilder))
        collectionsBuilder.append('}')
    }

    private fun featuredVariantConnection(connection: Storefront.ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        featuredVariantEdge(Storefront.ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    private fun featuredVariantEdge(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        featuredVariant(Storefront.ProductVariantQuery(builder))
        builder.append('}')
    }

    private fun featuredVariant(variant: Storefront.ProductVariantQuery) {
        variant.startField("title")
        variant.startField("weight")
        variant.startField("weightUnit")
        variant.startField("price")
        // builder is read once and reused for compareAtPrice, image and selectedOptions; this
        // works because every wrapper writes into the single buffer shared by the whole query.
        val builder = variant._queryBuilder
        builder.append('{')
        applyFeaturedMoneyA(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("compareAtPrice")
        builder.append('{')
        applyFeaturedMoneyB(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("availableForSale")
        variant.startField("image")
        builder.append('{')
        applyFeaturedImage(Storefront.ImageQuery(builder))
        builder.append('}')
        variant.startField("selectedOptions")
        builder.append('{')
        featuredVariantSelectedOptions(Storefront.SelectedOptionQuery(builder))
        builder.append('}')
    }

    private fun featuredVariantSelectedOptions(selectedOption: Storefront.SelectedOptionQuery) {
        selectedOption.startField("value")
        selectedOption.startField("name")
    }

    private fun featuredImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        featuredImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    private fun featuredImageEdge(edge: Storefront.ImageEdgeQuery) {
        // Image edges here select no cursor, only the node's url.
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        applyFeaturedImageWidth(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    private fun featuredOptionsArguments(arguments: Storefront.ProductQuery.OptionsArguments) {
        // The count goes straight into the shared builder after "first:" written by startArgument.
        arguments.startArgument("first")
        arguments._queryBuilder.append(3)
    }

    private fun featuredOptionFields(option: Storefront.ProductOptionQuery) {
        option.startField("name")
        option.startField("values")
    }

    private fun featuredCollectionsArguments(arguments: Storefront.ProductQuery.CollectionsArguments) {
        arguments.startArgument("first")
        arguments._queryBuilder.append(250)
    }

    private fun featuredCollectionConnection(connection: Storefront.CollectionConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        featuredCollectionEdge(Storefront.CollectionEdgeQuery(edgesBuilder))
        edgesBuilder.append('}')
        // pageInfo follows edges in the same collections connection, so hasNextPage reports on the
        // 250-entry page.
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        applyFeaturedPageInfo(Storefront.PageInfoQuery(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    private fun featuredCollectionEdge(edge: Storefront.CollectionEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        featuredCollection(Storefront.CollectionQuery(builder))
        builder.append('}')
        // In these edges cursor is written after node, the reverse of the order used in the detail
        // selections.
        edge.startField("cursor")
    }

    private fun featuredCollection(collection: Storefront.CollectionQuery) {
        // Collections in the featured selection carry only their handle.
        collection.startField("handle")
    }

    private fun productListRoot(
        handle: String,
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        root: Storefront.QueryRootQuery
    ) {
        // Writes collection(handle:...) and, inside it, one page of products with the given sort
        // key, direction and cursor.
        root.startField("collection")
        val builder = root._queryBuilder
        val collectionArguments = root.CollectionArguments(builder)
        // The collection is chosen by `handle`. The handle is written through
        // `Query.appendQuotedString`, the same as other string values.
        productListCollectionArguments(handle, collectionArguments)
        Arguments.end(collectionArguments)
        builder.append('{')
        productListCollection(productCollectionSortKeys, reverse, after, Storefront.CollectionQuery(builder))
        builder.append('}')
    }

    private fun productListCollectionArguments(handle: String, arguments: Storefront.QueryRootQuery.CollectionArguments) {
        // This helper also writes the handle for getCollectionMetaFields, so both queries select
        // the collection the same way.
        arguments.startArgument("handle")
        Query.appendQuotedString(arguments._queryBuilder, handle)
    }

    private fun productListCollection(
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        collection: Storefront.CollectionQuery
    ) {
        collection.startField("products")
        val builder = collection._queryBuilder
        val productsArguments = collection.ProductsArguments(builder)
        productListProductsArguments(productCollectionSortKeys, reverse, after, productsArguments)
        Arguments.end(productsArguments)
        builder.append('{')
        productListProductConnection(Storefront.ProductConnectionQuery(builder))
        builder.append('}')
    }

    private fun productListProductsArguments(
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        arguments: Storefront.CollectionQuery.ProductsArguments
    ) {
        // Example: for sort key BEST_SELLING, reverse false and no cursor the arguments read
        // first:50,sortKey:BEST_SELLING,reverse:false. With a cursor c, after:"c" is added last.
        arguments.startArgument("first")
        arguments._queryBuilder.append(50)
        arguments.startArgument("sortKey")
        // The sort key is appended through `toString()` without going through
        // `Query.appendQuotedString`. It is written bare, unlike `handle` and `after`.
        arguments._queryBuilder.append(productCollectionSortKeys.toString())
        arguments.startArgument("reverse")
        // StringBuilder.append of a Boolean writes true or false, which are the GraphQL boolean
        // literals.
        arguments._queryBuilder.append(reverse)
        // A null after leaves the argument out, so the first page is requested.
        if (after != null) {
            arguments.startArgument("after")
            Query.appendQuotedString(arguments._queryBuilder, after)
        }
    }

    private fun productListProductConnection(connection: Storefront.ProductConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        productListProductEdge(Storefront.ProductEdgeQuery(edgesBuilder))
        edgesBuilder.append('}')
        // hasNextPage tells whether another page of 50 exists; the next call passes the last
        // edge's cursor as after.
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        applyProductListPageInfo(Storefront.PageInfoQuery(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    private fun productListProductEdge(edge: Storefront.ProductEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListProduct(Storefront.ProductQuery(builder))
        builder.append('}')
        // cursor is selected after node; it is the value the caller passes back as after.
        edge.startField("cursor")
    }

    private fun productListProduct(product: Storefront.ProductQuery) {
        // A list entry needs only title, vendor, availability, one image and up to 100 variants
        // for prices.
        product.startField("title")
        product.startField("vendor")
        product.startField("availableForSale")
        product.startField("images")
        val imagesBuilder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(imagesBuilder)
        // applyProductListLimitOne writes first:1, so each list entry carries a single image.
        applyProductListLimitOne(imagesArguments)
        Arguments.end(imagesArguments)
        imagesBuilder.append('{')
        productListImageConnection(Storefront.ImageConnectionQuery(imagesBuilder))
        imagesBuilder.append('}')
        product.startField("variants")
        val variantsBuilder = product._queryBuilder
        val variantsArguments = product.VariantsArguments(variantsBuilder)
        applyProductListFirst(variantsArguments)
        Arguments.end(variantsArguments)
        variantsBuilder.append('{')
        productListVariantConnection(Storefront.ProductVariantConnectionQuery(variantsBuilder))
        variantsBuilder.append('}')
    }

    private fun productListImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productListImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    private fun productListImageEdge(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListImage(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    private fun productListImage(image: Storefront.ImageQuery) {
        // url takes arguments here; widthInput is applied through them, and no other selection in
        // this object passes a transform.
        image.startField("url")
        val urlArguments = image.UrlArguments(image._queryBuilder)
        applyProductListImageSize(urlArguments)
        // Arguments.end closes the url argument list opened by the transform argument.
        Arguments.end(urlArguments)
    }

    private fun productListVariantConnection(connection: Storefront.ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productListVariantEdge(Storefront.ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    private fun productListVariantEdge(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListVariant(Storefront.ProductVariantQuery(builder))
        builder.append('}')
    }

    private fun productListVariant(variant: Storefront.ProductVariantQuery) {
        // Only price and compareAtPrice are read per variant, each as amount and currencyCode.
        variant.startField("price")
        val builder = variant._queryBuilder
        builder.append('{')
        applyProductListMoneyA(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("compareAtPrice")
        builder.append('{')
        applyProductListMoneyB(Storefront.MoneyV2Query(builder))
        builder.append('}')
    }

    private fun productNameRoot(productId: String, root: Storefront.QueryRootQuery) {
        // Writes node(id:...) with a Product fragment that selects only the title.
        root.startField("node")
        val builder = root._queryBuilder
        builder.append("(id:")
        Query.appendQuotedString(builder, productId)
        builder.append(')')
        builder.append('{')
        productNameNode(Storefront.NodeQuery(builder))
        builder.append('}')
    }

    private fun productNameNode(node: Storefront.NodeQuery) {
        // The brace pairing is the same as in `featuredProductNode`: `startInlineFragment` opens
        // and the appended brace closes.
        node.startInlineFragment("Product")
        val builder = node._queryBuilder
        productNameProduct(Storefront.ProductQuery(builder))
        builder.append('}')
    }

    private fun productNameProduct(product: Storefront.ProductQuery) {
        product.startField("title")
    }

    private fun registrationMutation(
        firstName: String,
        lastName: String,
        email: String,
        pass: String,
        mutation: Storefront.MutationQuery
    ) {
        // The input object only holds the values: it is read back field by field below rather than
        // written through its own appendTo.
        val input = inputForRegistration(firstName, lastName, email, pass)
        // The customerCreate input object is written by hand. Email and password are written
        // first, quoted and escaped, then each optional field follows with its own leading comma.
        // Example: names A and B, email E and password P give
        // (input:{email:"E",password:"P",firstName:"A",lastName:"B"}), with phone and
        // acceptsMarketing left out because they are undefined.
        mutation.startField("customerCreate")
        val builder = mutation._queryBuilder
        builder.append("(input:")
        builder.append('{')
        builder.append("")
        builder.append("email:")
        Query.appendQuotedString(builder, input.email.toString())
        builder.append(",")
        builder.append("password:")
        Query.appendQuotedString(builder, input.password.toString())
        // Optional fields are written only when their `isDefined` flag is set. A set flag with a
        // null `value` writes the literal `null`, which is different from leaving the field out.
        if (input.firstNameInput.isDefined) {
            builder.append(",")
            builder.append("firstName:")
            val value = input.firstNameInput.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
        }
        if (input.lastNameInput.isDefined) {
            builder.append(",")
            builder.append("lastName:")
            val value = input.lastNameInput.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
        }
        val phone = input.phoneInput
        if (phone.isDefined) {
            builder.append(",")
            builder.append("phone:")
            val value = phone.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
        }
        // acceptsMarketing is a Boolean, so a defined value is appended unquoted as true or false.
        if (input.acceptsMarketingInput.isDefined) {
            builder.append(",")
            builder.append("acceptsMarketing:")
            val value: Any? = input.acceptsMarketingInput.value
            if (value != null) {
                builder.append(value)
            } else {
                builder.append("null")
            }
        }
        // These two characters close the input object and then the argument list opened at the
        // start, in that order.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        registrationPayload(Storefront.CustomerCreatePayloadQuery(builder))
        builder.append('}')
        // A second root field in the same mutation asks for an access token with the same
        // credentials. GraphQL runs mutation root fields one after another in order, so the token
        // request runs after the customer is created.
        mutation.customerAccessTokenCreate(inputForLogin(email, pass)) { registrationQueryPayload(it) }
    }

    private fun registrationPayload(payload: Storefront.CustomerCreatePayloadQuery) {
        // Returns the new customer's id, email and names plus customerUserErrors field and
        // message.
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        registrationCustomer(Storefront.CustomerQuery(customerBuilder))
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val userErrorsBuilder = payload._queryBuilder
        userErrorsBuilder.append('{')
        registrationQueryUserErrorsField(Storefront.CustomerUserErrorQuery(userErrorsBuilder))
        userErrorsBuilder.append('}')
    }

    private fun registrationCustomer(customer: Storefront.CustomerQuery) {
        customer.startField("id")
        customer.startField("email")
        customer.startField("firstName")
        customer.startField("lastName")
    }

    private fun registrationQueryUserErrorsField(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    private fun registrationQueryPayload(payload: Storefront.CustomerAccessTokenCreatePayloadQuery) {
        // Shared by login and registration, so changing this payload changes what both mutations
        // return.
        payload.startField("customerAccessToken")
        val tokenBuilder = payload._queryBuilder
        tokenBuilder.append('{')
        val token = Storefront.CustomerAccessTokenQuery(tokenBuilder)
        registrationQueryAccessToken(token)
        tokenBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        registrationQueryUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun registrationQueryAccessToken(token: Storefront.CustomerAccessTokenQuery) {
        token.startField("accessToken")
        token.startField("expiresAt")
    }

    private fun registrationQueryUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("message")
        errors.startField("field")
    }

    private fun renewTokenRoot(accessToken: String, mutation: Storefront.MutationQuery) {
        // The token being renewed is the only argument; it is quoted and escaped like the other
        // string values.
        mutation.startField("customerAccessTokenRenew")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerAccessTokenRenewPayloadQuery(builder)
        renewTokenPayload(payload)
        builder.append('}')
    }

    private fun renewTokenPayload(payload: Storefront.CustomerAccessTokenRenewPayloadQuery) {
        payload.startField("customerAccessToken")
        val tokenBuilder = payload._queryBuilder
        tokenBuilder.append('{')
        val token = Storefront.CustomerAccessTokenQuery(tokenBuilder)
        renewTokenAccessToken(token)
        tokenBuilder.append('}')
        // This payload uses the generic userErrors with UserErrorQuery, not customerUserErrors as
        // the other customer mutations do.
        payload.startField("userErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.UserErrorQuery(errorsBuilder)
        renewTokenUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun renewTokenAccessToken(token: Storefront.CustomerAccessTokenQuery) {
        token.startField("accessToken")
        token.startField("expiresAt")
    }

    private fun renewTokenUserErrors(errors: Storefront.UserErrorQuery) {
        errors.startField("field")
        errors.startField("message")
    }

    private fun resetPasswordRoot(email: String, mutation: Storefront.MutationQuery) {
        // customerRecover takes only the email, written as a quoted string.
        mutation.startField("customerRecover")
        val builder = mutation._queryBuilder
        builder.append("(email:")
        Query.appendQuotedString(builder, email)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerRecoverPayloadQuery(builder)
        resetPasswordPayload(payload)
        builder.append('}')
    }

    private fun resetPasswordPayload(payload: Storefront.CustomerRecoverPayloadQuery) {
        // Only field and message of customerUserErrors are selected.
        payload.startField("customerUserErrors")
        val builder = payload._queryBuilder
        builder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(builder)
        resetPasswordUserErrors(errors)
        builder.append('}')
    }

    private fun resetPasswordUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    private fun searchQueryProducts(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        root: Storefront.QueryRootQuery
    ) {
        // Writes the products root connection filtered by searchTerm: one page of 50, and for each
        // product its first image, up to three options, up to 100 variants and up to 250
        // collection handles.
        root.startField("products")
        val builder = root._queryBuilder
        val arguments = root.ProductsArguments(builder)
        searchQueryArgs(searchTerm, cursor, reverse, sortKeys, arguments)
        Arguments.end(arguments)
        builder.append('{')
        val products = Storefront.ProductConnectionQuery(builder)
        searchQueryEdges(products)
        builder.append('}')
    }

    // The arguments write into the builder of the query that encloses them.
    private fun searchQueryArgs(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        arguments: Storefront.QueryRootQuery.ProductsArguments
    ) {
        // Example: for term shoes, no cursor, reverse true and sort key TITLE the arguments read
        // query:"shoes",first:50,reverse:true,sortKey:TITLE. The term is quoted and escaped by
        // appendQuotedString.
        arguments.startArgument("query")
        Query.appendQuotedString(arguments._queryBuilder, searchTerm)
        // first is fixed at 50 results per page.
        val integer: Int? = 50
        if (integer != null) {
            arguments.startArgument("first")
            arguments._queryBuilder.append(integer)
        }
        // A null cursor leaves after out and requests the first page.
        if (cursor != null) {
            arguments.startArgument("after")
            Query.appendQuotedString(arguments._queryBuilder, cursor)
        }
        // reverse is a non-null Boolean here, so the argument is always written.
        val reverseValue: Boolean? = reverse
        if (reverseValue != null) {
            arguments.startArgument("reverse")
            arguments._queryBuilder.append(reverseValue)
        }
        arguments.startArgument("sortKey")
        // sortKey is written bare, as an enum value.
        arguments._queryBuilder.append(sortKeys.toString())
    }

    private fun searchQueryEdges(connection: Storefront.ProductConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        val edge = Storefront.ProductEdgeQuery(edgesBuilder)
        searchQueryNode(edge)
        edgesBuilder.append('}')
        // pageInfo.hasNextPage on the products connection tells whether another page of 50 results
        // exists.
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        val pageInfo = Storefront.PageInfoQuery(pageInfoBuilder)
        applySearchPageInfoB(pageInfo)
        pageInfoBuilder.append('}')
    }

    private fun searchQueryNode(edge: Storefront.ProductEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val product = Storefront.ProductQuery(builder)
        searchQueryProductFields(product)
        builder.append('}')
        // cursor follows node in each edge; the caller passes the last one back as the next
        // cursor.
        edge.startField("cursor")
    }

    private fun searchQueryProductFields(product: Storefront.ProductQuery) {
        // Each result carries title, type, both descriptions, vendor, availability and tags, then
        // four nested connections.
        product.startField("title")
        product.startField("productType")
        product.startField("description")
        HashSet<Any>()
        product.startField("vendor")
        product.startField("descriptionHtml")
        product.startField("availableForSale")
        product.startField("tags")
        // builder is the product's buffer and is reused for images, options, variants and
        // collections below.
        product.startField("images")
        val builder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(builder)
        applySearchLimitOne(imagesArguments)
        Arguments.end(imagesArguments)
        builder.append('{')
        val images = Storefront.ImageConnectionQuery(builder)
        searchQueryImagesEdges(images)
        builder.append('}')
        product.startField("options")
        val optionsArguments = product.OptionsArguments(builder)
        searchQueryOptions(optionsArguments)
        Arguments.end(optionsArguments)
        builder.append('{')
        val option = Storefront.ProductOptionQuery(builder)
        searchQueryOptionValues(option)
        builder.append('}')
        product.startField("variants")
        val variantsArguments = product.VariantsArguments(builder)
        applySearchFirst(variantsArguments)
        Arguments.end(variantsArguments)
        builder.append('{')
        val variants = Storefront.ProductVariantConnectionQuery(builder)
        searchQueryVariantsEdges(variants)
        builder.append('}')
        product.startField("collections")
        val collectionsArguments = product.CollectionsArguments(builder)
        searchQueryCollections(collectionsArguments)
        Arguments.end(collectionsArguments)
        builder.append('{')
        val collections = Storefront.CollectionConnectionQuery(builder)
        searchQueryCollectionsEdges(collections)
        builder.append('}')
    }

    private fun searchQueryImagesEdges(images: Storefront.ImageConnectionQuery) {
        images.startField("edges")
        val builder = images._queryBuilder
        builder.append('{')
        val edge = Storefront.ImageEdgeQuery(builder)
        searchQueryImagesNode(edge)
        builder.append('}')
    }

    private fun searchQueryImagesNode(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val image = Storefront.ImageQuery(builder)
        applySearchImage(image)
        builder.append('}')
    }

    private fun searchQueryOptions(arguments: Storefront.ProductQuery.OptionsArguments) {
        // Options are capped at three per search result.
        val integer: Int? = 3
        if (integer != null) {
            arguments.startArgument("first")
            arguments._queryBuilder.append(integer)
        }
    }

    private fun searchQueryOptionValues(option: Storefront.ProductOptionQuery) {
        option.startField("name")
        option.startField("values")
    }

    private fun searchQueryVariantsEdges(variants: Storefront.ProductVariantConnectionQuery) {
        variants.startField("edges")
        val builder = variants._queryBuilder
        builder.append('{')
        val edge = Storefront.ProductVariantEdgeQuery(builder)
        searchQueryVariantsNode(edge)
        builder.append('}')
    }

    private fun searchQueryVariantsNode(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val variant = Storefront.ProductVariantQuery(builder)
        searchQueryVariantFields(variant)
        builder.append('}')
    }

    private fun searchQueryVariantFields(variant: Storefront.ProductVariantQuery) {
        // Search variants carry title, both prices, weight with its unit, availability and the
        // image url.
        variant.startField("title")
        variant.startField("price")
        val priceBuilder = variant._queryBuilder
        priceBuilder.append('{')
        val price = Storefront.MoneyV2Query(priceBuilder)
        applySearchMoneyA(price)
        priceBuilder.append('}')
        variant.startField("compareAtPrice")
        val compareAtPriceBuilder = variant._queryBuilder
        compareAtPriceBuilder.append('{')
        val compareAtPrice = Storefront.MoneyV2Query(compareAtPriceBuilder)
        applySearchMoneyB(compareAtPrice)
        compareAtPriceBuilder.append('}')
        variant.startField("weight")
        variant.startField("weightUnit")
        variant.startField("availableForSale")
        variant.startField("image")
        val imageBuilder = variant._queryBuilder
        imageBuilder.append('{')
        val image = Storefront.ImageQuery(imageBuilder)
        applySearchImageB(image)
        imageBuilder.append('}')
    }

    private fun searchQueryCollections(arguments: Storefront.ProductQuery.CollectionsArguments) {
        // Collections are capped at 250 per search result, each carrying only its handle.
        val integer: Int? = 250
        if (integer != null) {
            arguments.startArgument("first")
            arguments._queryBuilder.append(integer)
        }
    }

    private fun searchQueryCollectionsEdges(collections: Storefront.CollectionConnectionQuery) {
        collections.startField("edges")
        val edgesBuilder = collections._queryBuilder
        edgesBuilder.append('{')
        val edge = Storefront.CollectionEdgeQuery(edgesBuilder)
        searchQueryCollectionsNode(edge)
        edgesBuilder.append('}')
        // pageInfo of each product's collections comes after the edges.
        collections.startField("pageInfo")
        val pageInfoBuilder = collections._queryBuilder
        pageInfoBuilder.append('{')
        val pageInfo = Storefront.PageInfoQuery(pageInfoBuilder)
        applySearchPageInfo(pageInfo)
        pageInfoBuilder.append('}')
    }

    private fun searchQueryCollectionsNode(edge: Storefront.CollectionEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val collection = Storefront.CollectionQuery(builder)
        searchQueryCollectionHandle(collection)
        builder.append('}')
        edge.startField("cursor")
    }

    private fun searchQueryCollectionHandle(collection: Storefront.CollectionQuery) {
        // Only the handle is selected for each collection of a search result.
        collection.startField("handle")
    }

    private fun shopPrimaryDomainRoot(root: Storefront.QueryRootQuery) {
        // shop takes no arguments, so the brace follows the field name directly.
        root.startField("shop")
        val builder = root._queryBuilder
        builder.append('{')
        val shop = Storefront.ShopQuery(builder)
        shopPrimaryDomainShop(shop)
        builder.append('}')
    }

    private fun shopPrimaryDomainShop(shop: Storefront.ShopQuery) {
        // Only primaryDomain is read from the shop, and from it only url.
        shop.startField("primaryDomain")
        val builder = shop._queryBuilder
        builder.append('{')
        val domain = Storefront.DomainQuery(builder)
        shopPrimaryDomainPrimaryDomain(domain)
        builder.append('}')
    }

    private fun shopPrimaryDomainPrimaryDomain(domain: Storefront.DomainQuery) {
        domain.startField("url")
    }

    private fun updateAddressRoot(accessToken: String, id: ID, address: Storefront.MailingAddressInput, mutation: Storefront.MutationQuery) {
        // Writes customerAddressUpdate with the token, the address ID and the filled
        // MailingAddressInput.
        mutation.startField("customerAddressUpdate")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        // The arguments are separated by commas in a fixed order: token, id, then the address
        // input, which writes itself via address.appendTo.
        builder.append(",id:")
        // The ID goes through its toString and is then quoted, like the other string arguments.
        Query.appendQuotedString(builder, id.toString())
        builder.append(",address:")
        // appendTo writes the input object with its own braces; updateAddress set all ten address
        // fields, so all ten are sent.
        address.appendTo(builder)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerAddressUpdatePayloadQuery(builder)
        updateAddressPayload(payload)
        builder.append('}')
    }

    private fun updateAddressPayload(payload: Storefront.CustomerAddressUpdatePayloadQuery) {
        // The payload selects the same ten address fields as addNewAddress, plus field and message
        // of the errors.
        payload.startField("customerAddress")
        val addressBuilder = payload._queryBuilder
        addressBuilder.append('{')
        val address = Storefront.MailingAddressQuery(addressBuilder)
        updateAddressFields(address)
        addressBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        updateAddressUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateAddressFields(address: Storefront.MailingAddressQuery) {
        address.startField("firstName")
        address.startField("lastName")
        address.startField("city")
        address.startField("company")
        address.startField("country")
        address.startField("phone")
        address.startField("province")
        address.startField("zip")
        address.startField("address1")
        address.startField("address2")
    }

    private fun updateAddressUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    private fun updateDefaultAddressRoot(accessToken: String, addressId: ID, mutation: Storefront.MutationQuery) {
        // Both arguments are quoted strings separated by a comma appended by hand.
        mutation.startField("customerDefaultAddressUpdate")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(",addressId:")
        Query.appendQuotedString(builder, addressId.toString())
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerDefaultAddressUpdatePayloadQuery(builder)
        updateDefaultAddressPayload(payload)
        builder.append('}')
    }

    private fun updateDefaultAddressPayload(payload: Storefront.CustomerDefaultAddressUpdatePayloadQuery) {
        // Returns the customer ID and any errors, not the new default address.
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        val customer = Storefront.CustomerQuery(customerBuilder)
        updateDefaultAddressCustomerId(customer)
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        updateDefaultAddressUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateDefaultAddressCustomerId(customer: Storefront.CustomerQuery) {
        customer.startField("id")
    }

    private fun updateDefaultAddressUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    // Only the first and last name are set; the other customer fields stay undefined and are skipped.
    private fun updateUserInformationRoot(accessToken: String, firstName: String, lastName: String, mutation: Storefront.MutationQuery) {
        // email, phone, password and acceptsMarketing are created undefined, so their isDefined
        // checks below are false and none of them is written.
        val email = Input.undefined<String>()
        val phone = Input.undefined<String>()
        val password = Input.undefined<String>()
        val acceptsMarketing = Input.undefined<Boolean>()
        val firstNameInput = Input.value(firstName)
        val lastNameInput = Input.value(lastName)
        mutation.startField("customerUpdate")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(",customer:")
        builder.append('{')
        val hasFirstName = firstNameInput.isDefined
        // separator starts empty so the first field written gets no comma; it becomes a comma once
        // any field is written. lastSeparator is read only by acceptsMarketing: it stays a comma
        // when password was written and takes separator's value when password was skipped.
        var lastSeparator = ","
        var separator = ""
        // Example: with names A and B both defined, the object reads {firstName:"A",lastName:"B"};
        // firstName gets no comma and lastName gets the one set after firstName.
        if (hasFirstName) {
            builder.append("")
            builder.append("firstName:")
            val value = firstNameInput.value
            if (value != null) {
                // Values go through Query.appendQuotedString rather than being appended raw, as the
                // access token is; a value that is set but null is written as the literal null.
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        // Each later field writes separator before its name, so the comma lands only between
        // fields that are written.
        if (lastNameInput.isDefined) {
            builder.append(separator)
            builder.append("lastName:")
            val value = lastNameInput.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        if (email.isDefined) {
            builder.append(separator)
            builder.append("email:")
            val value = email.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        if (phone.isDefined) {
            builder.append(separator)
            builder.append("phone:")
            val value = phone.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        if (password.isDefined) {
            builder.append(separator)
            builder.append("password:")
            val value = password.value
            if (value != null) {
                Query.appendQuotedString(builder, value as String)
            } else {
                builder.append("null")
            }
        } else {
            // password is the only field that sets lastSeparator, so acceptsMarketing gets a comma
            // whenever any earlier field was written.
            lastSeparator = separator
        }
        // With acceptsMarketing undefined, the object ends after the names.
        if (acceptsMarketing.isDefined) {
            builder.append(lastSeparator)
            builder.append("acceptsMarketing:")
            val value = acceptsMarketing.value
            if (value != null) {
                // The value is appended as is, without going through Query.appendQuotedString, so
                // it is written unquoted.
                builder.append(value)
            } else {
                builder.append("null")
            }
        }
        // These close the customer input object and then the argument list, in that order.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerUpdatePayloadQuery(builder)
        updateUserInformationPayload(payload)
        builder.append('}')
    }

    private fun updateUserInformationPayload(payload: Storefront.CustomerUpdatePayloadQuery) {
        // The payload returns the updated names and email plus field and message of
        // customerUserErrors.
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        val customer = Storefront.CustomerQuery(customerBuilder)
        updateUserInformationFields(customer)
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        updateUserInformationUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateUserInformationUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    private fun updateUserInformationFields(customer: Storefront.CustomerQuery) {
        customer.startField("firstName")
        customer.startField("lastName")
        customer.startField("email")
    }

    private fun userInfoQueryRoot(accessToken: String, root: Storefront.QueryRootQuery) {
        // The token is the only argument and is quoted and escaped.
        root.startField("customer")
        val builder = root._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(')')
        builder.append('{')
        val customer = Storefront.CustomerQuery(builder)
        userInfoQueryFields(customer)
        builder.append('}')
    }

    private fun userInfoQueryFields(customer: Storefront.CustomerQuery) {
        // Six profile fields are selected, including tags and displayName.
        customer.startField("id")
        customer.startField("firstName")
        customer.startField("lastName")
        customer.startField("displayName")
        customer.startField("email")
        customer.startField("tags")
    }

    /**
     * Arguments go to the Storefront.CustomerAccessTokenCreateInput constructor by position, so
     * email must stay first and password second, or the two values are silently swapped.
     */
    private fun inputForLogin(email: String, password: String): Storefront.CustomerAccessTokenCreateInput {
        return Storefront.CustomerAccessTokenCreateInput(
            email,
            password,
        )
    }

    // Runs the login mutation with the given credentials.
    private fun loginMutation(email: String, password: String, mutation: Storefront.MutationQuery) {
        // The selection is passed as a function reference, so loginPayloadFields must keep a
        // signature that matches what customerAccessTokenCreate expects here.
        mutation.customerAccessTokenCreate(inputForLogin(email, password), ::loginPayloadFields)
    }

    // Login selects the same token payload as the token request of the registration mutation.
    private fun loginPayloadFields(payload: Storefront.CustomerAccessTokenCreatePayloadQuery) {
        registrationQueryPayload(payload)
    }

    /**
     * Only the names are set besides email and password. Phone and acceptsMarketing stay
     * undefined, so registrationMutation leaves them out.
     */
    private fun inputForRegistration(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Storefront.CustomerCreateInput {
        // The constructor takes the two required fields, and the setters record the names, so
        // firstNameInput and lastNameInput report isDefined in registrationMutation.
        return Storefront.CustomerCreateInput(
            email,
            password,
        ).setFirstName(firstName).setLastName(lastName)
    }

    private fun applyFeaturedFirst(args: Storefront.ProductQuery.VariantsArguments) {
        // first:100 variants, shared by the full details, recommendations and featured selections.
        args.first(100)
    }

    private fun applyFeaturedMoneyA(money: Storefront.MoneyV2Query) {
        // The A and B money helpers select the same amount and currencyCode pair; A serves price
        // and B serves compareAtPrice.
        money.amount().currencyCode()
    }

    private fun applyFeaturedMoneyB(money: Storefront.MoneyV2Query) {
        money.amount().currencyCode()
    }

    private fun applyFeaturedImage(image: Storefront.ImageQuery) {
        image.url()
    }

    private fun applyFeaturedLimit(args: Storefront.ProductQuery.ImagesArguments) {
        // first:250 images, shared by the full details, recommendations and featured selections.
        args.first(250)
    }

    /**
     * Despite its name, this helper only selects image fields and passes no width; width is
     * applied only through the UrlArguments helpers.
     */
    private fun applyFeaturedImageWidth(image: Storefront.ImageQuery) {
        image.url()
    }

    private fun applyFeaturedPageInfo(pageInfo: Storefront.PageInfoQuery) {
        pageInfo.hasNextPage()
    }

    private fun applyProductListLimitOne(args: Storefront.ProductQuery.ImagesArguments) {
        // One image per product list entry.
        args.first(1)
    }

    private fun applyProductListImageSize(args: Storefront.ImageQuery.UrlArguments) {
        // The single widthInput object is passed into every product list image url, so its maximum
        // width of 480 applies to all of them.
        args.transform(widthInput)
    }

    private fun applyProductListFirst(args: Storefront.ProductQuery.VariantsArguments) {
        // first:100 variants per product list entry.
        args.first(100)
    }

    private fun applyProductListMoneyA(money: Storefront.MoneyV2Query) {
        money.amount().currencyCode()
    }

    private fun applyProductListMoneyB(money: Storefront.MoneyV2Query) {
        money.amount().currencyCode()
    }

    private fun applyProductListPageInfo(pageInfo: Storefront.PageInfoQuery) {
        pageInfo.hasNextPage()
    }

    private fun applySearchLimitOne(args: Storefront.ProductQuery.ImagesArguments) {
        // One image per search result.
        args.first(1)
    }

    private fun applySearchImage(image: Storefront.ImageQuery) {
        image.url()
    }

    private fun applySearchFirst(args: Storefront.ProductQuery.VariantsArguments) {
        // first:100 variants per search result.
        args.first(100)
    }

    private fun applySearchMoneyA(money: Storefront.MoneyV2Query) {
        money.amount().currencyCode()
    }

    private fun applySearchMoneyB(money: Storefront.MoneyV2Query) {
        money.amount().currencyCode()
    }

    private fun applySearchImageB(image: Storefront.ImageQuery) {
        image.url()
    }

    private fun applySearchPageInfo(pageInfo: Storefront.PageInfoQuery) {
        // Used for the collections connection of search results; applySearchPageInfoB serves the
        // products connection.
        pageInfo.hasNextPage()
    }

    private fun applySearchPageInfoB(pageInfo: Storefront.PageInfoQuery) {
        pageInfo.hasNextPage()
    }
}
