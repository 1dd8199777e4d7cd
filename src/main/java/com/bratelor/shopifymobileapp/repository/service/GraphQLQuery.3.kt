package com.bratelor.shopifymobileapp.repository.service

object GraphQLQuery {

    /**
     * Every wrapper in this file has the same shape: the field name, then an opening brace, then
     * the child fields, then a closing brace. The helper class passed down shares the parent's
     * builder, so all text ends up in one query string.
     */
    private fun productDetails2NodeImageConnection(connection: v8.a_2.t0_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        productDetails2NodeImageEdge(v8.a_2.v0_2(builder))
        builder.append('}')
    }

    private fun productDetails2NodeImageEdge(edge: v8.a_2.v0_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productDetails2NodeImage(v8.a_2.w0_2(builder))
        builder.append('}')
    }

    private fun productDetails2NodeOptionsArguments(arguments: v8.a_2.a2_2.d_2) {
        arguments.b("first")
        // Argument values go to the builder of the enclosing query.
        arguments.`this$0`.a.append(3)
    }

    private fun productDetails2NodeOptionFields(option: v8.a_2.z1_2) {
        option.b("name")
        option.b("values")
    }

    private fun productDetails2NodeCollectionsArguments(arguments: v8.a_2.a2_2.a_3) {
        arguments.b("first")
        // The value 250 is appended the same way, so up to 250 collections come back in one page.
        // `pageInfo` and `cursor` are also selected, so larger sets can be paged.
        arguments.`this$0`.a.append(250)
    }

