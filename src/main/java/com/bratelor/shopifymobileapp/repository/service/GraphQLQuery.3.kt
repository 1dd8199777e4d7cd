/*
 * Builds the text of Storefront GraphQL documents by passing generated query objects that all
 * write into one shared StringBuilder. At each level a helper calls startField for a field name,
 * appends '{', wraps the same builder in the query class for the nested type, fills that level
 * through the next helper, and then appends the closing '}'. Nesting in the text therefore follows
 * the call depth. Argument lists are filled through the generated Arguments classes and closed
 * with Arguments.end before the selection brace opens. The trees read a product through node by
 * id, read a page of a collection's products chosen by handle, and send a customerCreate mutation
 * followed by a customerAccessTokenCreate in the same document.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.Query

/**
 * Holds no state of its own. Every helper writes into the builder of the query object it receives,
 * so calls must run in the order the text should appear, and a nested helper must return before
 * its caller appends the closing brace.
 */
object GraphQLQuery {

    /**
     * Produces edges{node{...}} for an image connection, with the image fields supplied by
     * productDetails2NodeImage. The edge query has to be built over this same builder, or its text
     * would fall outside the braces appended here.
     */
    private fun productDetails2NodeImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productDetails2NodeImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node inside an edge, and productDetails2NodeImage fills the image selection. The brace
     * pair here is the only thing that wraps node's fields.
     */
    private fun productDetails2NodeImageEdge(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productDetails2NodeImage(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    /**
     * Limits the options list to its first 3 entries. startArgument writes only the argument name,
     * so the value has to be appended straight after it and before any other argument starts.
     */
    private fun productDetails2NodeOptionsArguments(arguments: Storefront.ProductQuery.OptionsArguments) {
        arguments.startArgument("first")
        // Argument values go to the builder of the enclosing query.
        arguments._queryBuilder.append(3)
    }

    /**
     * Neither name nor values takes a selection set here, so no braces are appended after them.
     */
    private fun productDetails2NodeOptionFields(option: Storefront.ProductOptionQuery) {
        option.startField("name")
        option.startField("values")
    }

    /**
     * Asks for up to 250 collections in one request, using the same name-then-value order as the
     * options argument.
     */
    private fun productDetails2NodeCollectionsArguments(arguments: Storefront.ProductQuery.CollectionsArguments) {
        arguments.startArgument("first")
        arguments._queryBuilder.append(250)
    }

    /**
     * pageInfo is started only after the closing brace of edges, which makes it a sibling of edges
     * in the connection's selection and not a child of it.
     */
    private fun productDetails2NodeCollectionConnection(connection: Storefront.CollectionConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        productDetails2NodeCollectionEdge(Storefront.CollectionEdgeQuery(edgesBuilder))
        edgesBuilder.append('}')
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        productDetails2NodeCollectionPageInfo(Storefront.PageInfoQuery(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    /**
     * cursor is started after node's closing brace, so it sits beside node in each edge. The
     * per-edge cursor is what a later request can pass as its after value.
     */
    private fun productDetails2NodeCollectionEdge(edge: Storefront.CollectionEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productDetails2NodeCollection(Storefront.CollectionQuery(builder))
        builder.append('}')
        edge.startField("cursor")
    }

    /**
     * Only the collection handle is selected.
     */
    private fun productDetails2NodeCollection(collection: Storefront.CollectionQuery) {
        collection.startField("handle")
    }

    /**
     * Scalar product fields come first, then the variants and images fields. Each of these two is
     * written in the same order: field name, its argument list, Arguments.end, and then the
     * brace-wrapped selection handled by the connection helper.
     */
    private fun productDetails2Product(product: Storefront.ProductQuery) {
        product.startField("title")
        product.startField("handle")
        product.startField("vendor")
        product.startField("availableForSale")
        product.startField("productType")
        product.startField("variants")
        val variantsBuilder = product._queryBuilder
        // Each argument list is filled in and then finished by `Arguments.end` before the `{` is
        // appended. That keeps the argument text ahead of the selection set; moving the call after
        // the brace would put it inside the selection.
        val variantsArguments = product.VariantsArguments(variantsBuilder)
        productDetails2VariantsArguments(variantsArguments)
        Arguments.end(variantsArguments)
        variantsBuilder.append('{')
        productDetails2VariantConnection(Storefront.ProductVariantConnectionQuery(variantsBuilder))
        variantsBuilder.append('}')
        product.startField("images")
        val imagesBuilder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(imagesBuilder)
        productDetails2ImagesArguments(imagesArguments)
        Arguments.end(imagesArguments)
        imagesBuilder.append('{')
        productDetails2ImageConnection(Storefront.ImageConnectionQuery(imagesBuilder))
        imagesBuilder.append('}')
    }

    /**
     * Wraps the variant edge in edges{...}. The variant fields themselves are filled two levels
     * down in productDetails2Variant.
     */
    private fun productDetails2VariantConnection(connection: Storefront.ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productDetails2VariantEdge(Storefront.ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node inside a variant edge and hands the same builder to a ProductVariantQuery.
     */
    private fun productDetails2VariantEdge(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productDetails2Variant(Storefront.ProductVariantQuery(builder))
        builder.append('}')
    }

    /**
     * Reads _queryBuilder again for each nested field. Every read returns the builder the variant
     * query was built over, so price, compareAtPrice and image all land in one text. price and
     * compareAtPrice are selected as MoneyV2 objects, each filled by its own helper.
     */
    private fun productDetails2Variant(variant: Storefront.ProductVariantQuery) {
        variant.startField("price")
        val priceBuilder = variant._queryBuilder
        priceBuilder.append('{')
        productDetails2VariantPrice(Storefront.MoneyV2Query(priceBuilder))
        priceBuilder.append('}')
        variant.startField("compareAtPrice")
        val compareAtPriceBuilder = variant._queryBuilder
        compareAtPriceBuilder.append('{')
        productDetails2VariantCompareAtPrice(Storefront.MoneyV2Query(compareAtPriceBuilder))
        compareAtPriceBuilder.append('}')
        variant.startField("availableForSale")
        variant.startField("image")
        val imageBuilder = variant._queryBuilder
        imageBuilder.append('{')
        productDetails2VariantImage(Storefront.ImageQuery(imageBuilder))
        imageBuilder.append('}')
    }

    /**
     * Produces edges{node{...}} for the product's images. Its shape matches
     * productDetails2NodeImageConnection, but it goes down through productDetails2ImageEdge.
     */
    private fun productDetails2ImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productDetails2ImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node inside an image edge, and productDetails2Image fills it.
     */
    private fun productDetails2ImageEdge(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productDetails2Image(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    /**
     * url is the only field selected for each image, so the image selection here has nothing but
     * the url with its arguments.
     */
    private fun productDetails2Image(image: Storefront.ImageQuery) {
        image.startField("url")
        // Arguments for `url` are attached through `UrlArguments` on the same builder. No selection
        // set follows because `url` is a scalar.
        val urlArguments = image.UrlArguments(image._queryBuilder)
        productDetails2ImageUrlArguments(urlArguments)
        Arguments.end(urlArguments)
    }

    /**
     * Writes node(id:"...") by hand rather than through an Arguments object. The quoted id sits
     * between literal parentheses, and the selection brace comes only after the ')'. Example:
     * productId "p1" gives node(id:"p1"){ followed by the fragment text and a closing '}'.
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

    /**
     * Node is an interface type, so Product fields can only be selected inside the Product inline
     * fragment. They cannot be placed on node directly.
     */
    private fun featuredProductNode(node: Storefront.NodeQuery) {
        // No opening brace is written in this method. The closing brace below pairs with whatever
        // `node.startInlineFragment("Product")` opened, so removing either one breaks the nesting.
        node.startInlineFragment("Product")
        val builder = node._queryBuilder
        featuredProduct(Storefront.ProductQuery(builder))
        builder.append('}')
    }

    /**
     * Selects more than the list query does: options (first 3) and collections (first 250) are
     * added to variants and images. All four fields follow the same order of field name,
     * arguments, Arguments.end, then braces.
     */
    private fun featuredProduct(product: Storefront.ProductQuery) {
        product.startField("title")
        product.startField("vendor")
        product.startField("availableForSale")
        product.startField("variants")
        val variantsBuilder = product._queryBuilder
        val variantsArguments = product.VariantsArguments(variantsBuilder)
        featuredVariantsArguments(variantsArguments)
        Arguments.end(variantsArguments)
        variantsBuilder.append('{')
        featuredVariantConnection(Storefront.ProductVariantConnectionQuery(variantsBuilder))
        variantsBuilder.append('}')
        product.startField("images")
        val imagesBuilder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(imagesBuilder)
        featuredImagesArguments(imagesArguments)
        Arguments.end(imagesArguments)
        imagesBuilder.append('{')
        featuredImageConnection(Storefront.ImageConnectionQuery(imagesBuilder))
        imagesBuilder.append('}')
        // options returns a plain list, so its selection holds name and values directly with no
        // edges or node level.
        product.startField("options")
        val optionsBuilder = product._queryBuilder
        val optionsArguments = product.OptionsArguments(optionsBuilder)
        featuredOptionsArguments(optionsArguments)
        Arguments.end(optionsArguments)
        optionsBuilder.append('{')
        featuredOptionFields(Storefront.ProductOptionQuery(optionsBuilder))
        optionsBuilder.append('}')
        // The collections selection ends with pageInfo after its edges, so the product text closes
        // only after both are written.
        product.startField("collections")
        val collectionsBuilder = product._queryBuilder
        val collectionsArguments = product.CollectionsArguments(collectionsBuilder)
        featuredCollectionsArguments(collectionsArguments)
        Arguments.end(collectionsArguments)
        collectionsBuilder.append('{')
        featuredCollectionConnection(Storefront.CollectionConnectionQuery(collectionsBuilder))
        collectionsBuilder.append('}')
    }

    /**
     * Wraps the variant edge for the featured product in edges{...}.
     */
    private fun featuredVariantConnection(connection: Storefront.ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        featuredVariantEdge(Storefront.ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node for each variant edge and fills it through featuredVariant.
     */
    private fun featuredVariantEdge(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        featuredVariant(Storefront.ProductVariantQuery(builder))
        builder.append('}')
    }

    /**
     * Reads _queryBuilder only once and reuses it for every nested selection. This works because
     * each nested query object is built over that same builder. A nested helper that swapped in
     * another builder would break this.
     */
    private fun featuredVariant(variant: Storefront.ProductVariantQuery) {
        variant.startField("title")
        variant.startField("weight")
        variant.startField("weightUnit")
        variant.startField("price")
        val builder = variant._queryBuilder
        builder.append('{')
        featuredVariantPrice(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("compareAtPrice")
        builder.append('{')
        featuredVariantCompareAtPrice(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("availableForSale")
        variant.startField("image")
        builder.append('{')
        featuredVariantImage(Storefront.ImageQuery(builder))
        builder.append('}')
        // selectedOptions gives, for each variant, the option name and value pairs that identify
        // it, and is selected here with both fields.
        variant.startField("selectedOptions")
        builder.append('{')
        featuredVariantSelectedOptions(Storefront.SelectedOptionQuery(builder))
        builder.append('}')
    }

    /**
     * Both fields are scalars, so the selection ends without further braces.
     */
    private fun featuredVariantSelectedOptions(selectedOption: Storefront.SelectedOptionQuery) {
        selectedOption.startField("value")
        selectedOption.startField("name")
    }

    /**
     * Wraps the featured image edge in edges{...}, with image fields filled by featuredImage.
     */
    private fun featuredImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        featuredImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node inside an image edge and hands it to featuredImage.
     */
    private fun featuredImageEdge(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        featuredImage(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    /**
     * Same limit of 3 options as the product-details version, written in the same name-then-value
     * order.
     */
    private fun featuredOptionsArguments(arguments: Storefront.ProductQuery.OptionsArguments) {
        arguments.startArgument("first")
        arguments._queryBuilder.append(3)
    }

    /**
     * Selects option name and values with no braces, because neither takes a selection set.
     */
    private fun featuredOptionFields(option: Storefront.ProductOptionQuery) {
        option.startField("name")
        option.startField("values")
    }

    /**
     * Requests up to 250 collections for the featured product.
     */
    private fun featuredCollectionsArguments(arguments: Storefront.ProductQuery.CollectionsArguments) {
        arguments.startArgument("first")
        arguments._queryBuilder.append(250)
    }

    /**
     * Writes edges first and pageInfo second, and each is closed before the next starts, so they
     * stay siblings.
     */
    private fun featuredCollectionConnection(connection: Storefront.CollectionConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        featuredCollectionEdge(Storefront.CollectionEdgeQuery(edgesBuilder))
        edgesBuilder.append('}')
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        featuredCollectionPageInfo(Storefront.PageInfoQuery(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    /**
     * Each collection edge carries its node's handle and then its cursor, which comes after node's
     * closing brace.
     */
    private fun featuredCollectionEdge(edge: Storefront.CollectionEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        featuredCollection(Storefront.CollectionQuery(builder))
        builder.append('}')
        edge.startField("cursor")
    }

    /**
     * handle is the only collection field requested.
     */
    private fun featuredCollection(collection: Storefront.CollectionQuery) {
        collection.startField("handle")
    }

    /**
     * The caller's values flow down unchanged. handle goes to the collection arguments, while sort
     * key, reverse and after are passed two levels down to the products arguments.
     */
    private fun productListRoot(
        handle: String,
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        root: Storefront.QueryRootQuery
    ) {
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

    /**
     * handle is the only collection argument written. The caller's Arguments.end closes the list
     * after it.
     */
    private fun productListCollectionArguments(handle: String, arguments: Storefront.QueryRootQuery.CollectionArguments) {
        arguments.startArgument("handle")
        Query.appendQuotedString(arguments._queryBuilder, handle)
    }

    /**
     * Writes products with its arguments, then the product connection inside braces on the same
     * builder.
     */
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

    /**
     * Requests pages of 50 products. When after is null the after argument is left out, which asks
     * for the start of the list. Passing the cursor of the last edge from an earlier response
     * continues from that point. reverse is appended as a Boolean and is written as true or false.
     * Example: reverse true and after null write first, sortKey and reverse:true, with no after.
     */
    private fun productListProductsArguments(
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        reverse: Boolean,
        after: String?,
        arguments: Storefront.CollectionQuery.ProductsArguments
    ) {
        arguments.startArgument("first")
        arguments._queryBuilder.append(50)
        arguments.startArgument("sortKey")
        // The sort key is appended through `toString()` without going through
        // `Query.appendQuotedString`. It is written bare, unlike `handle` and `after`.
        arguments._queryBuilder.append(productCollectionSortKeys.toString())
        arguments.startArgument("reverse")
        arguments._queryBuilder.append(reverse)
        if (after != null) {
            arguments.startArgument("after")
            Query.appendQuotedString(arguments._queryBuilder, after)
        }
    }

    /**
     * edges and pageInfo are siblings in the connection. pageInfo's fields come from
     * productListPageInfo and are used together with the edge cursors for paging.
     */
    private fun productListProductConnection(connection: Storefront.ProductConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        productListProductEdge(Storefront.ProductEdgeQuery(edgesBuilder))
        edgesBuilder.append('}')
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        productListPageInfo(Storefront.PageInfoQuery(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    /**
     * Each product edge ends with its cursor, and that cursor is the value a later call passes as
     * after.
     */
    private fun productListProductEdge(edge: Storefront.ProductEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListProduct(Storefront.ProductQuery(builder))
        builder.append('}')
        edge.startField("cursor")
    }

    /**
     * A slimmer product selection than the detail and featured queries: title, vendor and
     * availableForSale, then images and variants, each with its own argument list.
     */
    private fun productListProduct(product: Storefront.ProductQuery) {
        product.startField("title")
        product.startField("vendor")
        product.startField("availableForSale")
        product.startField("images")
        val imagesBuilder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(imagesBuilder)
        productListImagesArguments(imagesArguments)
        Arguments.end(imagesArguments)
        imagesBuilder.append('{')
        productListImageConnection(Storefront.ImageConnectionQuery(imagesBuilder))
        imagesBuilder.append('}')
        product.startField("variants")
        val variantsBuilder = product._queryBuilder
        val variantsArguments = product.VariantsArguments(variantsBuilder)
        productListVariantsArguments(variantsArguments)
        Arguments.end(variantsArguments)
        variantsBuilder.append('{')
        productListVariantConnection(Storefront.ProductVariantConnectionQuery(variantsBuilder))
        variantsBuilder.append('}')
    }

    /**
     * Wraps the list image edge in edges{...}.
     */
    private fun productListImageConnection(connection: Storefront.ImageConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productListImageEdge(Storefront.ImageEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node inside an image edge and fills it through productListImage.
     */
    private fun productListImageEdge(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListImage(Storefront.ImageQuery(builder))
        builder.append('}')
    }

    /**
     * url is the only image field, and it is written together with its argument list.
     */
    private fun productListImage(image: Storefront.ImageQuery) {
        image.startField("url")
        val urlArguments = image.UrlArguments(image._queryBuilder)
        productListImageUrlArguments(urlArguments)
        Arguments.end(urlArguments)
    }

    /**
     * Wraps the list variant edge in edges{...}.
     */
    private fun productListVariantConnection(connection: Storefront.ProductVariantConnectionQuery) {
        connection.startField("edges")
        val builder = connection._queryBuilder
        builder.append('{')
        productListVariantEdge(Storefront.ProductVariantEdgeQuery(builder))
        builder.append('}')
    }

    /**
     * Opens node for each variant edge and fills it through productListVariant.
     */
    private fun productListVariantEdge(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        productListVariant(Storefront.ProductVariantQuery(builder))
        builder.append('}')
    }

    /**
     * Only price and compareAtPrice are selected, both as MoneyV2 objects. One builder reference
     * serves both because they share the variant query's builder.
     */
    private fun productListVariant(variant: Storefront.ProductVariantQuery) {
        variant.startField("price")
        val builder = variant._queryBuilder
        builder.append('{')
        productListVariantPrice(Storefront.MoneyV2Query(builder))
        builder.append('}')
        variant.startField("compareAtPrice")
        builder.append('{')
        productListVariantCompareAtPrice(Storefront.MoneyV2Query(builder))
        builder.append('}')
    }

    /**
     * Same node(id:...) construction as featuredProductRoot, but the fragment selects only the
     * product title.
     */
    private fun productNameRoot(productId: String, root: Storefront.QueryRootQuery) {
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

    /**
     * title is the only field read for this lookup.
     */
    private fun productNameProduct(product: Storefront.ProductQuery) {
        product.startField("title")
    }

    /**
     * The input object is built first and then written out by hand. The customerAccessTokenCreate
     * field is added afterwards as a second top-level field of the same mutation. Top-level
     * mutation fields run in order under GraphQL, so the token is requested only after
     * customerCreate has run.
     */
    private fun registrationMutation(
        firstName: String,
        lastName: String,
        email: String,
        pass: String,
        mutation: Storefront.MutationQuery
    ) {
        val input = inputForRegistration(firstName, lastName, email, pass)
        mutation.startField("customerCreate")
        val builder = mutation._queryBuilder
        // Opens the argument list and the input object. email and password are written first with
        // no leading comma, which is why every optional field below starts with one.
        builder.append("(input:")
        builder.append('{')
        builder.append("")
        builder.append("email:")
        // email and password are written unconditionally through toString(), with no isDefined
        // check.
        Query.appendQuotedString(builder, input.email.toString())
        builder.append(",")
        builder.append("password:")
        Query.appendQuotedString(builder, input.password.toString())
        // Optional fields are written only when their `isDefined` flag is set. A set flag with a
        // null `value` writes the literal `null`, which is different from leaving the field out.
        if (input.firstNameInput.isDefined) {
            // Example: firstNameInput defined with "A" appends ,firstName:"A", defined with null
            // appends ,firstName:null, and undefined appends nothing.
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
        // acceptsMarketing is appended without quotes through builder.append, so a Boolean value
        // writes true or false as a literal. Example: defined with true writes
        // ,acceptsMarketing:true.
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
        // The input object is closed before the argument parenthesis; reversing the two would
        // leave the brackets unbalanced.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        registrationPayload(Storefront.CustomerCreatePayloadQuery(builder))
        builder.append('}')
        // Uses the caller's email and pass directly rather than reading them back from input, and
        // the resulting token selection is filled by registrationAccessToken.
        mutation.customerAccessTokenCreate(inputForLogin(email, pass)) { registrationAccessToken(it) }
    }

    /**
     * Selects customer and customerUserErrors side by side, each closed before the next starts.
     */
    private fun registrationPayload(payload: Storefront.CustomerCreatePayloadQuery) {
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        registrationCustomer(Storefront.CustomerQuery(customerBuilder))
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val userErrorsBuilder = payload._queryBuilder
        userErrorsBuilder.append('{')
        registrationUserErrors(Storefront.CustomerUserErrorQuery(userErrorsBuilder))
        userErrorsBuilder.append('}')
    }

    /**
     * Only scalar fields are selected, so no braces follow them.
     */
    private fun registrationCustomer(customer: Storefront.CustomerQuery) {
        customer.startField("id")
        customer.startField("email")
        customer.startField("firstName")
        customer.startField("lastName")
    }
}
