/*
 * Shows the full review list for one product from whichever of four review providers the caller
 * chose, with a Reviews/Questions tab pair that only the Hulk provider uses. onCreate builds the
 * toolbar and tab handlers, then reads review totals, averages and a serialized ReviewAppState
 * from the intent; that state picks the setup branch, the product header and the adapter. For the
 * Hulk provider, scrolling to the end asks the view model for the next page. The view-model
 * responses come back through the observer handlers into the hulkReviews and hulkQuestions lists,
 * which the adapters display. Helpful votes go out through the view model, and the returned counts
 * are written back into those lists and copied to UtilLiveData.
 */
package com.bratelor.shopifymobileapp.ui.reviews

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.reviews.HulkReviewState
import com.bratelor.shopifymobileapp.data.models.reviews.JudgeMeState
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.StampedIOState
import com.bratelor.shopifymobileapp.data.models.reviews.YotPoState
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityViewAllReviewBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesPagerAdapter
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetReviewsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewAllReviewActivity : BaseActivity<ActivityViewAllReviewBinding>() {

    private val mViewModel: ProductDetailsViewModel by viewModel()

    private val utilLiveData: UtilLiveData by inject()
    private val preferences: SharedPreferences by inject()
    /**
     * Captured once when the activity is constructed; most text lookups below fall back to English
     * literals when it is null.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Per-provider totals and averages start from the intent extras; the Hulk pair is later
     * replaced by each reviews-page response.
     */
    private var yotPoTotalReview: Long = 0
    private var judgeMeTotalReview: Long = 0
    private var hulkTotalReview: Long = 0
    private var stampedIoTotalReview: Long = 0
    /**
     * Mirror of the value last pushed into the header rating bar; it stays null until
     * setupReviewsCount or updateTopView runs, and is read as 0 until then.
     */
    private var dialogRatingBarValue: Float? = null
    private var yotPoAverage: Float = 0f
    private var judgeMeAverage: Float = 0f
    private var stampedIOAverage: Float = 0f
    private var hulkAverage: Float = 0f
    /**
     * Next page numbers to request. Each onLoadMore sends the current value and then increments
     * it, so the first scroll-triggered request asks for page 2 and the next for page 3. Entries
     * carried in the HulkReviewState are added to the lists before any request.
     */
    var questionPage = 2
    var reviewPage = 2
    /**
     * True while the Reviews tab is shown. It decides which tab click does anything and what the
     * write button reports back.
     */
    private var isReviewOnTop = true
    /**
     * Backing lists for the Hulk adapters. The questions adapter receives this exact list
     * instance, while the reviews adapter gets it through updateHulkReviews. Votes and new pages
     * change the lists in place.
     */
    private var hulkReviews = ArrayList<HulkReviews>()
    private var hulkQuestions = ArrayList<HulkAppsQuestions>()
    private var ratingDialogQuestionsAdapter: BottomSheetQuestionsAdapter? = null
    private var ratingDialogReviewsAdapter: BottomSheetReviewsAdapter? = null
    /**
     * Read once at construction for the tab labels, while setupHulkData checks
     * BaseApplication.hulkReviewDisplaySettings directly to decide whether questions are enabled.
     */
    private val hulkReviewSetting: HulkReviewSettings? = BaseApplication.hulkReviewDisplaySettings

    /**
     * NONE mode does no locking, so the first read must not race across threads.
     */
    override val binding: ActivityViewAllReviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityViewAllReviewBinding.inflate(layoutInflater)
    }

    /**
     * Set only by getIntentData when the extra deserializes. Reading it before then, or after the
     * extra was missing, throws UninitializedPropertyAccessException.
     */
    private lateinit var reviewAppState: ReviewAppState

    /**
     * Fills the header with the current provider's average and count. Example: a JudgeMeState with
     * judgeMeTotalReview 12 and judgeMeAverage 4.5 gives the text "(12 " plus
     * labelAfterReviewCount plus ")" and a bar at 4.5.
     */
    private fun setupReviewsCount() {
        val reviewText: String
        val rating: Float
        when (reviewAppState) {
            is YotPoState -> {
                dialogRatingBarValue = yotPoAverage
                binding.ratingBar.rating = dialogRatingBarValue ?: 0f
                reviewText = "($yotPoTotalReview " + mLanguage?.labelAfterReviewCount + ")"
                rating = yotPoAverage
            }
            is JudgeMeState -> {
                dialogRatingBarValue = judgeMeAverage
                binding.ratingBar.rating = dialogRatingBarValue ?: 0f
                reviewText = "($judgeMeTotalReview " + mLanguage?.labelAfterReviewCount + ")"
                rating = judgeMeAverage
            }
            is StampedIOState -> {
                dialogRatingBarValue = stampedIOAverage
                binding.ratingBar.rating = dialogRatingBarValue ?: 0f
                reviewText = "($stampedIoTotalReview " + mLanguage?.labelAfterReviewCount + ")"
                rating = stampedIOAverage
            }
            is HulkReviewState -> {
                dialogRatingBarValue = hulkAverage
                binding.ratingBar.rating = dialogRatingBarValue ?: 0f
                reviewText = "($hulkTotalReview " + mLanguage?.labelAfterReviewCount + ")"
                rating = hulkAverage
            }
            else -> {
                // Any other ReviewAppState subtype leaves the header as it is.
                return
            }
        }
        // updateTopView writes the bar and dialogRatingBarValue again with the same rating, so the
        // per-branch writes above end with the same value.
        updateTopView(reviewText, rating)
    }

    /**
     * Opens the full-screen media overlay over the list. It builds a fresh pager adapter on each
     * call and starts at reviewPosition, which callers pass as an index within reviewsMedia.
     * Closing only hides the overlay; the adapter stays until the next call replaces it.
     */
    private fun displayReviewImages(reviewPosition: Int, reviewsMedia: ArrayList<HulkReviewsMedia>) {
        binding.layoutReviewImages.beVisible()
        val adapter = ReviewImagesPagerAdapter(this, reviewsMedia)
        binding.reviewImagesViewer.adapter = adapter
        binding.reviewImagesViewer.currentItem = reviewPosition
        binding.ivCloseImage.setOnClickListener {
            binding.layoutReviewImages.beGone()
        }
    }

    /**
     * Missing numeric extras default to 0. The state arrives as a Serializable: the typed overload
     * on API 33+ and the as? cast on older versions both yield null for a missing or mismatched
     * extra. In that case no provider setup, list or header is built.
     */
    private fun getIntentData() {
        yotPoTotalReview = intent.getLongExtra("yotPoTotalReview", 0L)
        judgeMeTotalReview = intent.getLongExtra("judgeMeTotalReview", 0L)
        stampedIoTotalReview = intent.getLongExtra("stampedIoTotalReview", 0)
        hulkTotalReview = intent.getLongExtra("hulkTotalReview", 0L)

        yotPoAverage = intent.getFloatExtra("yotPoAverage", 0f)
        judgeMeAverage = intent.getFloatExtra("judgeMeAverage", 0f)
        stampedIOAverage = intent.getFloatExtra("stampedIOAverage", 0f)
        hulkAverage = intent.getFloatExtra("hulkAverage", 0f)

        // This local val shadows the lateinit property until it has been checked for null.
        val reviewAppState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "review_state",
                ReviewAppState::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra("review_state") as? ReviewAppState
        }

        if (reviewAppState != null) {
            this.reviewAppState = reviewAppState
            // Runs after initView has installed the tab handlers and before listenToViewModel
            // starts observing.
            handleReviewState()
        }
    }

    /**
     * Appends a page of questions to the shared list and redraws the whole adapter. The backing
     * LiveData is then reset to null, so a later delivery of the old value hits the null guard
     * instead of appending the page again.
     */
    @Suppress("DEPRECATION")
    fun handleHulkAppsQuestionsResponse(hulkAppsQuestions: HulkAppsQuestionsResponse?) {
        hulkAppsQuestions ?: return
        hulkAppsQuestions.data?.let { hulkQuestions.addAll(it) }
        ratingDialogQuestionsAdapter?.notifyDataSetChanged()
        mViewModel.mHulkQuestionsResponse.value = null
    }

    /**
     * Merges a Hulk reviews page. avgRating, when present, replaces hulkAverage; the meta total
     * replaces hulkTotalReview, or sets it to 0 when meta is absent; non-empty data is appended.
     * The header is then recomputed and the adapter is handed the whole accumulated list.
     */
    fun handleHulkAppsReviewsResponse(response: HulkReviewResponse?) {
        response ?: return
        response.avgRating?.let {
            hulkAverage = it.toFloat()
        }
        hulkTotalReview = response.meta?.total ?: 0
        response.data?.let {
            if (it.isNotEmpty()) {
                hulkReviews.addAll(it)
            }
        }
        setupReviewsCount()
        ratingDialogReviewsAdapter?.updateHulkReviews(hulkReviews)

        // Cleared for the same reason as the questions response: a repeat of the old value returns
        // early.
        mViewModel.mHulkAppsReviewsResponse.value = null
    }

    /**
     * Applies a vote result by matching the returned id, converted to Long, against each question;
     * a null id matches nothing. Only the matching row is redrawn. A new ArrayList holding the
     * same question objects is then posted to utilLiveData.hulkQuestion, so observers receive a
     * fresh list reference.
     */
    fun handleHulkQuestionHelpfulResponse(response: HulkQuestionHelpfulResponse?) {
        response ?: return
        val questionId = response.data?.id?.toLong()
        response.data?.let { data ->
            hulkQuestions.forEachIndexed { index, reviews ->
                if (reviews.id == questionId) {
                    hulkQuestions[index].helpful = data.helpfuls
                    ratingDialogQuestionsAdapter?.notifyItemChanged(index)
                }
            }
            val hulkQuestion = ArrayList<HulkAppsQuestions>()
            hulkQuestions.forEach { hulkAppsQuestion -> hulkQuestion.add(hulkAppsQuestion) }
            utilLiveData.hulkQuestion.value = hulkQuestion
        }
    }

    /**
     * Works like the question handler, but for reviews. The helpfuls of the matching review are
     * replaced, that row is redrawn, and a copy of the list goes to utilLiveData.hulkReview.
     */
    fun handleHulkReviewHelpfulResponse(response: HulkReviewHelpfulResponse?) {
        response ?: return
        val reviewId = response.data?.id?.toLong()
        response.data?.let { data ->
            hulkReviews.forEachIndexed { index, reviews ->
                if (reviews.id == reviewId) {
                    hulkReviews[index].helpfuls = data.helpfuls
                    ratingDialogReviewsAdapter?.notifyItemChanged(index)
                }
            }
            val hulkReviews = ArrayList<HulkReviews>()
            // The this. qualifier is needed because the local list declared just above shadows the
            // field.
            this.hulkReviews.forEach { hulkAppsReview -> hulkReviews.add(hulkAppsReview) }
            utilLiveData.hulkReview.value = hulkReviews
        }
    }

    /**
     * Runs the provider-specific header setup, then builds the reviews list and the header count.
     * The count must come after setupProductData, because that call blanks the count text.
     */
    private fun handleReviewState() {
        when (reviewAppState) {
            is YotPoState -> setupYotPoData()
            is JudgeMeState -> setupJudgeMeData()
            is StampedIOState -> setupStampedIOData()
            is HulkReviewState -> setupHulkData()
        }
        setupReviews()
        setupReviewsCount()
    }

    /**
     * Wires the tabs and the write button before the state is known, so the handlers read
     * reviewAppState only when clicked. Both tabs share the app button background colour and are
     * told apart by alpha: 1 for the active tab and 0.5 for the other.
     */
    private fun initView() {
        binding.tabReviews.setTextColor(Color.parseColor(BaseApplication.appButton?.bgColor))
        binding.tabQuestions.setTextColor(Color.parseColor(BaseApplication.appButton?.bgColor))
        binding.tabReviews.setOnClickListener {
            if (!isReviewOnTop) {
                isReviewOnTop = true
                binding.tabReviews.alpha = 1f
                binding.tabQuestions.alpha = 0.5f
                binding.buttonWriteAReview.text = mLanguage?.addReviewButton ?: "Write a review"
                // With no arguments, updateTopView blanks the count and zeroes the bar;
                // setupReviewsCount then refills both for the reviews tab.
                updateTopView()
                setupReviewsCount()

                binding.rvReviews.beVisible()
                binding.rvQuestions.beGone()

            }
        }
        binding.tabQuestions.setOnClickListener {
            if (isReviewOnTop) {
                isReviewOnTop = false
                binding.tabQuestions.alpha = 1f
                binding.tabReviews.alpha = 0.5f
                binding.buttonWriteAReview.text = mLanguage?.writeAQuestion ?: "Write a question"
                // On the questions tab the count text stays empty and the bar stays at 0.
                updateTopView()
                ratingDialogQuestionsAdapter?.notifyItemChanged(0)

                binding.rvReviews.beGone()
                binding.rvQuestions.beVisible()
            }
        }
        // Reports the choice through utilLiveData and closes this screen. For Hulk, the value is
        // true when the reviews tab is active and false on the questions tab; every other provider
        // always reports true.
        binding.buttonWriteAReview.setOnClickListener {
            if (reviewAppState is HulkReviewState)
                utilLiveData.buttonWriteAReviewClick.value = isReviewOnTop
            else
                utilLiveData.buttonWriteAReviewClick.value = true
            finish()
        }
        // The reviews list is the one shown first.
        binding.rvQuestions.beGone()
    }

    /**
     * Observation starts after the initial lists have been filled from the state, so responses
     * append to them. Each handler ignores null, which is the value the page handlers reset their
     * sources to.
     */
    private fun listenToViewModel() {
        observe(mViewModel.hulkAppsReviewsResponse) { response ->
            handleHulkAppsReviewsResponse(response)
        }
        observe(mViewModel.hulkQuestionsResponse) { response ->
            handleHulkAppsQuestionsResponse(response)
        }
        observe(mViewModel.hulkReviewHelpfulResponse) { response ->
            handleHulkReviewHelpfulResponse(response)
        }
        observe(mViewModel.hulkQuestionHelpfulResponse) { response ->
            handleHulkQuestionHelpfulResponse(response)
        }
    }

    /**
     * Requests reviewPage for the product. A blank stored user id is sent as null; otherwise the
     * decoded id is sent. The cast holds on the scroll path because setupReviews attaches its
     * listener only for HulkReviewState.
     */
    fun loadHulkReviews() {
        val id =
            if (preferences.userId == "") null else preferences.userId.decodeShopifyId()
        val productId = (reviewAppState as HulkReviewState).product?.let {
            it.id?.let { it_ -> it_.decodeShopifyId() }
        }

        mViewModel.getHulkAppsReviews(id, productId, reviewPage)

    }

    /**
     * Requests questionPage the same way. It is reached only through the questions list, which
     * only setupHulkData builds.
     */
    fun loadQuestions() {
        val id =
            if (preferences.userId == "") null else preferences.userId.decodeShopifyId()
        val productId = (reviewAppState as HulkReviewState).product?.id?.let {
            it.decodeShopifyId()
        }
        mViewModel.getHulkAppsQuestions(id, productId, questionPage)

    }

    /**
     * A downvote toggles: if this customer's recorded response is already false, the request sends
     * null to clear it; otherwise it sends false. A logged-out user is sent to login with
     * OnResultRoute and no request is made. position must be a valid index into hulkQuestions.
     */
    fun onDownVoteQuestion(position: Int) {
        if (preferences.isLoggedIn) {
            val hulkReviewsHelpfulRequestBody = HulkReviewsHelpfulRequestBody()
            hulkReviewsHelpfulRequestBody.helpful =
                if (hulkQuestions[position].helpful?.customerResponse == false) null else false
            mViewModel.addHulkAppsQuestionsHelpful(
                preferences.userId.decodeShopifyId(),
                hulkQuestions[position].id.toString(),
                hulkReviewsHelpfulRequestBody
            )
        } else {
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    /**
     * Same toggle as onDownVoteQuestion, applied to hulkReviews.
     */
    fun onDownVoteReview(position: Int) {
        if (preferences.isLoggedIn) {
            val hulkReviewsHelpfulRequestBody = HulkReviewsHelpfulRequestBody()
            hulkReviewsHelpfulRequestBody.helpful =
                if (hulkReviews[position].helpfuls?.customerResponse == false) null else false
            mViewModel.addHulkAppsReviewsHelpful(
                preferences.userId.decodeShopifyId(),
                hulkReviews[position].id.toString(),
                hulkReviewsHelpfulRequestBody
            )
        } else {
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }

    }

    /**
     * reviewPosition picks the review, and productPosition becomes the starting page within that
     * review's media. A review with null media opens nothing.
     */
    fun onHulkReviewMediaClick(productPosition: Int, reviewPosition: Int) {
        hulkReviews[reviewPosition].media?.let {
            displayReviewImages(
                productPosition, it
            )
        }
    }

    /**
     * An upvote toggles the other way: if customerResponse is already true, the request sends
     * null; for false or no record, it sends true.
     */
    fun onUpvoteQuestion(position: Int) {
        if (preferences.isLoggedIn) {
            val hulkReviewsHelpfulRequestBody = HulkReviewsHelpfulRequestBody()
            hulkReviewsHelpfulRequestBody.helpful =
                if (hulkQuestions[position].helpful?.customerResponse == true) null else true
            mViewModel.addHulkAppsQuestionsHelpful(
                preferences.userId.decodeShopifyId(),
                hulkQuestions[position].id.toString(),
                hulkReviewsHelpfulRequestBody
            )
        } else {
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    /**
     * Same toggle as onUpvoteQuestion, applied to hulkReviews.
     */
    fun onUpvoteReview(position: Int) {
        if (preferences.isLoggedIn) {
            val hulkReviewsHelpfulRequestBody = HulkReviewsHelpfulRequestBody()
            hulkReviewsHelpfulRequestBody.helpful =
                if (hulkReviews[position].helpfuls?.customerResponse == true) null else true
            mViewModel.addHulkAppsReviewsHelpful(
                preferences.userId.decodeShopifyId(),
                hulkReviews[position].id.toString(),
                hulkReviewsHelpfulRequestBody
            )
        } else {
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = mLanguage?.reviewHeading ?: "Reviews"
    }

    /**
     * Seeds hulkReviews, and hulkQuestions when questions are enabled, from the state. A null
     * settings object counts as disabled; then the sticky bar and questions tab are hidden and the
     * reviews tab shows the general review heading.
     */
    private fun setupHulkData() {
        binding.ratingBar.setIcons(14.getDp(), 4)
        val product = (reviewAppState as HulkReviewState).product
        setupProductData(product)
        (reviewAppState as HulkReviewState).reviews.let { reviews -> hulkReviews.addAll(reviews) }
        if (BaseApplication.hulkReviewDisplaySettings?.isQuestionsEnabled == true) {
            binding.tabQuestions.beVisible()
            binding.tabReviews.text = hulkReviewSetting?.language?.header?.reviews ?: "Reviews"
            binding.tabQuestions.text =
                hulkReviewSetting?.language?.header?.questions ?: "Questions & Answers"
            // Starts dimmed because reviews are the active tab.
            binding.tabQuestions.alpha = .5f
            (reviewAppState as HulkReviewState).questions.let { questions ->
                hulkQuestions.addAll(questions)
            }
            setupQuestions()
        } else {
            binding.stickyView.beGone()
            binding.tabQuestions.beGone()
            binding.tabReviews.text = mLanguage?.reviewHeading ?: "Reviews"
        }
    }

    private fun setupJudgeMeData() {
        binding.stickyView.beGone()
        val product = (reviewAppState as JudgeMeState).product
        setupProductData(product)
    }

    /**
     * Fills the product header shared by all providers. The image is the first edge's originalSrc.
     * CENTER_CROP is applied only when collection settings say fill; otherwise the layout's scale
     * type stays. The rating bar is made read-only, and the count text is blanked until
     * setupReviewsCount fills it.
     */
    private fun setupProductData(product: ShopifyProductNode?) {
        product?.images?.edges?.let { edges ->
            val imageUrl = edges.firstOrNull()?.node?.originalSrc
            if (imageUrl != null) {
                val isFill = BaseApplication.collectionSettings.imageViewType == "fill"
                if (isFill)
                    binding.roundedView.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.roundedView.loadImage(imageUrl)
            }
        }
        binding.tvProductTitle.text = product?.title

        binding.ratingBar.setScrollable(false)
        binding.ratingBar.setClickable(false)
        // On first setup dialogRatingBarValue is still null, so the bar starts at 0.
        binding.ratingBar.rating = dialogRatingBarValue ?: 0f
        binding.tvReviewCount.text = ""
        binding.buttonWriteAReview.text = mLanguage?.addReviewButton ?: "Write a review"
    }

    /**
     * Builds the questions list over the shared hulkQuestions list and routes vote taps back to
     * the activity by position.
     */
    private fun setupQuestions() {
        binding.rvQuestions.apply {
            val layoutmanager = LinearLayoutManager(this@ViewAllReviewActivity)

            layoutManager = layoutmanager
            ratingDialogQuestionsAdapter = BottomSheetQuestionsAdapter(this@ViewAllReviewActivity,
                hulkQuestions,
                onUpvoteQuestion = { position -> onUpvoteQuestion(position) },
                onDownVoteQuestion = { position -> onDownVoteQuestion(position) }
            )
            adapter = ratingDialogQuestionsAdapter
            addOnScrollListener(object : OnScrollListener(layoutmanager, true) {
                override fun onLoadMore() {
                    // The request uses the current questionPage before the increment.
                    loadQuestions()
                    questionPage++
                }

                override fun onPosition(position: Int) {}
            })
        }
    }

    private fun setupReviews() {
        binding.rvReviews.apply {
            val layoutManager = LinearLayoutManager(this@ViewAllReviewActivity)

            this.layoutManager = layoutManager
            // The adapter receives the whole state, and vote and media taps come back to the
            // activity by position.
            ratingDialogReviewsAdapter =
                BottomSheetReviewsAdapter(this@ViewAllReviewActivity, reviewAppState,
                    tvHelpful = { position -> onUpvoteReview(position) },
                    tvNotHelpful = { position -> onDownVoteReview(position) },
                    onHulkReviewMediaClick = { productPosition, reviewPosition ->
                        onHulkReviewMediaClick(
                            productPosition, reviewPosition
                        )
                    })
            adapter = ratingDialogReviewsAdapter
            // Only Hulk pages through the view model; other providers show just what the adapter
            // takes from the state.
            if (reviewAppState is HulkReviewState) {
                addOnScrollListener(object : OnScrollListener(layoutManager, true) {
                    override fun onLoadMore() {
                        loadHulkReviews()
                        reviewPage++
                    }

                    override fun onPosition(position: Int) {}
                })
            }
        }
    }

    private fun setupStampedIOData() {
        binding.stickyView.beGone()

        val product = (reviewAppState as StampedIOState).product
        setupProductData(product)
    }

    private fun setupYotPoData() {
        binding.stickyView.beGone()

        val product = (reviewAppState as YotPoState).product
        setupProductData(product)
    }

    /**
     * Both arguments default to null, which blanks the text and sets both the bar and
     * dialogRatingBarValue to 0.
     */
    private fun updateTopView(reviewText: String? = null, rating: Float? = null) {
        binding.tvReviewCount.text = reviewText
        dialogRatingBarValue = rating ?: 0f
        binding.ratingBar.rating = dialogRatingBarValue ?: 0f
    }

    /**
     * Order matters: initView hides the questions list and installs handlers before getIntentData
     * may show or configure tabs, and observers are added only after the initial lists are seeded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initView()
        getIntentData()
        listenToViewModel()
    }

    /**
     * Sent only when the analytics feature flag is on.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled)
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.reviews)
    }

}
