/*
 * Shows the store's category collections in a RecyclerView and hosts a CustomSectionsFragment for
 * the categories page below them. The list's layout manager and item style follow the layout value
 * of the shared category data. A companion object caches one instance, which newInstance creates
 * and killInstance or onDestroy clears. Once the view exists, initComponents fills the list, adds
 * the child sections fragment on the main dispatcher and forwards every scroll of scrollLayout to
 * that child. Tapping a collection opens a sub-collection screen, an in-app web view for valid
 * external links, or the product list screen.
 */
package com.bratelor.shopifymobileapp.ui.categories

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Categories
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryType
import com.bratelor.shopifymobileapp.databinding.FragmentCollectionBinding
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.customSections.PageType
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesFragment : Fragment(), CustomSectionsFragment.SectionsScrollListener {
    private lateinit var binding: FragmentCollectionBinding
    /**
     * Stays null until setupCollections matches a known layout, and is passed on as the "type"
     * extra to SubCollectionActivity.
     */
    private var type: String? = null
    /**
     * Read once when the fragment object is constructed, so assigning a new value to
     * BaseApplication.category later does not change what this instance shows.
     */
    private var categories: Categories? = BaseApplication.category
    private var collections: ArrayList<CategoryCollection> = ArrayList()

    private var customSectionFragmentInstance: CustomSectionsFragment? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: CategoriesFragment? = null

        fun killInstance() {
            instance?.let {
                instance = null
            }
        }

        /**
         * Returns the cached fragment when there is one, so repeated calls hand back the same
         * object until killInstance or onDestroy clears it.
         */
        fun newInstance(): CategoriesFragment {
            if (instance == null) {
                instance = CategoriesFragment()
            }
            return instance!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCollectionBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Clearing the cache here makes the next newInstance call build a fresh fragment instead
        // of returning a destroyed one.
        instance?.let {
            instance = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initComponents()
    }

    private fun initComponents() {
        // Collections are replaced, not appended, so a recreated view on the same instance shows
        // each collection once.
        categories?.collections?.let {
            // A null or empty collection list skips setup entirely, leaving this view's
            // RecyclerView without an adapter.
            if (it.isNotEmpty()) {
                collections.clear()
                collections.addAll(it)
                setupCollections()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            setupCustomSections()
        }

        // Every scroll change is relayed, whatever its offsets, to the child sections fragment
        // through onViewScrolled.
        binding.scrollLayout.setOnScrollChangeListener { _, _, _, _, _ -> onViewScrolled() }
    }

    /**
     * The when expression chooses the Intent to start; any branch that returns early starts
     * nothing.
     */
    private fun onCollectionClicked(it: CategoryCollection) {
        startActivity(
            when (it.type) {
                CategoryType.SubCollections -> {
                    Intent(
                        requireActivity(),
                        SubCollectionActivity::class.java,
                    ).putExtra("collection", it)
                        .putExtra("type", type)
                }

                else -> {
                    // Only a link type of exactly "external" counts, so a null link or any other
                    // type falls through to the product-list branch.
                    val isExternal =
                        it.link?.type == "external"
                    if (isExternal) {
                        // A missing or invalid URL drops the click without feedback.
                        val url = it.link?.url ?: return

                        if (!Utils.isValidUrl(url)) {
                            return
                        }

                        Intent(
                            requireActivity(),
                            WebViewActivity::class.java,
                        ).putExtra("webUrl", url)
                            .putExtra("title", it.title)
                    } else {
                        // start product list screen
                        val id = it.link?.id?.split("/")?.lastOrNull() ?: return

                        // The id passed here is the part of link.id after its last slash, so
                        // "a/b/42" gives "42"; a null link or id has already returned.
                        requireActivity().startProductListScreen(
                            id,
                            collectionName = it.link?.handle,
                            title = it.title,
                            imageUrl = it.link?.image,
                        )
                        // startProductListScreen navigates by itself, so returning here skips the
                        // outer startActivity call.
                        return
                    }
                }
            },
        )
    }

    private fun onViewScrolled() {
        // Stays null until setupCustomSections runs, so scrolls before that reach no child.
        customSectionFragmentInstance?.parentViewScrolled()
    }

    private fun setListCollectionAdapter(categories: ArrayList<CategoryCollection>) {
        val adapter = CollectionAdapter("list", categories, ::onCollectionClicked)
        binding.listCollection.layoutManager = LinearLayoutManager(requireActivity())
        binding.listCollection.adapter = adapter
    }

    private fun setRectangleCollectionAdapter(categories: ArrayList<CategoryCollection>) {
        val adapter = CollectionAdapter("rectangle", categories, ::onCollectionClicked)
        binding.listCollection.layoutManager = LinearLayoutManager(requireActivity())
        binding.listCollection.adapter = adapter
    }

    private fun setRoundCollectionAdapter(categories: ArrayList<CategoryCollection>) {
        val adapter = CollectionAdapter("round", categories, ::onCollectionClicked)
        // Only "round" uses a two-column grid. "list" and "rectangle" are single-column and share
        // the same click handler; they differ only in the style string passed to
        // CollectionAdapter.
        binding.listCollection.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.listCollection.adapter = adapter
    }

    private fun setupCollections() {
        // A null or unknown layout leaves type null and sets no adapter.
        when (categories?.layout) {
            "list" -> {
                type = "list"
                setListCollectionAdapter(collections)
            }

            "round" -> {
                type = "round"
                setRoundCollectionAdapter(collections)
            }

            "rectangle" -> {
                type = "rectangle"
                setRectangleCollectionAdapter(collections)
            }

            else -> {
                print("Do Nothing")
            }
        }
    }

    private fun setupCustomSections() {
        // A new sections fragment is made on each call, and replace swaps out any fragment already
        // in the container, so recreating the view does not stack copies.
        customSectionFragmentInstance = CustomSectionsFragment.newInstance(PageType.CategoriesPage)
        customSectionFragmentInstance?.setListener(this)

        childFragmentManager
            .beginTransaction()
            .replace(binding.customSectionsContainer.id, customSectionFragmentInstance!!)
            .commit()
    }

    override fun initScrollAwareSection() {
        // nudge the scroll position so scroll-aware sections get a first scroll event
        binding.scrollLayout.post {
            // Keeps the current x and moves y to 1. Posting it lets the call run after the pending
            // layout pass.
            binding.scrollLayout.scrollTo(binding.scrollLayout.scrollX, 1)
        }
    }
}
