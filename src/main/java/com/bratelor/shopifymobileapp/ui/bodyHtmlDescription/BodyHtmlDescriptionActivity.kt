/*
 * Shows HTML body content in a WebView, either taken directly from the intent or loaded through
 * the view model for a page or a blog article. onCreate sets up the toolbar, reads the intent
 * extras to pick the source, and then subscribes to the view model's error, page and article
 * LiveData. The progress bar is shown when a fetch starts and hidden when a body arrives or an
 * error is observed.
 */
package com.bratelor.shopifymobileapp.ui.bodyHtmlDescription

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.ArticleModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.PageModel
import com.bratelor.shopifymobileapp.databinding.ActivityBodyHtmlDescriptionBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BodyHtmlDescriptionActivity :
    BaseActivity<ActivityBodyHtmlDescriptionBinding>() {

    override val binding: ActivityBodyHtmlDescriptionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBodyHtmlDescriptionBinding.inflate(layoutInflater)
    }
    private val mViewModel: BodyHtmlDescriptionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        getIntentData()
        listenToViewModel()
    }

    /**
     * The article screen name is sent for both pages and articles, and only when the analytics
     * feature flag is on.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.article
            )
        }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
    }

    /**
     * If "from" is "page" and a pageId is present, a page is fetched. Any other "from" value needs
     * both blogId and articleId, or nothing loads. With no "from" extra, the title and bodyHtml
     * extras are shown directly, and the !! throws if bodyHtml is missing.
     */
    private fun getIntentData() {
        intent?.let {
            if (it.hasExtra("from")) {
                if (it.getStringExtra("from") == "page") {
                    it.getStringExtra("pageId")?.let { pageId ->
                        binding.progressBar.beVisible()
                        mViewModel.getPagesResponse(pageId)
                    }
                } else {
                    val blogId = it.getStringExtra("blogId")
                    val articleId = it.getStringExtra("articleId")
                    if (blogId != null && articleId != null) {
                        binding.progressBar.beVisible()
                        mViewModel.getArticleResponse(blogId, articleId)
                    }
                }
            } else {
                binding.appbar.textViewToolBarTitle.text = it.getStringExtra("title")
                it.getStringExtra("bodyHtml")!!.let(::loadWebView)
            }
        }
    }

    private fun listenToViewModel() {
        // An error only hides the progress bar, so the WebView stays hidden and no message is
        // shown.
        observe(mViewModel.errorResponse) {
            binding.progressBar.beGone()
        }
        observe(mViewModel.pagesResponse, ::handlePagesResponse)
        observe(mViewModel.articleResponse, ::handleArticleResponse)
    }

    /**
     * A response without a page or bodyHtml leaves the progress bar visible.
     */
    private fun handlePagesResponse(response: PageModel?) {
        response?.page?.bodyHtml?.let {
            binding.progressBar.beGone()
            loadWebView(it)
        }
    }

    private fun handleArticleResponse(response: ArticleModel?) {
        response?.article?.bodyHtml?.let {
            binding.progressBar.beGone()
            loadWebView(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(bodyContent: String) {
        binding.webView.beVisible()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // The body is wrapped in a body and div with inline margin styling, then loaded as UTF-8
        // HTML with an empty base URL and no history URL.
        binding.webView.loadDataWithBaseURL(
            "",
            "<body style=\"margin: 10; padding: 0\"><div>$bodyContent</div></body>",
            "text/html",
            "utf-8", null
        )
    }
}
