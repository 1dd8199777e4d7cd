/*
 * Routes an app section navigation link to a screen chosen by its type string: collection, blog,
 * page, product, article or external. Each branch checks the fields it needs and starts nothing
 * when they are missing or when a web URL fails Utils.isValidUrl, and only the article branch logs
 * when that happens. A null link or an unknown type starts nothing. The receiving activity serves
 * as the context for every intent and starts each screen itself.
 */
package com.bratelor.shopifymobileapp.ui.commons

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionNavigationLink
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import timber.log.Timber

fun FragmentActivity.globalClickManager(collectionNavigationUrl: AppSectionNavigationLink?) {
    // A null link returns at once, before any type is examined.
    collectionNavigationUrl ?: return
    when (collectionNavigationUrl.type) {
        "collection" -> {
            // the collection id is the last path segment of the link id
            collectionNavigationUrl.id?.split("/")?.last()?.let{
                    // For an id "x/y/42" this passes "42", while an id with no slash is passed
                    // whole.
                    startProductListScreen(it, collectionNavigationUrl.handle, collectionNavigationUrl.title)
                }
        }
        "blog" -> {
            // Unlike the collection branch, the blog id is passed unchanged under "blogId".
            collectionNavigationUrl.id?.let {
                Intent(this, BlogListActivity::class.java)
                    .putExtra("blogId", it)
                    .also { startActivity(it) }
            }
        }
        "page" -> {
            // The URL is only built when both the app domain and the handle are present, so domain
            // "d" and handle "about" give "d/pages/about"; if either is null, pageUrl is null and
            // no screen opens.
            val pageUrl = BaseApplication.appDomain?.domain?.let { domain ->
                collectionNavigationUrl.handle?.let { handle ->
                    "$domain/pages/$handle"
                }
            }
            if (pageUrl != null && Utils.isValidUrl(pageUrl)) {
                Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", pageUrl)
                    .putExtra("title", collectionNavigationUrl.title)
                    .also { startActivity(it) }
            }
        }
        "product" -> {
            // The product id goes through encodeProductID before it is put under "ProductKey".
            collectionNavigationUrl.id?.let {
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", it.encodeProductID())
                    .let { startActivity(it) }
            }
        }
        "article" -> {
            // Both the blog id and the article id are required, and if either is missing only a
            // debug message is logged.
            if (collectionNavigationUrl.blogId != null && collectionNavigationUrl.id != null) {
                Intent(this, BodyHtmlDescriptionActivity::class.java)
                    .putExtra("from", "article")
                    .putExtra("blogId", collectionNavigationUrl.blogId)
                    .putExtra("articleId", collectionNavigationUrl.id)
                    .let { startActivity(it) }
            } else
                Timber.d("blogId & articleId are null")
        }
        // external links open in the in-app web view
        "external" -> {
            // Only URLs that Utils.isValidUrl accepts open the web view, and any others are
            // dropped without logging.
            if (Utils.isValidUrl(collectionNavigationUrl.url)) {
                Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", collectionNavigationUrl.url)
                    .putExtra("title", collectionNavigationUrl.title)
                    .also {
                        startActivity(it)
                    }

            }
        }
    }
}
