/*
 * Turns a page's section list from the app builder into views stacked in one scrolling column. The
 * page type, plus a name for custom pages, picks the list from BaseApplication.customPages. Each
 * entry's type and view type choose a section class that appends its views to mainView. Video and
 * flash-bar sections add themselves to shared lists. A scroll check then walks those lists to play
 * or pause videos and start flash bars. A host that scrolls on its own should call setListener
 * before the view is created and call parentViewScrolled as it scrolls.
 */
package com.bratelor.shopifymobileapp.ui.customSections

import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.FragmentCustomSectionsBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.local.FlashBarStuff
import com.bratelor.shopifymobileapp.repository.models.local.VideoStuff
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import com.bratelor.shopifymobileapp.ui.customSections.sections.AboutUsSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.BlogSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.CollectionSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithImageSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithoutImageSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionCarouselSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionGridSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedCollectionSliderSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.FeaturedProductSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.FlashBarSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.InstagramSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.MetaFieldSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.NewsLetterSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.OfferBannerCarouselSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.OfferBannerSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.OfferBannerSliderSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.OfferDialogSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.PopularBrandSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.RecentlyViewedSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.SeparatorSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.SocialMediaSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.TopSliderSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.TrustBadgeSection
import com.bratelor.shopifymobileapp.ui.customSections.sections.VideoSection
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Builds the sections the app builder set for a page, in the builder's order. Each section's
 * type label picks its section class; the video and flash-bar sections are kept so that they can
 * be started and stopped as the page scrolls.
 */
class CustomSectionsFragment : Fragment() {

    /**
     * A host that implements this is asked to run the first visibility check once sections that
     * react to scrolling exist.
     */
    interface SectionsScrollListener {
        fun initScrollAwareSection()
    }

    /**
     * Set in onCreateView; parentViewScrolled checks it because a host may call that method before
     * the view exists.
     */
    private lateinit var binding: FragmentCustomSectionsBinding
    private val mDatabase: CartContract by inject()
    private val preferences: SharedPreferences by inject()
    private val rest: RestServiceProvider by inject()
    /**
     * Used only by the newsletter section to add a subscriber.
     */
    private val dashboardViewModel: DashboardViewModel by viewModel()
    private val metaFieldViewModel: MetaFieldViewModel by viewModel()

    /**
     * Replaced in onCreateView from the arguments; stays HomeTab when none are given.
     */
    private var pageType: PageType = PageType.HomeTab
    private var pageName: String? = null
    /**
     * Must be set before onViewCreated, which reads it once to decide who scrolls and who starts
     * the first check.
     */
    private var listener: SectionsScrollListener? = null

    /**
     * Filled by VideoSection during showSections; every entry's player is released in
     * onDestroyView.
     */
    private val videoPlayerList: ArrayList<VideoStuff> = ArrayList()
    /**
     * Filled by FlashBarSection during showSections.
     */
    private val flashBarViewList: ArrayList<FlashBarStuff> = ArrayList()
    /**
     * Bars already started, compared by identity, so each bar starts only once per view and is
     * never stopped when it scrolls away.
     */
    private val startedFlashBars: ArrayList<FlashBarStuff> = ArrayList()