    private fun productDetails2NodeCollectionConnection(connection: v8.a_2.r_2) {
        connection.b("edges")
        val edgesBuilder = connection.a
        edgesBuilder.append('{')
        productDetails2NodeCollectionEdge(v8.a_2.s_2(edgesBuilder))
        edgesBuilder.append('}')
        connection.b("pageInfo")
        val pageInfoBuilder = connection.a
        pageInfoBuilder.append('{')
        productDetails2NodeCollectionPageInfo(v8.a_2.u1_2(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    private fun productDetails2NodeCollectionEdge(edge: v8.a_2.s_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productDetails2NodeCollection(v8.a_2.t_2(builder))
        builder.append('}')
        // `cursor` is requested after the node's closing brace, so it is a field of the edge
        // rather than of the collection.
        edge.b("cursor")
    }

    private fun productDetails2NodeCollection(collection: v8.a_2.t_2) {
        collection.b("handle")
    }

    /**
     * The product detail query selects variants and then images. Options and collections are left
     * out, unlike `featuredProduct`.
     */
    private fun productDetails2Product(product: v8.a_2.a2_2) {
        product.b("title")
        product.b("handle")
        product.b("vendor")
        product.b("availableForSale")
        product.b("productType")
        product.b("variants")
        val variantsBuilder = product.a
        // Each argument list is filled in and then finished by `w8.a_2.a` before the `{` is
        // appended. That keeps the argument text ahead of the selection set; moving the call after
        // the brace would put it inside the selection.
        val variantsArguments = product.e_2(variantsBuilder)
        productDetails2VariantsArguments(variantsArguments)
        w8.a_2.a(variantsArguments)
        variantsBuilder.append('{')
        productDetails2VariantConnection(v8.a_2.c2_2(variantsBuilder))
        variantsBuilder.append('}')
        product.b("images")
        val imagesBuilder = product.a
        val imagesArguments = product.b(imagesBuilder)
        productDetails2ImagesArguments(imagesArguments)
        w8.a_2.a(imagesArguments)
        imagesBuilder.append('{')
        productDetails2ImageConnection(v8.a_2.t0_2(imagesBuilder))
        imagesBuilder.append('}')
    }

    private fun productDetails2VariantConnection(connection: v8.a_2.c2_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        productDetails2VariantEdge(v8.a_2.d2_2(builder))
        builder.append('}')
    }

    private fun productDetails2VariantEdge(edge: v8.a_2.d2_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productDetails2Variant(v8.a_2.e2_2(builder))
        builder.append('}')
    }

    private fun productDetails2Variant(variant: v8.a_2.e2_2) {
        variant.b("price")
        val priceBuilder = variant.a
        priceBuilder.append('{')
        productDetails2VariantPrice(v8.a_2.k1_2(priceBuilder))
        priceBuilder.append('}')
        variant.b("compareAtPrice")
        val compareAtPriceBuilder = variant.a
        compareAtPriceBuilder.append('{')
        productDetails2VariantCompareAtPrice(v8.a_2.k1_2(compareAtPriceBuilder))
        compareAtPriceBuilder.append('}')
        variant.b("availableForSale")
        variant.b("image")
        val imageBuilder = variant.a
        imageBuilder.append('{')
        productDetails2VariantImage(v8.a_2.w0_2(imageBuilder))
        imageBuilder.append('}')
    }

    private fun productDetails2ImageConnection(connection: v8.a_2.t0_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        productDetails2ImageEdge(v8.a_2.v0_2(builder))
        builder.append('}')
    }

    private fun productDetails2ImageEdge(edge: v8.a_2.v0_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productDetails2Image(v8.a_2.w0_2(builder))
        builder.append('}')
    }

    private fun productDetails2Image(image: v8.a_2.w0_2) {
        image.b("url")
        // Arguments for `url` are attached through `a_3` on the same builder. No selection set
        // follows because `url` is a scalar.
        val urlArguments = image.a_3(image.a)
        productDetails2ImageUrlArguments(urlArguments)
        w8.a_2.a(urlArguments)
    }

    private fun featuredProductRoot(productId: String, root: v8.a_2.f2_2) {
        root.b("node")
        val builder = root.a
        // The node id is written inside `(id:` and `)` directly. It goes through `w8.e_2.a` like
        // every other caller-supplied string.
        builder.append("(id:")
        w8.e_2.a(productId, builder)
        builder.append(')')
        builder.append('{')
        featuredProductNode(v8.a_2.n1_2(builder))
        builder.append('}')
    }

    private fun featuredProductNode(node: v8.a_2.n1_2) {
        // No opening brace is written in this method. The closing brace below pairs with whatever
        // `node.c("Product")` opened, so removing either one breaks the nesting.
        node.c("Product")
        val builder = node.a
        featuredProduct(v8.a_2.a2_2(builder))
        builder.append('}')
    }

    /**
     * The featured product selects variants, images, the first 3 options and up to 250
     * collections. Each of these is a nested connection on the same builder.
     */
    private fun featuredProduct(product: v8.a_2.a2_2) {
        product.b("title")
        product.b("vendor")
        product.b("availableForSale")
        product.b("variants")
        val variantsBuilder = product.a
        val variantsArguments = product.e_2(variantsBuilder)
        featuredVariantsArguments(variantsArguments)
        w8.a_2.a(variantsArguments)
        variantsBuilder.append('{')
        featuredVariantConnection(v8.a_2.c2_2(variantsBuilder))
        variantsBuilder.append('}')
        product.b("images")
        val imagesBuilder = product.a
        val imagesArguments = product.b(imagesBuilder)
        featuredImagesArguments(imagesArguments)
        w8.a_2.a(imagesArguments)
        imagesBuilder.append('{')
        featuredImageConnection(v8.a_2.t0_2(imagesBuilder))
        imagesBuilder.append('}')
        product.b("options")
        val optionsBuilder = product.a
        val optionsArguments = product.d_2(optionsBuilder)
        featuredOptionsArguments(optionsArguments)
        w8.a_2.a(optionsArguments)
        optionsBuilder.append('{')
        featuredOptionFields(v8.a_2.z1_2(optionsBuilder))
        optionsBuilder.append('}')
        product.b("collections")
        val collectionsBuilder = product.a
        val collectionsArguments = product.a_3(collectionsBuilder)
        featuredCollectionsArguments(collectionsArguments)
        w8.a_2.a(collectionsArguments)
        collectionsBuilder.append('{')
        featuredCollectionConnection(v8.a_2.r_2(collectionsBuilder))
        collectionsBuilder.append('}')
    }

    private fun featuredVariantConnection(connection: v8.a_2.c2_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        featuredVariantEdge(v8.a_2.d2_2(builder))
        builder.append('}')
    }

    private fun featuredVariantEdge(edge: v8.a_2.d2_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        featuredVariant(v8.a_2.e2_2(builder))
        builder.append('}')
    }

    /**
     * One builder is reused for every subfield. Each nested selection still gets its own brace
     * pair right after its field name, so their order must stay field, `{`, body, `}`.
     */
    private fun featuredVariant(variant: v8.a_2.e2_2) {
        variant.b("title")
        variant.b("weight")
        variant.b("weightUnit")
        variant.b("price")
        val builder = variant.a
        builder.append('{')
        featuredVariantPrice(v8.a_2.k1_2(builder))
        builder.append('}')
        variant.b("compareAtPrice")
        builder.append('{')
        featuredVariantCompareAtPrice(v8.a_2.k1_2(builder))
        builder.append('}')
        variant.b("availableForSale")
        variant.b("image")
        builder.append('{')
        featuredVariantImage(v8.a_2.w0_2(builder))
        builder.append('}')
        variant.b("selectedOptions")
        builder.append('{')
        featuredVariantSelectedOptions(v8.a_2.j2_2(builder))
        builder.append('}')
    }

    /**
     * Each selected option is requested as a value and name pair.
     */
    private fun featuredVariantSelectedOptions(selectedOption: v8.a_2.j2_2) {
        selectedOption.b("value")
        selectedOption.b("name")
    }

    private fun featuredImageConnection(connection: v8.a_2.t0_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        featuredImageEdge(v8.a_2.v0_2(builder))
        builder.append('}')
    }

    private fun featuredImageEdge(edge: v8.a_2.v0_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        featuredImage(v8.a_2.w0_2(builder))
        builder.append('}')
    }

    private fun featuredOptionsArguments(arguments: v8.a_2.a2_2.d_2) {
        arguments.b("first")
        arguments.`this$0`.a.append(3)
    }

    private fun featuredOptionFields(option: v8.a_2.z1_2) {
        option.b("name")
        option.b("values")
    }

    private fun featuredCollectionsArguments(arguments: v8.a_2.a2_2.a_3) {
        arguments.b("first")
        arguments.`this$0`.a.append(250)
    }

    private fun featuredCollectionConnection(connection: v8.a_2.r_2) {
        connection.b("edges")
        val edgesBuilder = connection.a
        edgesBuilder.append('{')
        featuredCollectionEdge(v8.a_2.s_2(edgesBuilder))
        edgesBuilder.append('}')
        connection.b("pageInfo")
        val pageInfoBuilder = connection.a
        pageInfoBuilder.append('{')
        featuredCollectionPageInfo(v8.a_2.u1_2(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    private fun featuredCollectionEdge(edge: v8.a_2.s_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        featuredCollection(v8.a_2.t_2(builder))
        builder.append('}')
        edge.b("cursor")
    }

    /**
     * Collections are identified by their handle alone.
     */
    private fun featuredCollection(collection: v8.a_2.t_2) {
        collection.b("handle")
    }

    /**
     * This is the root of the paged product list. It goes from the collection by handle to its
     * products, using the given sort, direction and cursor.
     */
    private fun productListRoot(
        handle: String,
        productCollectionSortKeys: v8.a_2.w1_2,
        reverse: Boolean,
        after: String?,
        root: v8.a_2.f2_2
    ) {
        root.b("collection")
        val builder = root.a
        val collectionArguments = root.b(builder)
        // The collection is chosen by `handle`. The handle is written through `w8.e_2.a`, the same
        // as other string values.
        productListCollectionArguments(handle, collectionArguments)
        w8.a_2.a(collectionArguments)
        builder.append('{')
        productListCollection(productCollectionSortKeys, reverse, after, v8.a_2.t_2(builder))
        builder.append('}')
    }

    private fun productListCollectionArguments(handle: String, arguments: v8.a_2.f2_2.b) {
        arguments.b("handle")
        w8.e_2.a(handle, arguments.`this$0`.a)
    }

    private fun productListCollection(
        productCollectionSortKeys: v8.a_2.w1_2,
        reverse: Boolean,
        after: String?,
        collection: v8.a_2.t_2
    ) {
        collection.b("products")
        val builder = collection.a
        val productsArguments = collection.a_3(builder)
        productListProductsArguments(productCollectionSortKeys, reverse, after, productsArguments)
        w8.a_2.a(productsArguments)
        builder.append('{')
        productListProductConnection(v8.a_2.x1_2(builder))
        builder.append('}')
    }

    private fun productListProductsArguments(
        productCollectionSortKeys: v8.a_2.w1_2,
        reverse: Boolean,
        after: String?,
        arguments: v8.a_2.t_2.a_3
    ) {
        // The page size is 50 products. Pass the last edge cursor as `after` to get the next page.
        arguments.b("first")
        arguments.`this$0`.a.append(50)
        arguments.b("sortKey")
        // The sort key is appended through `toString()` without going through `w8.e_2.a`. It is
        // written bare, unlike `handle` and `after`.
        arguments.`this$0`.a.append(productCollectionSortKeys.toString())
        arguments.b("reverse")
        // `reverse` is appended as a bare boolean literal.
        arguments.`this$0`.a.append(reverse)
        // `after` is left out entirely when it is null, which requests the first page. An explicit
        // null is never sent here.
        if (after != null) {
            arguments.b("after")
            w8.e_2.a(after, arguments.`this$0`.a)
        }
    }

    private fun productListProductConnection(connection: v8.a_2.x1_2) {
        connection.b("edges")
        val edgesBuilder = connection.a
        edgesBuilder.append('{')
        productListProductEdge(v8.a_2.y1_2(edgesBuilder))
        edgesBuilder.append('}')
        connection.b("pageInfo")
        val pageInfoBuilder = connection.a
        pageInfoBuilder.append('{')
        productListPageInfo(v8.a_2.u1_2(pageInfoBuilder))
        pageInfoBuilder.append('}')
    }

    private fun productListProductEdge(edge: v8.a_2.y1_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productListProduct(v8.a_2.a2_2(builder))
        builder.append('}')
        // The product cursor sits on the edge, outside the node braces. That placement is what
        // lets `after` carry on from the last product shown.
        edge.b("cursor")
    }

    private fun productListProduct(product: v8.a_2.a2_2) {
        product.b("title")
        product.b("vendor")
        product.b("availableForSale")
        product.b("images")
        val imagesBuilder = product.a
        val imagesArguments = product.b(imagesBuilder)
        productListImagesArguments(imagesArguments)
        w8.a_2.a(imagesArguments)
        imagesBuilder.append('{')
        productListImageConnection(v8.a_2.t0_2(imagesBuilder))
        imagesBuilder.append('}')
        product.b("variants")
        val variantsBuilder = product.a
        val variantsArguments = product.e_2(variantsBuilder)
        productListVariantsArguments(variantsArguments)
        w8.a_2.a(variantsArguments)
        variantsBuilder.append('{')
        productListVariantConnection(v8.a_2.c2_2(variantsBuilder))
        variantsBuilder.append('}')
    }

    private fun productListImageConnection(connection: v8.a_2.t0_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        productListImageEdge(v8.a_2.v0_2(builder))
        builder.append('}')
    }

    private fun productListImageEdge(edge: v8.a_2.v0_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productListImage(v8.a_2.w0_2(builder))
        builder.append('}')
    }

    private fun productListImage(image: v8.a_2.w0_2) {
        image.b("url")
        val urlArguments = image.a_3(image.a)
        productListImageUrlArguments(urlArguments)
        w8.a_2.a(urlArguments)
    }

    private fun productListVariantConnection(connection: v8.a_2.c2_2) {
        connection.b("edges")
        val builder = connection.a
        builder.append('{')
        productListVariantEdge(v8.a_2.d2_2(builder))
        builder.append('}')
    }

    private fun productListVariantEdge(edge: v8.a_2.d2_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        productListVariant(v8.a_2.e2_2(builder))
        builder.append('}')
    }

    /**
     * Only prices are selected for list variants. `compareAtPrice` reuses the same builder and
     * brace pattern as `price`.
     */
    private fun productListVariant(variant: v8.a_2.e2_2) {
        variant.b("price")
        val builder = variant.a
        builder.append('{')
        productListVariantPrice(v8.a_2.k1_2(builder))
        builder.append('}')
        variant.b("compareAtPrice")
        builder.append('{')
        productListVariantCompareAtPrice(v8.a_2.k1_2(builder))
        builder.append('}')
    }

    private fun productNameRoot(productId: String, root: v8.a_2.f2_2) {
        root.b("node")
        val builder = root.a
        builder.append("(id:")
        w8.e_2.a(productId, builder)
        builder.append(')')
        builder.append('{')
        productNameNode(v8.a_2.n1_2(builder))
        builder.append('}')
    }

    private fun productNameNode(node: v8.a_2.n1_2) {
        // The brace pairing is the same as in `featuredProductNode`: `c` opens and the appended
        // brace closes.
        node.c("Product")
        val builder = node.a
        productNameProduct(v8.a_2.a2_2(builder))
        builder.append('}')
    }

    /**
     * Only the title is fetched for a product name lookup.
     */
    private fun productNameProduct(product: v8.a_2.a2_2) {
        product.b("title")
    }

    private fun registrationMutation(
        firstName: String,
        lastName: String,
        email: String,
        pass: String,
        mutation: v8.a_2.l1_2
    ) {
        // The input object is built once, but only its fields are read below. Email and password
        // are always written first, so every optional field after them can start with a comma.
        val input = inputForRegistration(firstName, lastName, email, pass)
        mutation.b("customerCreate")
        val builder = mutation.a
        builder.append("(input:")
        builder.append('{')
        builder.append("")
        builder.append("email:")
        w8.e_2.a(input.i.toString(), builder)
        builder.append(",")
        builder.append("password:")
        w8.e_2.a(input.j.toString(), builder)
        // Optional fields are written only when their `j` flag is set. A set flag with a null `i`
        // writes the literal `null`, which is different from leaving the field out.
        if (input.k.j) {
            builder.append(",")
            builder.append("firstName:")
            val value = input.k.i
            if (value != null) {
                // The cast assumes the held value is a String. Any other type throws
                // ClassCastException while the query is being built.
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
        }
        if (input.l.j) {
            builder.append(",")
            builder.append("lastName:")
            val value = input.l.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
        }
        val phone = input.m
        if (phone.j) {
            builder.append(",")
            builder.append("phone:")
            val value = phone.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
        }
        if (input.n.j) {
            builder.append(",")
            builder.append("acceptsMarketing:")
            // Here the value is appended as is, with no string quoting. A Boolean therefore
            // appears as a bare `true` or `false`.
            val value: Any? = input.n.i
            if (value != null) {
                builder.append(value)
            } else {
                builder.append("null")
            }
        }
        // These close the input object and then the argument list, in that order. Swapping them
        // gives unbalanced output.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        registrationPayload(v8.a_2.g0_2(builder))
        builder.append('}')
        // A second operation is attached to the same mutation. It takes login input made from the
        // same email and password, so the registration and the token request go out together.
        mutation.d(inputForLogin(email, pass)) { registrationAccessToken(it) }
    }

    /**
     * The payload returns the created customer together with `customerUserErrors`. The caller has
     * to check the errors, because a failed create still returns this shape.
     */
    private fun registrationPayload(payload: v8.a_2.g0_2) {
        payload.b("customer")
        val customerBuilder = payload.a
        customerBuilder.append('{')
        registrationCustomer(v8.a_2.i0_2(customerBuilder))
        customerBuilder.append('}')
        payload.b("customerUserErrors")
        val userErrorsBuilder = payload.a
        userErrorsBuilder.append('{')
        registrationUserErrors(v8.a_2.l0_2(userErrorsBuilder))
        userErrorsBuilder.append('}')
    }

    /**
     * These fields are the ones requested for the new customer.
     */
    private fun registrationCustomer(customer: v8.a_2.i0_2) {
        customer.b("id")
        customer.b("email")
        customer.b("firstName")
        customer.b("lastName")
    }
}
