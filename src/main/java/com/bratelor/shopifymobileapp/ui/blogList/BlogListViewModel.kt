/*
 * Fetches a blog's articles from the GraphQL repository and exposes them to the UI through two
 * LiveData streams, one for articles and one for errors. getBlogs starts a coroutine in
 * viewModelScope on the IO dispatcher and collects the repository's flow. Each emission becomes
 * either an articles value or an error, and postValue is used because the work runs off the main
 * thread.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogArticles
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class BlogListViewModel(
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository
) : ViewModel() {
    private val _blogsResponse = MutableLiveData<BlogArticles>()
    val blogsResponse: LiveData<BlogArticles> = _blogsResponse
    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    fun getBlogs(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.getBlogList(query).collect {
                when (it.status) {
                    Status.Success -> {
                        // On success the articles sit under data.data.node.articles, and if any
                        // link in that chain is null the elvis branch posts a "No blogs" error.
                        it.data?.data?.node?.articles?.let { blogs ->
                            _blogsResponse.postValue(blogs)
                            // This makes the let block yield Unit rather than null, so the elvis
                            // error runs only when the chain itself is null.
                            return@let
                        } ?: _errorResponse.postValue(Exception("No blogs"))
                    }
                    else -> {
                        // Any non-Success status is turned into an Exception carrying the
                        // emission's message.
                        _errorResponse.postValue(Exception(it.message))
                    }
                }
            }
        }
    }
}