    companion object {
        private const val ARG_PAGE_TYPE = "page_type"
        private const val ARG_PAGE_NAME = "page_name"

        // The page type is stored by enum name and read back with valueOf, so the arguments
        // survive the fragment being re-created.
        fun newInstance(pageType: PageType, pageName: String? = null): CustomSectionsFragment {
            return CustomSectionsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PAGE_TYPE, pageType.name)
                    putString(ARG_PAGE_NAME, pageName)
                }
            }
        }
    }

    fun setListener(listener: SectionsScrollListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            // A missing type falls back to HomeTab; an unknown name makes valueOf throw.
            pageType = PageType.valueOf(it.getString(ARG_PAGE_TYPE) ?: PageType.HomeTab.name)
            pageName = it.getString(ARG_PAGE_NAME)
        }
        binding = FragmentCustomSectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Embedded in a host that scrolls (product page, categories) the host reports its
        // scrolling through parentViewScrolled; otherwise this fragment scrolls itself.
        binding.scrollView.isNestedScrollingEnabled = listener == null
        // Every scroll of the fragment's own view runs the visibility check.
        binding.scrollView.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int -> parentViewScrolled() }
        // Sections are built before the check below, so the video and flash-bar lists are already
        // filled.
        showSections(pageSections())
        // The check is needed only when something reacts to scrolling. Without a host it is
        // posted, so it runs after layout, when visible rects are real.
        if (videoPlayerList.isNotEmpty() || flashBarViewList.isNotEmpty()) {
            listener?.initScrollAwareSection() ?: binding.scrollView.post { parentViewScrolled() }
        }
    }

    /** The page's sections: the custom page by its name, the other pages by their own key. */
    private fun pageSections(): ArrayList<AppSectionData>? {
        // A custom page with no name yields null, so the page shows no sections.
        val key = when (pageType) {
            PageType.HomeTab -> "home"
            PageType.CustomPage -> pageName
            PageType.ProductPage -> "product"
            PageType.CollectionPage -> "collection"
            PageType.CategoriesPage -> "categories"
            PageType.CartPage -> "cart"
            PageType.AccountPage -> "account"
        } ?: return null
        // A null map or a missing key returns null, and showSections then adds nothing.
        return BaseApplication.customPages?.get(key)
    }

    /**
     * Views are appended in list order, so the builder's order is the order on screen. Entries
     * with null data are skipped, and a type no branch matches adds nothing.
     */
    private fun showSections(sections: ArrayList<AppSectionData>?) {
        val activity = requireActivity()
        val inflater = layoutInflater
        val mainView = binding.mainView
        sections?.forEach { section ->
            val data = section.data ?: return@forEach
            when (section.type) {
                SectionTypes.SECTION_SLIDE_SHOW -> TopSliderSection(activity, inflater, mainView).showTopSlider(data)
                SectionTypes.SECTION_IMAGE_BANNER -> OfferBannerSection(activity, inflater, mainView).showOfferBanner(data)
                SectionTypes.SECTION_OFFER_CAROUSEL -> {
                    // Only "carousel" picks the carousel; any other value, null included, gives
                    // the slider.
                    if (data.viewType == "carousel") OfferBannerCarouselSection(activity, inflater, mainView).showOfferBanner(data)
                    else OfferBannerSliderSection(activity, inflater, mainView).showOfferBanner(data)
                }
                // The popup is not given mainView, so it adds nothing to the column.
                SectionTypes.SECTION_OFFER_POPUP -> OfferDialogSection(activity, preferences).showOfferDialog(data)
                SectionTypes.SECTION_COUNTDOWN_TIMER -> {
                    // A null or blank image source picks the layout without an image.
                    if (data.img?.src.isNullOrBlank()) CountdownTimerWithoutImageSection(activity, inflater, mainView).showLightingDeal(data)
                    else CountdownTimerWithImageSection(activity, inflater, mainView).showLightingDeal(data)
                }
                SectionTypes.SECTION_FLASH_TEXT -> FlashBarSection(activity, inflater, mainView, flashBarViewList).showFlashBar(data)
                SectionTypes.SECTION_COLLECTION_LIST -> CollectionSection(activity, inflater, mainView).showCollection(data)
                // "grid" and "carousel" pick those layouts; anything else, null included, gives
                // the slider.
                SectionTypes.SECTION_FEATURED_COLLECTION -> when (data.viewType) {
                    "grid" -> FeaturedCollectionGridSection(activity, inflater, mainView).showFeaturedCollection(data)
                    "carousel" -> FeaturedCollectionCarouselSection(activity, inflater, mainView).showFeaturedCollection(data)
                    else -> FeaturedCollectionSliderSection(activity, inflater, mainView).showFeaturedCollection(data)
                }
                SectionTypes.SECTION_RECENTLY_VIEWED -> RecentlyViewedSection(activity, inflater, mainView).showRecentlyViewed(data)
                SectionTypes.SECTION_FEATURED_PRODUCT -> FeaturedProductSection(activity, inflater, mainView).showFeaturedProduct(data, mDatabase, preferences)
                SectionTypes.SECTION_LOGO_LIST -> PopularBrandSection(activity, inflater, mainView).showPopularBrand(data)
                SectionTypes.SECTION_TRUST_BADGE -> TrustBadgeSection(activity, inflater, mainView).showTrustBadge(data)
                SectionTypes.SECTION_SEPARATOR -> SeparatorSection(inflater, mainView).showDivider(data)
                SectionTypes.SECTION_VIDEO -> VideoSection(activity, inflater, mainView, videoPlayerList).showVideo(data)
                SectionTypes.SECTION_SOCIAL_MEDIA -> SocialMediaSection(activity, inflater, mainView).showSocialMedia(data)
                SectionTypes.SECTION_INSTAGRAM_FEED -> InstagramSection(activity, inflater, mainView, rest, preferences).showInstagram(data)
                // The first lambda shows a validation error as a toast. The second sends the email
                // as a single subscriber to the Klaviyo list set in AppFeatures.
                SectionTypes.SECTION_NEWS_LETTER -> NewsLetterSection(inflater, mainView, { error ->
                    error.showToast(context)
                }) { email, sBinding ->
                    dashboardViewModel.addSubscriberToKlaviyoNewsletter(AppFeatures.klaviyoListId, KlaviyoSubscriptionRequest(listOf(mapOf("email" to email)))) { isSuccess, error ->
                        activity.runOnUiThread {
                            // The result is handled inside runOnUiThread because views are
                            // touched. On success the field is cleared; on failure the error
                            // message is shown.
                            if (isSuccess) sBinding.etEmail.text?.clear()
                            else error?.message.showToast(context)
                        }
                    }
                }.showNewsLetter(data)
                // Same class as the form builder; the flag is the only difference.
                SectionTypes.SECTION_TEXT_BLOCK -> AboutUsSection(activity, inflater, mainView, false).showAboutUs(data)
                SectionTypes.SECTION_FORM_BUILDER -> AboutUsSection(activity, inflater, mainView, true).showAboutUs(data)
                SectionTypes.SECTION_BLOG -> BlogSection(activity, inflater, mainView).showBlogs(data)
                SectionTypes.SECTION_META_FIELD -> MetaFieldSection(activity, inflater, mainView, metaFieldViewModel, preferences).showMetaField(data)
            }
        }
    }

    /**
     * Called when the page scrolls: a video plays while it is on screen and pauses once it
     * leaves, and a flash bar starts its effect when it comes into view.
     */
    fun parentViewScrolled() {
        // Returns early when called before onCreateView has set the binding.
        if (!::binding.isInitialized) return
        videoPlayerList.forEach { video ->
            val visible = video.playerView.getLocalVisibleRect(Rect())
            // play and pause run only when visibility changes; isPlaying stops repeat calls on
            // every scroll event.
            if (visible && !video.isPlaying) {
                video.player.play()
                video.isPlaying = true
            } else if (!visible && video.isPlaying) {
                video.player.pause()
                video.isPlaying = false
            }
        }
        flashBarViewList.forEach { bar ->
            if (bar.view.getLocalVisibleRect(Rect()) && startedFlashBars.none { it === bar }) {
                startedFlashBars.add(bar)
                bar.textView.start()
            }
        }
    }

    /**
     * Clearing isPlaying lets the next scroll check play the videos that are still on screen.
     */
    override fun onPause() {
        super.onPause()
        videoPlayerList.forEach {
            it.player.pause()
            it.isPlaying = false
        }
    }

    /**
     * Players are released and all lists are cleared, so a re-created view starts with fresh lists
     * and no stale players.
     */
    override fun onDestroyView() {
        videoPlayerList.forEach { it.player.release() }
        videoPlayerList.clear()
        flashBarViewList.clear()
        startedFlashBars.clear()
        super.onDestroyView()
    }
}
