package com.bratelor.shopifymobileapp.repository.service

import java.util.Collections

class GraphQLQuery {

    private fun registrationQueryUserErrorsField(errors: v8.a_2.l0_2) {
        errors.b("field")
        errors.d()
    }

    private fun registrationQueryPayload(payload: v8.a_2.y_2) {
        payload.b("customerAccessToken")
        val tokenBuilder = payload.a
        tokenBuilder.append('{')
        val token = v8.a_2.a0_2(tokenBuilder)
        defineRegistrationAccessToken(token)
        tokenBuilder.append('}')
        payload.b("customerUserErrors")
        val errorsBuilder = payload.a
        errorsBuilder.append('{')
        val errors = v8.a_2.l0_2(errorsBuilder)
        defineRegistrationUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun registrationQueryAccessToken(token: v8.a_2.a0_2) {
        token.b("accessToken")
        token.b("expiresAt")
    }

    private fun registrationQueryUserErrors(errors: v8.a_2.l0_2) {
        errors.b("message")
        errors.b("field")
    }

    private fun renewTokenRoot(accessToken: String, mutation: v8.a_2.l1_2) {
        mutation.b("customerAccessTokenRenew")
        val builder = mutation.a
        // The token is passed inline as an argument, and ')' closes the argument list before the
        // payload selection opens.
        builder.append("(customerAccessToken:")
        w8.e_2.a(accessToken, builder)
        builder.append(')')
        builder.append('{')
        val payload = v8.a_2.b0_2(builder)
        defineRenewTokenPayload(payload)
        builder.append('}')
    }

    private fun renewTokenPayload(payload: v8.a_2.b0_2) {
        payload.b("customerAccessToken")
        val tokenBuilder = payload.a
        tokenBuilder.append('{')
        val token = v8.a_2.a0_2(tokenBuilder)
        defineRenewedAccessToken(token)
        tokenBuilder.append('}')
        payload.b("userErrors")
        val errorsBuilder = payload.a
        errorsBuilder.append('{')
        val errors = v8.a_2.l2_2(errorsBuilder)
        defineRenewTokenUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun renewTokenAccessToken(token: v8.a_2.a0_2) {
        token.b("accessToken")
        token.b("expiresAt")
    }

    private fun renewTokenUserErrors(errors: v8.a_2.l2_2) {
        errors.b("field")
        errors.b("message")
    }

    private fun resetPasswordRoot(email: String, mutation: v8.a_2.l1_2) {
        mutation.b("customerRecover")
        val builder = mutation.a
        builder.append("(email:")
        w8.e_2.a(email, builder)
        builder.append(')')
        builder.append('{')
        val payload = v8.a_2.j0_2(builder)
        defineRecoverPayload(payload)
        builder.append('}')
    }

    private fun resetPasswordPayload(payload: v8.a_2.j0_2) {
        payload.b("customerUserErrors")
        val builder = payload.a
        builder.append('{')
        val errors = v8.a_2.l0_2(builder)
        defineRecoverUserErrors(errors)
        builder.append('}')
    }

    private fun resetPasswordUserErrors(errors: v8.a_2.l0_2) {
        errors.b("field")
        errors.d()
    }

    private fun searchQueryProducts(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: v8.a_2.b2_2,
        root: v8.a_2.f2_2
    ) {
        root.b("products")
        val builder = root.a
        // The argument writer is created on the same builder, so the arguments land directly after
        // "products". The call on line 112 comes before the selection's opening brace.
        val arguments = root.c_2(builder)
        defineSearchArguments(searchTerm, cursor, reverse, sortKeys, arguments)
        w8.a_2.a(arguments)
        // Each nested selection is written between braces on the shared builder. The brace must
        // come before the nested definitions write their fields, and the closing brace after them.
        builder.append('{')
        val products = v8.a_2.x1_2(builder)
        defineSearchProducts(products)
        builder.append('}')
    }

    // The arguments write into the builder of the query that encloses them.
    private fun searchQueryArgs(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: v8.a_2.b2_2,
        arguments: v8.a_2.f2_2.c_2
    ) {
        arguments.b("query")
        w8.e_2.a(searchTerm, arguments.`this$0`.a)
        // The page size is fixed at 50. The null check can never fail, so "first" is always sent.
        val integer: Int? = 50
        if (integer != null) {
            arguments.b("first")
            arguments.`this$0`.a.append(integer)
        }
        // "after" is sent only when a cursor is given. A null cursor requests the first page.
        if (cursor != null) {
            arguments.b("after")
            w8.e_2.a(cursor, arguments.`this$0`.a)
        }
        // Since reverse is non-null, "reverse" is always written, including when it is false.
        val reverseValue: Boolean? = reverse
        if (reverseValue != null) {
            arguments.b("reverse")
            arguments.`this$0`.a.append(reverseValue)
        }
        // The sort key goes in through toString() unquoted, so that string must be the bare name
        // expected in the query.
        arguments.b("sortKey")
        arguments.`this$0`.a.append(sortKeys.toString())
    }

    private fun searchQueryEdges(connection: v8.a_2.x1_2) {
        connection.b("edges")
        val edgesBuilder = connection.a
        edgesBuilder.append('{')
        val edge = v8.a_2.y1_2(edgesBuilder)
        defineSearchEdge(edge)
        edgesBuilder.append('}')
        connection.b("pageInfo")
        val pageInfoBuilder = connection.a
        pageInfoBuilder.append('{')
        val pageInfo = v8.a_2.u1_2(pageInfoBuilder)
        defineSearchPageInfo(pageInfo)
        pageInfoBuilder.append('}')
    }

    private fun searchQueryNode(edge: v8.a_2.y1_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        val product = v8.a_2.a2_2(builder)
        searchQueryProductFields(product)
        builder.append('}')
        // cursor is requested after the node's closing brace, so it sits beside node in the edge
        // rather than inside it.
        edge.b("cursor")
    }

    private fun searchQueryProductFields(product: v8.a_2.a2_2) {
        product.b("title")
        product.b("productType")
        product.b("description")
        HashSet<Any>()
        product.b("vendor")
        product.b("descriptionHtml")
        product.b("availableForSale")
        product.b("tags")
        product.b("images")
        val builder = product.a
        // Images, options, variants and collections each follow the same order: field name,
        // arguments, then a braced selection, all written to one builder.
        val imagesArguments = product.b(builder)
        searchQueryImages(imagesArguments)
        w8.a_2.a(imagesArguments)
        builder.append('{')
        val images = v8.a_2.t0_2(builder)
        searchQueryImagesEdges(images)
        builder.append('}')
        product.b("options")
        val optionsArguments = product.d_2(builder)
        searchQueryOptions(optionsArguments)
        w8.a_2.a(optionsArguments)
        builder.append('{')
        val option = v8.a_2.z1_2(builder)
        searchQueryOptionValues(option)
        builder.append('}')
        product.b("variants")
        val variantsArguments = product.e_2(builder)
        searchQueryVariants(variantsArguments)
        w8.a_2.a(variantsArguments)
        builder.append('{')
        val variants = v8.a_2.c2_2(builder)
        searchQueryVariantsEdges(variants)
        builder.append('}')
        product.b("collections")
        val collectionsArguments = product.a_3(builder)
        searchQueryCollections(collectionsArguments)
        w8.a_2.a(collectionsArguments)
        builder.append('{')
        val collections = v8.a_2.r_2(builder)
        searchQueryCollectionsEdges(collections)
        builder.append('}')
    }

    private fun searchQueryImagesEdges(images: v8.a_2.t0_2) {
        images.b("edges")
        val builder = images.a
        builder.append('{')
        val edge = v8.a_2.v0_2(builder)
        defineImageEdge(edge)
        builder.append('}')
    }

    private fun searchQueryImagesNode(edge: v8.a_2.v0_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        val image = v8.a_2.w0_2(builder)
        defineProductImage(image)
        builder.append('}')
    }

    private fun searchQueryOptions(arguments: v8.a_2.a2_2.d_2) {
        // Only the first 3 options per product are requested.
        val integer: Int? = 3
        if (integer != null) {
            arguments.b("first")
            arguments.`this$0`.a.append(integer)
        }
    }

    private fun searchQueryOptionValues(option: v8.a_2.z1_2) {
        option.b("name")
        option.b("values")
    }

    private fun searchQueryVariantsEdges(variants: v8.a_2.c2_2) {
        variants.b("edges")
        val builder = variants.a
        builder.append('{')
        val edge = v8.a_2.d2_2(builder)
        defineVariantEdge(edge)
        builder.append('}')
    }

    private fun searchQueryVariantsNode(edge: v8.a_2.d2_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        val variant = v8.a_2.e2_2(builder)
        defineVariantNode(variant)
        builder.append('}')
    }

    private fun searchQueryVariantFields(variant: v8.a_2.e2_2) {
        variant.b("title")
        variant.b("price")
        val priceBuilder = variant.a
        priceBuilder.append('{')
        val price = v8.a_2.k1_2(priceBuilder)
        defineVariantPrice(price)
        priceBuilder.append('}')
        variant.b("compareAtPrice")
        val compareAtPriceBuilder = variant.a
        compareAtPriceBuilder.append('{')
        val compareAtPrice = v8.a_2.k1_2(compareAtPriceBuilder)
        defineVariantCompareAtPrice(compareAtPrice)
        compareAtPriceBuilder.append('}')
        variant.b("weight")
        variant.b("weightUnit")
        variant.b("availableForSale")
        variant.b("image")
        val imageBuilder = variant.a
        imageBuilder.append('{')
        val image = v8.a_2.w0_2(imageBuilder)
        defineVariantImage(image)
        imageBuilder.append('}')
    }

    private fun searchQueryCollections(arguments: v8.a_2.a2_2.a_3) {
        // Up to 250 collections per product are requested in one page.
        val integer: Int? = 250
        if (integer != null) {
            arguments.b("first")
            arguments.`this$0`.a.append(integer)
        }
    }

    private fun searchQueryCollectionsEdges(collections: v8.a_2.r_2) {
        collections.b("edges")
        val edgesBuilder = collections.a
        edgesBuilder.append('{')
        val edge = v8.a_2.s_2(edgesBuilder)
        defineCollectionEdge(edge)
        edgesBuilder.append('}')
        collections.b("pageInfo")
        val pageInfoBuilder = collections.a
        pageInfoBuilder.append('{')
        val pageInfo = v8.a_2.u1_2(pageInfoBuilder)
        defineCollectionsPageInfo(pageInfo)
        pageInfoBuilder.append('}')
    }

    private fun searchQueryCollectionsNode(edge: v8.a_2.s_2) {
        edge.b("node")
        val builder = edge.a
        builder.append('{')
        val collection = v8.a_2.t_2(builder)
        defineCollectionNode(collection)
        builder.append('}')
        edge.b("cursor")
    }

    private fun searchQueryCollectionHandle(collection: v8.a_2.t_2) {
        collection.b("handle")
    }

    private fun shopPrimaryDomainRoot(root: v8.a_2.f2_2) {
        root.b("shop")
        val builder = root.a
        builder.append('{')
        val shop = v8.a_2.k2_2(builder)
        defineShop(shop)
        builder.append('}')
    }

    private fun shopPrimaryDomainShop(shop: v8.a_2.k2_2) {
        shop.b("primaryDomain")
        val builder = shop.a
        builder.append('{')
        val domain = v8.a_2.q0_2(builder)
        definePrimaryDomain(domain)
        builder.append('}')
    }

    private fun shopPrimaryDomainPrimaryDomain(domain: v8.a_2.q0_2) {
        domain.b("url")
    }

    private fun updateAddressRoot(accessToken: String, id: w8.c_2, address: v8.a_2.a1_2, mutation: v8.a_2.l1_2) {
        mutation.b("customerAddressUpdate")
        val builder = mutation.a
        builder.append("(customerAccessToken:")
        w8.e_2.a(accessToken, builder)
        // The arguments are separated by commas in a fixed order: token, id, then the address
        // input, which writes itself via address.a.
        builder.append(",id:")
        w8.e_2.a(id.i, builder)
        builder.append(",address:")
        address.a(builder)
        builder.append(')')
        builder.append('{')
        val payload = v8.a_2.e0_2(builder)
        defineAddressUpdatePayload(payload)
        builder.append('}')
    }

    private fun updateAddressPayload(payload: v8.a_2.e0_2) {
        payload.b("customerAddress")
        val addressBuilder = payload.a
        addressBuilder.append('{')
        val address = v8.a_2.b1_2(addressBuilder)
        defineUpdatedAddress(address)
        addressBuilder.append('}')
        payload.b("customerUserErrors")
        val errorsBuilder = payload.a
        errorsBuilder.append('{')
        val errors = v8.a_2.l0_2(errorsBuilder)
        defineAddressUpdateUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateAddressFields(address: v8.a_2.b1_2) {
        address.b("firstName")
        address.b("lastName")
        address.b("city")
        address.b("company")
        address.b("country")
        address.b("phone")
        address.b("province")
        address.b("zip")
        address.b("address1")
        address.b("address2")
    }

    private fun updateAddressUserErrors(errors: v8.a_2.l0_2) {
        errors.b("field")
        errors.d()
    }

    private fun updateDefaultAddressRoot(accessToken: String, addressId: w8.c_2, mutation: v8.a_2.l1_2) {
        mutation.b("customerDefaultAddressUpdate")
        val builder = mutation.a
        builder.append("(customerAccessToken:")
        w8.e_2.a(accessToken, builder)
        builder.append(",addressId:")
        w8.e_2.a(addressId.i, builder)
        builder.append(')')
        builder.append('{')
        val payload = v8.a_2.h0_2(builder)
        defineDefaultAddressPayload(payload)
        builder.append('}')
    }

    private fun updateDefaultAddressPayload(payload: v8.a_2.h0_2) {
        payload.b("customer")
        val customerBuilder = payload.a
        customerBuilder.append('{')
        val customer = v8.a_2.i0_2(customerBuilder)
        defineDefaultAddressCustomer(customer)
        customerBuilder.append('}')
        payload.b("customerUserErrors")
        val errorsBuilder = payload.a
        errorsBuilder.append('{')
        val errors = v8.a_2.l0_2(errorsBuilder)
        defineDefaultAddressUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateDefaultAddressCustomerId(customer: v8.a_2.i0_2) {
        customer.b("id")
    }

    private fun updateDefaultAddressUserErrors(errors: v8.a_2.l0_2) {
        errors.b("field")
        errors.d()
    }

    // Only the first and last name are set; the other customer fields stay undefined and are skipped.
    private fun updateUserInformationRoot(accessToken: String, firstName: String, lastName: String, mutation: v8.a_2.l1_2) {
        val email = w8.d_2.b()
        val phone = w8.d_2.b()
        val password = w8.d_2.b()
        val acceptsMarketing = w8.d_2.b()
        val firstNameInput = w8.d_2.a(firstName)
        val lastNameInput = w8.d_2.a(lastName)
        mutation.b("customerUpdate")
        val builder = mutation.a
        builder.append("(customerAccessToken:")
        w8.e_2.a(accessToken, builder)
        builder.append(",customer:")
        builder.append('{')
        // The first field written takes no leading separator; each later field is preceded by ","
        // only once some earlier field has actually been written, so no stray commas appear.
        val hasFirstName = firstNameInput.j
        // This starts as "," so that when password is written, acceptsMarketing follows it with a
        // comma. When password is skipped, line 507 replaces it with whatever separator the
        // earlier fields left.
        var lastSeparator = ","
        var separator = ""
        if (hasFirstName) {
            builder.append("")
            builder.append("firstName:")
            val value = firstNameInput.i
            if (value != null) {
                // Values go through w8.e_2.a rather than being appended raw, as the access token
                // is; a value that is set but null is written as the literal null.
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        // With only the two names set, the input comes out as {firstName:"A",lastName:"B"}. The
        // fields from email onward are not written.
        if (lastNameInput.j) {
            builder.append(separator)
            builder.append("lastName:")
            val value = lastNameInput.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        if (email.j) {
            builder.append(separator)
            builder.append("email:")
            val value = email.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        if (phone.j) {
            builder.append(separator)
            builder.append("phone:")
            val value = phone.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
            separator = ","
        }
        // Unlike the fields before it, this branch does not update the separator; acceptsMarketing
        // relies on lastSeparator instead.
        if (password.j) {
            builder.append(separator)
            builder.append("password:")
            val value = password.i
            if (value != null) {
                w8.e_2.a(value as String, builder)
            } else {
                builder.append("null")
            }
        } else {
            // With password absent, acceptsMarketing must reuse the running separator. Otherwise,
            // if no other field were set, it would open with a leading comma.
            lastSeparator = separator
        }
        if (acceptsMarketing.j) {
            builder.append(lastSeparator)
            builder.append("acceptsMarketing:")
            val value = acceptsMarketing.i
            if (value != null) {
                // The value is appended as is, without going through w8.e_2.a, so it is written
                // unquoted.
                builder.append(value)
            } else {
                builder.append("null")
            }
        }
        // This closes the customer input object, then the argument list, before the selection set
        // opens.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        val payload = v8.a_2.k0_2(builder)
        defineCustomerUpdatePayload(payload)
        builder.append('}')
    }

    private fun updateUserInformationPayload(payload: v8.a_2.k0_2) {
        payload.b("customer")
        val customerBuilder = payload.a
        customerBuilder.append('{')
        val customer = v8.a_2.i0_2(customerBuilder)
        defineUpdatedCustomer(customer)
        customerBuilder.append('}')
        payload.b("customerUserErrors")
        val errorsBuilder = payload.a
        errorsBuilder.append('{')
        val errors = v8.a_2.l0_2(errorsBuilder)
        defineCustomerUpdateUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateUserInformationUserErrors(errors: v8.a_2.l0_2) {
        errors.b("field")
        errors.d()
    }

    private fun updateUserInformationFields(customer: v8.a_2.i0_2) {
        customer.b("firstName")
        customer.b("lastName")
        customer.b("email")
    }

    private fun userInfoQueryRoot(accessToken: String, root: v8.a_2.f2_2) {
        root.b("customer")
        val builder = root.a
        builder.append("(customerAccessToken:")
        w8.e_2.a(accessToken, builder)
        builder.append(')')
        builder.append('{')
        val customer = v8.a_2.i0_2(builder)
        defineUserInfoCustomer(customer)
        builder.append('}')
    }

    private fun userInfoQueryFields(customer: v8.a_2.i0_2) {
        customer.b("id")
        customer.b("firstName")
        customer.b("lastName")
        customer.b("displayName")
        customer.b("email")
        customer.b("tags")
    }

    fun addNewAddress(accessToken: String, firstName: String, lastName: String, address1: String, address2: String, company: String, city: String, country: String, province: String, zip: String, phone: String): v8.a_2.l1_2 {
        val addressInput = v8.a_2.a1_2()
        // All ten address fields are assigned here, so none is left unset.
        addressInput.i = w8.d_2.a(address1)
        addressInput.j = w8.d_2.a(address2)
        addressInput.k = w8.d_2.a(city)
        addressInput.m = w8.d_2.a(country)
        addressInput.n = w8.d_2.a(firstName)
        addressInput.o = w8.d_2.a(lastName)
        addressInput.p = w8.d_2.a(phone)
        addressInput.q = w8.d_2.a(province)
        addressInput.l = w8.d_2.a(company)
        addressInput.r = w8.d_2.a(zip)
        // The mutation is not built until v8.a_2.a runs this lambda; the captured input is read at
        // that point.
        return v8.a_2.a { mutation: v8.a_2.l1_2 -> addNewAddressRoot(accessToken, addressInput, mutation) }
    }

    fun createCartMutation(cartCreateArguments: v8.a_2.l1_2.b?): v8.a_2.l1_2 {
        val list = Collections.emptyList<w8.b>()
        // The result has the shape "mutation {...}", with the cart-create selection between the
        // braces.
        val builder = StringBuilder("mutation")
        // No directives are attached, so nothing is appended here.
        for (directive in list) {
            builder.append(" @null")
        }
        builder.append(" {")
        val mutation = v8.a_2.l1_2(builder)
        defineCartCreate(cartCreateArguments, mutation)
        builder.append('}')
        return mutation
    }

    fun createCheckoutFromCartItems(
        checkoutLineItemInputList: List<v8.a_2.o_2>,
        customAttributes: List<v8.a_2.d_2>,
        mailingAddress: v8.a_2.a1_2,
        text: String?
    ): v8.a_2.l1_2 {
        val checkoutInput = v8.a_2.m_2()
        // The four checkout inputs are set before the mutation text is built, so they are
        // available when line 622 writes them.
        checkoutInput.j = w8.d_2.a(checkoutLineItemInputList)
        checkoutInput.m = w8.d_2.a(customAttributes)
        checkoutInput.k = w8.d_2.a(mailingAddress)
        checkoutInput.l = w8.d_2.a(text)
        // Empty list, so the loop below never runs and no directive text is added.
        val list = Collections.emptyList<w8.b>()
        val builder = StringBuilder("mutation")
        // No directives are attached, so nothing is appended here.
        for (directive in list) {
            builder.append(" @null")
        }
        builder.append(" {")
        val mutation = v8.a_2.l1_2(builder)
        defineCheckoutCreate(checkoutInput, mutation)
        builder.append('}')
        return mutation
    }
}
