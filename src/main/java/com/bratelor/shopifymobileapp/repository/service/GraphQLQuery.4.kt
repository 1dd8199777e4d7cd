/*
 * Builds Shopify Storefront GraphQL query and mutation text by hand for customer accounts,
 * addresses, product search, the shop domain, carts and checkouts. Each step calls startField on a
 * typed query object. It then appends '{', wraps that object's _queryBuilder in the child query
 * type, fills it through a define call, and appends '}'. All objects in one chain therefore write
 * into a single shared StringBuilder, and brace order must stay balanced. Argument lists go
 * between a field name and its '{', written either by hand with quoted strings or through an
 * Arguments object closed by Arguments.end. The public methods return the root MutationQuery,
 * whose builder holds the finished text.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.Directive
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.shopify.graphql.support.Query
import java.util.Collections

/**
 * Has no fields; each method writes only into the builder of the query object it is given.
 */
class GraphQLQuery {

    /**
     * Selects field and message on a customer user error; message goes through the generated
     * message() helper, while field is started by name.
     */
    private fun registrationQueryUserErrorsField(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    /**
     * Selects the customerAccessToken object and then the customerUserErrors list on the
     * token-create payload. Both sub-selections reuse the payload's one builder, each wrapped in
     * its own brace pair.
     */
    private fun registrationQueryPayload(payload: Storefront.CustomerAccessTokenCreatePayloadQuery) {
        payload.startField("customerAccessToken")
        val tokenBuilder = payload._queryBuilder
        tokenBuilder.append('{')
        val token = Storefront.CustomerAccessTokenQuery(tokenBuilder)
        defineRegistrationAccessToken(token)
        tokenBuilder.append('}')
        // This second field starts only after the token selection's '}' is written; swapping these
        // steps would nest customerUserErrors inside the token.
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        defineRegistrationUserErrors(errors)
        errorsBuilder.append('}')
    }

    /**
     * Both fields are scalars, so no braces follow either startField.
     */
    private fun registrationQueryAccessToken(token: Storefront.CustomerAccessTokenQuery) {
        token.startField("accessToken")
        token.startField("expiresAt")
    }

    private fun registrationQueryUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("message")
        errors.startField("field")
    }

    /**
     * With token abc this writes customerAccessTokenRenew(customerAccessToken:"abc"){...}. The
     * argument list is built by hand, so ')' must come before the '{' that opens the payload
     * selection.
     */
    private fun renewTokenRoot(accessToken: String, mutation: Storefront.MutationQuery) {
        mutation.startField("customerAccessTokenRenew")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerAccessTokenRenewPayloadQuery(builder)
        defineRenewTokenPayload(payload)
        builder.append('}')
    }

