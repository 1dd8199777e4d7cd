/*
 * Shows one blog's articles in a paged list that grows as the user scrolls, and opens a tapped
 * article in a web view. onCreate reads the blog id and title from the intent, sets up the toolbar
 * and list, subscribes to the view model, and then registers a connectivity receiver that starts
 * requests. Each request builds a GraphQL query from the blog id, a page size of 10 and the
 * articles already loaded. blogsResponse is passed to handleBlogsResponse, which appends the new
 * edges to articlesList, the same list the adapter displays. Paging stops once a response reports
 * no next page.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeBlogID
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogArticles
import com.bratelor.shopifymobileapp.databinding.ActivityBlogListBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener

import org.koin.androidx.viewmodel.ext.android.viewModel

class BlogListActivity : BaseActivity<ActivityBlogListBinding>() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be reached from the main
     * thread.
     */
    private val bindingDelegate = lazy(LazyThreadSafetyMode.NONE) { ActivityBlogListBinding.inflate(layoutInflater) }
    override val binding: ActivityBlogListBinding by bindingDelegate
    private val mViewModel: BlogListViewModel by viewModel()
    /**
     * Set to true only when a response explicitly reports no next page, and never reset, so
     * loadMoreBlogs does nothing from then on.
     */
    private var isLoadedAllItems = false
    private lateinit var blogsAdapter: BlogListAdapter
    private var blogId: String? = null
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Shared by reference with the adapter and sent with every query. Whether it is empty decides
     * between a first full-screen load and loading the next page.
     */
    private var articlesList: ArrayList<ArticleEdge> = arrayListOf()

    /**
     * listenToViewModel runs before launchBlogsListAPI, so an observer is in place before any
     * request is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        setToolbar()
        setAdapter()
        listenToViewModel()
        launchBlogsListAPI()
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            // If the extra is missing, blogId stays null and loadMoreBlogs then skips requests.
            blogId = intent?.getStringExtra("blogId")?.encodeBlogID()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() = with(binding) {
        setupToolbar(appbar)
        appbar.textViewToolBarTitle.beVisible()
        appbar.imageViewToolbar.beGone()
        // Falls back to "Blogs" when the intent has no title.
        appbar.textViewToolBarTitle.text = intent?.getStringExtra("title") ?: "Blogs"
    }

    /**
     * Hides the spinner and the empty-state placeholder so that only the offline message shows.
     */
    private fun callNoInternetView() = with(binding) {
        layoutNoInternet.tvMessage.text = mLanguage?.noInternetConnection
            ?: "Slow or no Internet connection.\nPlease check your internet settings."
        progressBar.beGone()
        layoutPlaceHolder.mainLayout.beGone()
        layoutNoInternet.mainLayout.beVisible()
    }

    private fun setAdapter() {
        // A tap opens the article's onlineStoreUrl and title under the keys "webUrl" and "title".
        blogsAdapter = BlogListAdapter(articlesList) {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", it.onlineStoreUrl)
                    .putExtra("title", it.title)
            )
        }
        val manager = LinearLayoutManager(this)
        binding.rvBlogList.layoutManager = manager
        binding.rvBlogList.adapter = blogsAdapter
        // OnScrollListener calls onLoadMore, which requests the next page through the same guard
        // that connectivity changes use.
        binding.rvBlogList.addOnScrollListener(object : OnScrollListener(manager, true) {
            override fun onLoadMore() {
                loadMoreBlogs()
            }

            override fun onPosition(position: Int) {}
        })
    }

    private fun launchBlogsListAPI() = with(binding) {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this@BlogListActivity,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(isConnected: Boolean?) {
                    // Connected with nothing loaded means a first load with the full-screen bar.
                    // Connected with articles already loaded means the next page. Disconnected
                    // with nothing loaded shows the offline view. Disconnected with articles keeps
                    // the list, and a null value matches no branch.
                    if (isConnected == true && articlesList.isEmpty()) {
                        layoutNoInternet.mainLayout.beGone()
                        layoutPlaceHolder.mainLayout.beGone()
                        getAllBlogs(true)
                    } else if (isConnected == true && articlesList.isNotEmpty()) {
                        loadMoreBlogs()
                    } else if (isConnected == false && articlesList.isEmpty()) {
                        callNoInternetView()
                    }
                }
            })
    }

    private fun listenToViewModel() = with(mViewModel) {
        // An error hides only the full-screen bar, so the bottom loader used for later pages stays
        // visible.
        observe(errorResponse) {
            binding.progressBar.beGone()
        }
        observe(blogsResponse) {
            handleBlogsResponse(it)
        }
    }

    private fun loadMoreBlogs() {
        if (!isLoadedAllItems) {
            if (blogId != null) {
                getAllBlogs(false)
            }
        }
    }

    private fun getAllBlogs(isFullScreenLoader: Boolean) {
        // The full-screen bar is for the first page and layoutLoader for later pages;
        // handleBlogsResponse hides both.
        val progressLoader = if (isFullScreenLoader) binding.progressBar else binding.layoutLoader
        progressLoader.beVisible()
        val query = GraphQLQuery.getBlogList(
            blogId!!,
            10,
            articlesList
        ).toString()
        val body = query.toGraphQLBody()
        mViewModel.getBlogs(body)
    }

    /**
     * A null response only hides the loaders.
     */
    private fun handleBlogsResponse(response: BlogArticles?) = with(binding) {
        progressBar.beGone()
        layoutLoader.beGone()
        response?.let {
            // Only an explicit false stops paging; a null pageInfo or hasNextPage leaves loading
            // enabled.
            if (it.pageInfo?.hasNextPage == false) {
                isLoadedAllItems = true
            }
            it.edges?.let { blogs ->
                if (blogs.isNotEmpty()) {
                    setArticlesToList(blogs)
                } else {
                    // An empty edges list shows the placeholder, while a null edges list changes
                    // nothing.
                    layoutPlaceHolder.mainLayout.beVisible()
                }
            }
        }
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when analytics is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.blogList
            )
        }
    }

    private fun setArticlesToList(list: ArrayList<ArticleEdge>?) {
        binding.progressBar.beGone()
        list?.let { blogsList ->
            articlesList.addAll(blogsList)
            // Redraws every row, because the adapter reads articlesList directly.
            runOnUiThread {
                blogsAdapter.notifyDataSetChanged()
            }
        }
    }
}
