/*
 * Runs the data layer end to end under Robolectric. Each test resolves its dependencies from the
 * Koin global context, sends a real request to StandIn.server, and checks the first value its flow
 * emits. The Before step must run first: it writes the shop handle and calls setupStoreUrl, so the
 * store URL is set before any repository is built. The last test bypasses the repositories and
 * checks only how safeApiCall classifies a failed Response.
 */
package com.bratelor.shopifymobileapp.data.repository

import android.content.Context
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.commons.extensions.shopURL
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.mapper.ProductMapperImpl
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.Status
import com.shopify.buy3.Storefront
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/** The data layer as the app joins it (the Koin modules BaseApplication starts, and the repositories) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE)

    @Before
    fun start() {
        // This bare read of StandIn.server is there only for its side effect of obtaining the
        // server, before the store URL is set or any request goes out.
        StandIn.server
        preferences.shopURL = "demo-shop"
        BaseApplication.setupStoreUrl(preferences)
    }

    /**
     * Builds a new repository each call, with its constructor argument resolved by type from Koin.
     * GlobalContext.get() throws if no Koin application has been started.
     */
    private fun graphQL() = ShopifyGraphQLRepositoryImpl(GlobalContext.get().get())

    @Test
    fun appDetailsOfTheDemoStore() = runBlocking {
        val repository = HulkMobileRepositoryImpl(context, GlobalContext.get().get(), preferences)
        // Only the first emission is awaited. It is destructured into the HTTP code and the
        // wrapped response.
        val (code, details) = repository.collectAppDetails("", "home").first()
        assertEquals(200, code)
        assertEquals(Status.Success, details.status)
        assertNotNull(details.data?.language)
        assertTrue(details.data?.customPages?.isNotEmpty() == true)
    }

    @Test
    fun collectionProductsAreSortedAndPaged() = runBlocking {
        val repository = graphQL()
        // Fetches one page of the t-shirts collection sorted by price, starting after the given
        // cursor (or at the start for null), and maps it to the app's product model.
        suspend fun page(after: String?) = ProductMapperImpl().toProductMapper(
            repository.getProducts(
                GraphQLQuery.productListQuery(Storefront.ProductCollectionSortKeys.PRICE, false, "t-shirts", after)
                    .toString().toGraphQLBody()
            ).first().data?.data?.collection?.products
        )
        val all = page(null).products
        val prices = all.map { it.currentPrice!!.toDouble() }
        assertTrue(prices.size > 1)
        // A list equal to its own sorted copy is ascending: prices 10, 19, 25 pass, while 19, 10
        // fails.
        assertEquals(prices.sorted(), prices)
        // The page after the first product's cursor must hold the rest of the first page in the
        // same order: for ids A, B, C it must be B, C. This holds only if the whole collection
        // fits in one page.
        assertEquals(all.drop(1).map { it.id }, page(all.first().cursor).products.map { it.id })
    }

    @Test
    fun loginWithAWrongPasswordFailsWithTheServersMessage() = runBlocking {
        // A wrong password is not an HTTP failure. The errors arrive inside the customer payload,
        // and no access token is returned.
        val result = graphQL().doLogin(GraphQLQuery.loginQuery("demo@example.com", "wrong").toString().toGraphQLBody()).first()
        val errors = result.data?.data?.customer?.customerUserErrors
        assertFalse(errors.isNullOrEmpty())
        assertTrue(errors!![0].message!!.isNotBlank())
        assertEquals(null, result.data?.data?.customer?.accessToken)
    }

    @Test
    fun safeApiCallTurnsAServerErrorIntoAnError() = runBlocking {
        val client = OkHttpClient()
        // safeApiCall is reached through an empty anonymous subclass of BaseApiResponse.
        val result = object : BaseApiResponse() {}.safeApiCall {
            val raw = client.newCall(Request.Builder().url("http://${StandIn.server.host()}/hmba/no-such-route").build()).execute()
            // Whatever status the route actually returned, its body is rewrapped as a 500 error.
            // The check therefore covers safeApiCall's handling of an error Response, not the
            // server's own status.
            Response.error<Any>(500, raw.body!!)
        }
        assertEquals(Status.Error, result.status)
        assertEquals(500, result.errorResponse?.code())
    }
}