    /**
     * Unlike the create payload, the renew payload's error list is userErrors and is read through
     * UserErrorQuery rather than CustomerUserErrorQuery; the field name and the query type must
     * match.
     */
    private fun renewTokenPayload(payload: Storefront.CustomerAccessTokenRenewPayloadQuery) {
        payload.startField("customerAccessToken")
        val tokenBuilder = payload._queryBuilder
        tokenBuilder.append('{')
        val token = Storefront.CustomerAccessTokenQuery(tokenBuilder)
        defineRenewedAccessToken(token)
        tokenBuilder.append('}')
        payload.startField("userErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.UserErrorQuery(errorsBuilder)
        defineRenewTokenUserErrors(errors)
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

    /**
     * Writes customerRecover(email:"..."){...}; the email is the only argument, and the payload
     * selection asks for customerUserErrors alone.
     */
    private fun resetPasswordRoot(email: String, mutation: Storefront.MutationQuery) {
        mutation.startField("customerRecover")
        val builder = mutation._queryBuilder
        builder.append("(email:")
        Query.appendQuotedString(builder, email)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerRecoverPayloadQuery(builder)
        defineRecoverPayload(payload)
        builder.append('}')
    }

    private fun resetPasswordPayload(payload: Storefront.CustomerRecoverPayloadQuery) {
        payload.startField("customerUserErrors")
        val builder = payload._queryBuilder
        builder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(builder)
        defineRecoverUserErrors(errors)
        builder.append('}')
    }

    private fun resetPasswordUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    /**
     * Writes the products field of the query root: the argument list first, then the connection
     * selection in braces.
     */
    private fun searchQueryProducts(
        searchTerm: String,
        cursor: String?,
        reverse: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        root: Storefront.QueryRootQuery
    ) {
        root.startField("products")
        val builder = root._queryBuilder
        // ProductsArguments takes the same builder, so the arguments land directly after the
        // products field name.
        val arguments = root.ProductsArguments(builder)
        defineSearchArguments(searchTerm, cursor, reverse, sortKeys, arguments)
        // Arguments.end has to run before '{'; otherwise the selection would open inside the
        // argument list.
        Arguments.end(arguments)
        builder.append('{')
        val products = Storefront.ProductConnectionQuery(builder)
        defineSearchProducts(products)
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
        // For searchTerm shoe, a null cursor, reverse false and sort key TITLE, the arguments come
        // out in this order: query "shoe", first 50, reverse false, sortKey TITLE. The null checks
        // on integer and reverseValue always pass, since both are set just before them.
        arguments.startArgument("query")
        Query.appendQuotedString(arguments._queryBuilder, searchTerm)
        val integer: Int? = 50
        if (integer != null) {
            arguments.startArgument("first")
            arguments._queryBuilder.append(integer)
        }
        // A null cursor leaves out after, which asks for the first page; a non-null cursor
        // continues past that position.
        if (cursor != null) {
            arguments.startArgument("after")
            Query.appendQuotedString(arguments._queryBuilder, cursor)
        }
        val reverseValue: Boolean? = reverse
        if (reverseValue != null) {
            arguments.startArgument("reverse")
            arguments._queryBuilder.append(reverseValue)
        }
        // The sort key is written through toString without quotes, so it is sent as an enum value
        // rather than a string.
        arguments.startArgument("sortKey")
        arguments._queryBuilder.append(sortKeys.toString())
    }

    /**
     * Selects edges and pageInfo on the product connection, in that order, each in its own brace
     * pair on the shared builder.
     */
    private fun searchQueryEdges(connection: Storefront.ProductConnectionQuery) {
        connection.startField("edges")
        val edgesBuilder = connection._queryBuilder
        edgesBuilder.append('{')
        val edge = Storefront.ProductEdgeQuery(edgesBuilder)
        defineSearchEdge(edge)
        edgesBuilder.append('}')
        connection.startField("pageInfo")
        val pageInfoBuilder = connection._queryBuilder
        pageInfoBuilder.append('{')
        val pageInfo = Storefront.PageInfoQuery(pageInfoBuilder)
        defineSearchPageInfo(pageInfo)
        pageInfoBuilder.append('}')
    }

    /**
     * The node selection is closed before cursor is started, so cursor sits beside node on the
     * edge rather than inside the product.
     */
    private fun searchQueryNode(edge: Storefront.ProductEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val product = Storefront.ProductQuery(builder)
        searchQueryProductFields(product)
        builder.append('}')
        edge.startField("cursor")
    }

    /**
     * Selects scalar product fields, then four sub-selections: images, options, variants and
     * collections. All of them use the single builder from product._queryBuilder. Each follows the
     * same order: startField, an arguments object on that builder, Arguments.end, '{', the child
     * query, '}'.
     */
    private fun searchQueryProductFields(product: Storefront.ProductQuery) {
        product.startField("title")
        product.startField("productType")
        product.startField("description")
        HashSet<Any>()
        product.startField("vendor")
        product.startField("descriptionHtml")
        product.startField("availableForSale")
        product.startField("tags")
        product.startField("images")
        val builder = product._queryBuilder
        val imagesArguments = product.ImagesArguments(builder)
        searchQueryImages(imagesArguments)
        Arguments.end(imagesArguments)
        builder.append('{')
        val images = Storefront.ImageConnectionQuery(builder)
        searchQueryImagesEdges(images)
        builder.append('}')
        // Options are capped at first 3 by searchQueryOptions, and the option entries are selected
        // directly rather than through edges.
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
        searchQueryVariants(variantsArguments)
        Arguments.end(variantsArguments)
        builder.append('{')
        val variants = Storefront.ProductVariantConnectionQuery(builder)
        searchQueryVariantsEdges(variants)
        builder.append('}')
        // Collections are capped at first 250 and are selected through edges plus pageInfo.
        product.startField("collections")
        val collectionsArguments = product.CollectionsArguments(builder)
        searchQueryCollections(collectionsArguments)
        Arguments.end(collectionsArguments)
        builder.append('{')
        val collections = Storefront.CollectionConnectionQuery(builder)
        searchQueryCollectionsEdges(collections)
        builder.append('}')
    }

    /**
     * Only edges is selected here; no pageInfo is requested for images.
     */
    private fun searchQueryImagesEdges(images: Storefront.ImageConnectionQuery) {
        images.startField("edges")
        val builder = images._queryBuilder
        builder.append('{')
        val edge = Storefront.ImageEdgeQuery(builder)
        defineImageEdge(edge)
        builder.append('}')
    }

    /**
     * Unlike product and collection edges, no cursor is selected after the image node.
     */
    private fun searchQueryImagesNode(edge: Storefront.ImageEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val image = Storefront.ImageQuery(builder)
        defineProductImage(image)
        builder.append('}')
    }

    /**
     * The null check always passes, so first 3 is always written.
     */
    private fun searchQueryOptions(arguments: Storefront.ProductQuery.OptionsArguments) {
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

    /**
     * Only edges is selected for variants, with no pageInfo.
     */
    private fun searchQueryVariantsEdges(variants: Storefront.ProductVariantConnectionQuery) {
        variants.startField("edges")
        val builder = variants._queryBuilder
        builder.append('{')
        val edge = Storefront.ProductVariantEdgeQuery(builder)
        defineVariantEdge(edge)
        builder.append('}')
    }

    private fun searchQueryVariantsNode(edge: Storefront.ProductVariantEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val variant = Storefront.ProductVariantQuery(builder)
        defineVariantNode(variant)
        builder.append('}')
    }

    /**
     * price and compareAtPrice are both MoneyV2 objects, so each needs its own brace pair, while
     * weight, weightUnit and availableForSale are scalars and take none. image comes last and is
     * closed by its own '}'.
     */
    private fun searchQueryVariantFields(variant: Storefront.ProductVariantQuery) {
        variant.startField("title")
        variant.startField("price")
        val priceBuilder = variant._queryBuilder
        priceBuilder.append('{')
        val price = Storefront.MoneyV2Query(priceBuilder)
        defineVariantPrice(price)
        priceBuilder.append('}')
        variant.startField("compareAtPrice")
        val compareAtPriceBuilder = variant._queryBuilder
        compareAtPriceBuilder.append('{')
        val compareAtPrice = Storefront.MoneyV2Query(compareAtPriceBuilder)
        defineVariantCompareAtPrice(compareAtPrice)
        compareAtPriceBuilder.append('}')
        variant.startField("weight")
        variant.startField("weightUnit")
        variant.startField("availableForSale")
        variant.startField("image")
        val imageBuilder = variant._queryBuilder
        imageBuilder.append('{')
        val image = Storefront.ImageQuery(imageBuilder)
        defineVariantImage(image)
        imageBuilder.append('}')
    }

    /**
     * The null check always passes, so first 250 is always written.
     */
    private fun searchQueryCollections(arguments: Storefront.ProductQuery.CollectionsArguments) {
        val integer: Int? = 250
        if (integer != null) {
            arguments.startArgument("first")
            arguments._queryBuilder.append(integer)
        }
    }

    /**
     * Follows the same edges-then-pageInfo pattern as searchQueryEdges, here for the collections
     * of a single product.
     */
    private fun searchQueryCollectionsEdges(collections: Storefront.CollectionConnectionQuery) {
        collections.startField("edges")
        val edgesBuilder = collections._queryBuilder
        edgesBuilder.append('{')
        val edge = Storefront.CollectionEdgeQuery(edgesBuilder)
        defineCollectionEdge(edge)
        edgesBuilder.append('}')
        collections.startField("pageInfo")
        val pageInfoBuilder = collections._queryBuilder
        pageInfoBuilder.append('{')
        val pageInfo = Storefront.PageInfoQuery(pageInfoBuilder)
        defineCollectionsPageInfo(pageInfo)
        pageInfoBuilder.append('}')
    }

    /**
     * As with products, cursor is started only after the node's '}' so that it stays on the edge.
     */
    private fun searchQueryCollectionsNode(edge: Storefront.CollectionEdgeQuery) {
        edge.startField("node")
        val builder = edge._queryBuilder
        builder.append('{')
        val collection = Storefront.CollectionQuery(builder)
        defineCollectionNode(collection)
        builder.append('}')
        edge.startField("cursor")
    }

    /**
     * Only the handle is read from each collection.
     */
    private fun searchQueryCollectionHandle(collection: Storefront.CollectionQuery) {
        collection.startField("handle")
    }

    /**
     * shop is an object field, so its selection must be wrapped in braces on the root's builder.
     */
    private fun shopPrimaryDomainRoot(root: Storefront.QueryRootQuery) {
        root.startField("shop")
        val builder = root._queryBuilder
        builder.append('{')
        val shop = Storefront.ShopQuery(builder)
        defineShop(shop)
        builder.append('}')
    }

    private fun shopPrimaryDomainShop(shop: Storefront.ShopQuery) {
        shop.startField("primaryDomain")
        val builder = shop._queryBuilder
        builder.append('{')
        val domain = Storefront.DomainQuery(builder)
        definePrimaryDomain(domain)
        builder.append('}')
    }

    /**
     * url is the only field read from the domain.
     */
    private fun shopPrimaryDomainPrimaryDomain(domain: Storefront.DomainQuery) {
        domain.startField("url")
    }

    /**
     * For token t and id g, this writes
     * customerAddressUpdate(customerAccessToken:"t",id:"g",address: followed by the address
     * input's own text, then ')' and the payload selection in braces. The id is converted with
     * toString and sent as a quoted string.
     */
    private fun updateAddressRoot(accessToken: String, id: ID, address: Storefront.MailingAddressInput, mutation: Storefront.MutationQuery) {
        mutation.startField("customerAddressUpdate")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        // The arguments are separated by commas in a fixed order: token, id, then the address
        // input, which writes itself via address.appendTo.
        builder.append(",id:")
        Query.appendQuotedString(builder, id.toString())
        builder.append(",address:")
        address.appendTo(builder)
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerAddressUpdatePayloadQuery(builder)
        defineAddressUpdatePayload(payload)
        builder.append('}')
    }

    /**
     * Reads back the updated customerAddress and customerUserErrors, closing each selection before
     * the next field starts.
     */
    private fun updateAddressPayload(payload: Storefront.CustomerAddressUpdatePayloadQuery) {
        payload.startField("customerAddress")
        val addressBuilder = payload._queryBuilder
        addressBuilder.append('{')
        val address = Storefront.MailingAddressQuery(addressBuilder)
        defineUpdatedAddress(address)
        addressBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        defineAddressUpdateUserErrors(errors)
        errorsBuilder.append('}')
    }

    /**
     * All ten address fields are scalars, so no braces are needed.
     */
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

    /**
     * Writes two hand-built quoted arguments, customerAccessToken and addressId, joined by a comma
     * with no space.
     */
    private fun updateDefaultAddressRoot(accessToken: String, addressId: ID, mutation: Storefront.MutationQuery) {
        mutation.startField("customerDefaultAddressUpdate")
        val builder = mutation._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(",addressId:")
        Query.appendQuotedString(builder, addressId.toString())
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerDefaultAddressUpdatePayloadQuery(builder)
        defineDefaultAddressPayload(payload)
        builder.append('}')
    }

    /**
     * Reads back the customer and customerUserErrors, each in its own brace pair on the payload's
     * builder.
     */
    private fun updateDefaultAddressPayload(payload: Storefront.CustomerDefaultAddressUpdatePayloadQuery) {
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        val customer = Storefront.CustomerQuery(customerBuilder)
        defineDefaultAddressCustomer(customer)
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        defineDefaultAddressUserErrors(errors)
        errorsBuilder.append('}')
    }

    /**
     * Only the customer id is requested back.
     */
    private fun updateDefaultAddressCustomerId(customer: Storefront.CustomerQuery) {
        customer.startField("id")
    }

    private fun updateDefaultAddressUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    // Only the first and last name are set; the other customer fields stay undefined and are skipped.
    private fun updateUserInformationRoot(accessToken: String, firstName: String, lastName: String, mutation: Storefront.MutationQuery) {
        // Each of the six inputs is either undefined, which omits its key, or a value. With first
        // name A and last name B, the customer argument comes out as {firstName:"A",lastName:"B"}.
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
        // separator starts empty, so the first key written gets no leading comma, and it becomes
        // ',' after each key that is written. lastSeparator serves acceptsMarketing alone: it
        // stays ',' if password was written, and otherwise takes the current separator.
        var lastSeparator = ","
        var separator = ""
        if (hasFirstName) {
            // Appending the empty string has no effect, because firstName is always the first key
            // when it is written.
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
        // This branch does not update separator; acceptsMarketing gets its comma through
        // lastSeparator instead.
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
            // With password undefined, a following acceptsMarketing is preceded by the current
            // separator: ',' if any earlier key was written, and nothing otherwise.
            lastSeparator = separator
        }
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
        // The customer object closes before the argument list, so '}' has to come before ')'.
        builder.append('}')
        builder.append(')')
        builder.append('{')
        val payload = Storefront.CustomerUpdatePayloadQuery(builder)
        defineCustomerUpdatePayload(payload)
        builder.append('}')
    }

    /**
     * Reads back the updated customer and customerUserErrors, closing each selection before the
     * next field starts.
     */
    private fun updateUserInformationPayload(payload: Storefront.CustomerUpdatePayloadQuery) {
        payload.startField("customer")
        val customerBuilder = payload._queryBuilder
        customerBuilder.append('{')
        val customer = Storefront.CustomerQuery(customerBuilder)
        defineUpdatedCustomer(customer)
        customerBuilder.append('}')
        payload.startField("customerUserErrors")
        val errorsBuilder = payload._queryBuilder
        errorsBuilder.append('{')
        val errors = Storefront.CustomerUserErrorQuery(errorsBuilder)
        defineCustomerUpdateUserErrors(errors)
        errorsBuilder.append('}')
    }

    private fun updateUserInformationUserErrors(errors: Storefront.CustomerUserErrorQuery) {
        errors.startField("field")
        errors.message()
    }

    /**
     * Only firstName, lastName and email are read back from the updated customer.
     */
    private fun updateUserInformationFields(customer: Storefront.CustomerQuery) {
        customer.startField("firstName")
        customer.startField("lastName")
        customer.startField("email")
    }

    /**
     * Writes customer(customerAccessToken:"...") on the query root, with the token as its sole
     * argument, followed by the customer selection in braces.
     */
    private fun userInfoQueryRoot(accessToken: String, root: Storefront.QueryRootQuery) {
        root.startField("customer")
        val builder = root._queryBuilder
        builder.append("(customerAccessToken:")
        Query.appendQuotedString(builder, accessToken)
        builder.append(')')
        builder.append('{')
        val customer = Storefront.CustomerQuery(builder)
        defineUserInfoCustomer(customer)
        builder.append('}')
    }

    /**
     * All six fields are scalars or scalar lists, so none of them take braces.
     */
    private fun userInfoQueryFields(customer: Storefront.CustomerQuery) {
        customer.startField("id")
        customer.startField("firstName")
        customer.startField("lastName")
        customer.startField("displayName")
        customer.startField("email")
        customer.startField("tags")
    }

    /**
     * Each of the ten address fields is wrapped with Input.value, so every one is defined and
     * sent, even an empty string such as a blank address2; none is left undefined.
     */
    fun addNewAddress(accessToken: String, firstName: String, lastName: String, address1: String, address2: String, company: String, city: String, country: String, province: String, zip: String, phone: String): Storefront.MutationQuery {
        val addressInput = Storefront.MailingAddressInput()
        addressInput.setAddress1Input(Input.value(address1))
        addressInput.setAddress2Input(Input.value(address2))
        addressInput.setCityInput(Input.value(city))
        addressInput.setCountryInput(Input.value(country))
        addressInput.setFirstNameInput(Input.value(firstName))
        addressInput.setLastNameInput(Input.value(lastName))
        addressInput.setPhoneInput(Input.value(phone))
        addressInput.setProvinceInput(Input.value(province))
        addressInput.setCompanyInput(Input.value(company))
        addressInput.setZipInput(Input.value(zip))
        // The mutation is not built until Storefront.mutation runs this lambda; the captured input
        // is read at that point.
        return Storefront.mutation { mutation: Storefront.MutationQuery -> addNewAddressRoot(accessToken, addressInput, mutation) }
    }

    /**
     * Starts the text with mutation and adds ' {'. defineCartCreate then writes into the same
     * builder through the MutationQuery, and '}' closes it. The returned query wraps that builder,
     * so it holds the complete text.
     */
    fun createCartMutation(cartCreateArguments: Storefront.MutationQuery.CartCreateArgumentsDefinition?): Storefront.MutationQuery {
        val list = Collections.emptyList<Directive>()
        val builder = StringBuilder("mutation")
        // No directives are attached, so nothing is appended here.
        for (directive in list) {
            builder.append(" @null")
        }
        builder.append(" {")
        val mutation = Storefront.MutationQuery(builder)
        defineCartCreate(cartCreateArguments, mutation)
        builder.append('}')
        return mutation
    }

    fun createCheckoutFromCartItems(
        checkoutLineItemInputList: List<Storefront.CheckoutLineItemInput>,
        customAttributes: List<Storefront.AttributeInput>,
        mailingAddress: Storefront.MailingAddressInput,
        text: String?
    ): Storefront.MutationQuery {
        // Line items, custom attributes, shipping address and note are all set with Input.value. A
        // null text therefore still counts as a set note, unlike the Input.undefined inputs used
        // in updateUserInformationRoot.
        val checkoutInput = Storefront.CheckoutCreateInput()
        checkoutInput.setLineItemsInput(Input.value(checkoutLineItemInputList))
        checkoutInput.setCustomAttributesInput(Input.value(customAttributes))
        checkoutInput.setShippingAddressInput(Input.value(mailingAddress))
        checkoutInput.setNoteInput(Input.value(text))
        val list = Collections.emptyList<Directive>()
        val builder = StringBuilder("mutation")
        // No directives are attached, so nothing is appended here.
        for (directive in list) {
            builder.append(" @null")
        }
        builder.append(" {")
        val mutation = Storefront.MutationQuery(builder)
        // defineCheckoutCreate receives the filled input and writes between 'mutation {' and the
        // closing '}'.
        defineCheckoutCreate(checkoutInput, mutation)
        builder.append('}')
        return mutation
    }
}
