/*
 * Fetches a blog article or a page through the repository on background coroutines and exposes the
 * results as LiveData for the UI to observe. Each fetch collects the repository's flow, posting
 * successful data to the article or page stream and turning any other status into an Exception
 * carrying the resource message. Both fetches report failures through one shared error stream.
 */
package com.bratelor.shopifymobileapp.ui.bodyHtmlDescription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.ArticleModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.PageModel
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.repository.service.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BodyHtmlDescriptionViewModel (
    private val shopifyAdminRepository: ShopifyAdminRepository
) : ViewModel() {
    /**
     * Only this class writes these holders; observers get them through the read-only LiveData
     * getters.
     */
    private val _pagesResponse = MutableLiveData<PageModel>()
    private val _articleResponse = MutableLiveData<ArticleModel>()
    private val _errorResponse = MutableLiveData<Throwable?>()

    val articleResponse: LiveData<ArticleModel>
        get() = _articleResponse

    val pagesResponse: LiveData<PageModel>
        get() = _pagesResponse

    fun getArticleResponse(
       blogId:String,articleId: String
    ) {
        // The collection runs on Dispatchers.IO, so values go out through postValue, and
        // viewModelScope cancels it when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            shopifyAdminRepository.getArticleResponse(blogId,articleId)
                .collect { resource ->
                    when (resource.status) {
                        Status.Success -> _articleResponse.postValue(resource.data)
                        else -> _errorResponse.postValue(Exception(resource.message))
                    }
                }
        }
    }

    fun getPagesResponse(
        linkId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            shopifyAdminRepository.getPagesResponse(linkId)
                .collect { resource ->
                    when (resource.status) {
                        Status.Success -> _pagesResponse.postValue(resource.data)
                        else -> _errorResponse.postValue(Exception(resource.message))
                    }
                }
        }
    }

    /**
     * Shared by both fetches, so an observer cannot tell which request failed.
     */
    val errorResponse: LiveData<Throwable?>
        get() = _errorResponse

}
