/*
 * Shows a full-screen dialog that collects a product review (star rating, name, email, title and
 * message) and passes it to one of four callbacks, chosen by the concrete ReviewAppState subtype.
 * onCreate inflates the layout, sizes the window and sets labels for the state; only
 * HulkReviewState adds custom text fields and a media grid. On submit the dialog checks
 * connectivity, validates the form, builds a state-specific body (showing the progress bar) and
 * invokes the matching callback. Media selection goes through the owner: tapping upload calls
 * onPermissionCheck, and onPermissionAccepted opens the picker, whose result fills the list shared
 * by the grid adapter and the Hulk body.
 */
package com.bratelor.shopifymobileapp.ui.reviews

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.dp
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkEditText
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.MediaPickerBuilder
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.SelectedMedia
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.reviews.HulkReviewState
import com.bratelor.shopifymobileapp.data.models.reviews.JudgeMeState
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.StampedIOState
import com.bratelor.shopifymobileapp.data.models.reviews.YotPoState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.databinding.BottomSheetWriteReviewBinding
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewMediaViewAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The submit callbacks receive finished request data, and the dialog makes no network call itself.
 * Each callback is invoked only after the connectivity and form checks pass. The two HashMap
 * variants carry the keys built by createStampedIOReview and createHulkMeReview.
 */
class WriteAReviewDialog(
    private val activity: FragmentActivity,
    private val reviewAppState: ReviewAppState,
    private var onPermissionCheck: () -> Unit,
    private var onCreateYotPoReview: (YotPoCreateReviewRequestBody) -> Unit,
    private var onCreateJudgeMeReview: (JudgeMeCreateReviewRequestBody) -> Unit,
    private var onCreateStampedIOReview: (HashMap<String, Any>) -> Unit,
    private var onCreateHulkReview: (HashMap<String, Any>) -> Unit
) : AppCompatDialog(activity, R.style.CustomDialog) {

    private var _binding: BottomSheetWriteReviewBinding? = null
    /**
     * Non-null view of the inflated binding. It throws if any view is touched before onCreate
     * assigns _binding, so every method here that uses it, including the public
     * onPermissionAccepted, must run after the dialog is created.
     */
    private val binding get() = _binding!!
    /**
     * Supplies the labels for the YotPo, JudgeMe and StampedIO states and the offline message;
     * Hulk labels come from hulkReviewSetting instead.
     */
    private var mLanguage = BaseApplication.language
    private val hulkReviewSetting: HulkReviewSettings? = BaseApplication.hulkReviewDisplaySettings

    /**
     * Holds the media chosen in the picker. Each picker result replaces it, the grid's remove
     * callback shrinks it, and createHulkMeReview reads it to build the multipart parts.
     */
    private val hulkReviewMediaFiles by lazy { ArrayList<GalleryData>() }
    /**
     * Holds one entry per Hulk custom field, pairing the created edit text with the field id. The
     * submit check and the request builder both walk this list in creation order.
     */
    private val customFieldViews by lazy { ArrayList<HulkAppCustomFields>() }


    /**
     * The elvis operator binds tighter than the comparison, so this reads as (limit ?: 0) > 0.
     * Missing settings or a limit of 0 give false, and a limit of 3 gives true. The value is
     * computed once, on first use.
     */
    private val displayImageUpload by lazy {
        val hulkReviewDisplaySettings = BaseApplication.hulkReviewDisplaySettings
        hulkReviewDisplaySettings?.imageUploadLimit ?: 0 > 0
    }

    /**
     * Applies the same rule as displayImageUpload to the video limit.
     */
    private val displayVideoUpload by lazy {
        val hulkReviewDisplaySettings = BaseApplication.hulkReviewDisplaySettings
        hulkReviewDisplaySettings?.videoUploadLimit ?: 0 > 0
    }
    /**
     * Created only for HulkReviewState, so it stays null for the other states and the safe calls
     * on it do nothing.
     */
    private var reviewMediaViewAdapter: ReviewMediaViewAdapter? = null

    public override fun onCreate(bundle: Bundle?) {
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.bottom_sheet_write_review,
            null,
            false
        )
        setContentView(binding.root)
        // The window is sized after the content is set, and initViews runs last because it reads
        // binding.
        setupDialogWindow()
        initViews()
    }

    private fun initViews() {
        // The bar starts at five stars, so the zero-rating check in validateWriteReviewForm only
        // fires when the user clears the bar.
        binding.reviewRatingBar.rating = 5f
        manageReviewState()
        // Tapping the upload area only asks the owner to check permissions; the picker itself
        // opens in onPermissionAccepted.
        binding.bgUpload.setOnClickListener { onPermissionCheck() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnSubmitReview.setOnClickListener { handleSubmitReviewState() }
    }

    private fun setupReviewAppsLanguage() {
        binding.tvWriteReview.text = mLanguage?.reviewPopupTitle.orEmpty()
        binding.tvLabelReview.text = mLanguage?.ratingTitle.orEmpty()
        binding.labelName.text = mLanguage?.reviewName.orEmpty()
        binding.labelEmail.text = mLanguage?.email.orEmpty()
        binding.labelTitle.text = mLanguage?.reviewTitle.orEmpty()
        binding.labelMessage.text = mLanguage?.messageText.orEmpty()
        binding.btnSubmitReview.text = mLanguage?.submitReviewButton.orEmpty()
    }

    private fun manageReviewState() {
        // Dispatches on the state subtype. handleSubmitReviewState matches the same subtypes
        // again, so a new subtype needs a branch in both places.
        when (reviewAppState) {
            is YotPoState -> setupYotPoReviews()
            is JudgeMeState -> setupJudgeMeReviews()
            is StampedIOState -> setupStampedIOReviews()
            is HulkReviewState -> setupHulkReviews(reviewAppState.customFields)
        }
    }

    /**
     * YotPo, JudgeMe and StampedIO share the same setup: no media area, and labels from mLanguage,
     * with an empty string for any missing label.
     */
    private fun setupYotPoReviews() {
        binding.layoutFile.beGone()
        setupReviewAppsLanguage()
    }

    private fun setupJudgeMeReviews() {
        binding.layoutFile.beGone()
        setupReviewAppsLanguage()
    }

    private fun setupStampedIOReviews() {
        binding.layoutFile.beGone()
        setupReviewAppsLanguage()
    }

    private fun setupHulkReviews(customFieldsData: ArrayList<HulkAppsReviewsCustomFields>) {
        // Order matters here. layoutFile is made visible first so that setupHulkReviewsLanguage
        // can hide it again when neither image nor video upload is allowed.
        binding.layoutFile.beVisible()
        setupHulkReviewsLanguage()
        setupCustomMediaViewForHulk(customFieldsData)
        binding.reviewRatingBar.setIcons(
            activity.resources.getDimension(R.dimen._28sdp).toInt(),
            activity.resources.getDimension(R.dimen._3sdp).toInt()
        )

        // The remove callback gets an adapter position, drops that file from the shared list,
        // passes the list back to the adapter and hides the grid once the last file is gone. For
        // example, removing position 1 of three files leaves two, and the grid stays visible.
        reviewMediaViewAdapter = ReviewMediaViewAdapter {
            hulkReviewMediaFiles.removeAt(it)
            reviewMediaViewAdapter?.setData(hulkReviewMediaFiles)
            binding.rvMedia.viewVisibility(hulkReviewMediaFiles.size > 0)
        }
        // Lays out three media thumbnails per row.
        binding.rvMedia.layoutManager = GridLayoutManager(activity, 3)
        binding.rvMedia.adapter = reviewMediaViewAdapter
        reviewMediaViewAdapter?.setData(hulkReviewMediaFiles)
    }

    private fun setupHulkReviewsLanguage() {
        // This local label set shadows the mLanguage field. Each label falls back to a fixed
        // English string when the settings, the language or that single entry is null.
        val mLanguage: HulkReviewLanguage? = hulkReviewSetting?.language?.modal
        binding.labelName.text = mLanguage?.name ?: "Full Name"
        binding.labelTitle.text = mLanguage?.title ?: "Review Title"
        binding.labelEmail.text = mLanguage?.email ?: "Email Address"
        binding.labelMessage.text = mLanguage?.body ?: "Body"
        binding.btnSubmitReview.text = mLanguage?.submit ?: "Submit a review"
        binding.tvLabelReview.text =
            mLanguage?.rating ?: "How would you rate this item?"
        binding.tvWriteReview.text = mLanguage?.header ?: "Write a review"

        // Picks the upload hint from the two limits. Both positive gives the image/video text, one
        // positive gives its own text, and both zero hides the whole upload area.
        if (displayImageUpload && displayVideoUpload) {
            binding.txtSelectMedia.text =
                "Click here to upload image/video\n" +
                        "(The file must of type jpg, jpeg, png and of size 10 MB)"
        } else if (displayImageUpload)
            binding.txtSelectMedia.text =
                "Click here to upload image\n" +
                        "(The file must of type jpg, jpeg, png)"
        else if (displayVideoUpload)
            binding.txtSelectMedia.text =
                "Click here to upload video\n" +
                        "(The file must of type mp4 and of size 10 MB)"
        else
            binding.layoutFile.beGone()
    }

    private fun setupCustomMediaViewForHulk(customFieldsData: ArrayList<HulkAppsReviewsCustomFields>) {
        // Adds a label and an edit text to listCustomFields for each custom field, in list order,
        // and records each edit text for later validation and submission. An empty list hides the
        // container instead.
        if (customFieldsData.isNotEmpty()) {
            binding.listCustomFields.beVisible()
            customFieldViews.clear()
            // Every label created in the loop shares this one layout-param object, and every edit
            // text shares the second one below.
            val textViewLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textViewLayoutParams.setMargins(0.dp, 15.dp, 0.dp, 0.dp)
            val editTextLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            editTextLayoutParams.setMargins(0.dp, 10.dp, 0.dp, 0.dp)

            for (field in customFieldsData) {
                val textView =
                    HulkTextView(activity).apply {
                        text = field.name ?: ""
                        setTextFontSizeColor(this@WriteAReviewDialog.context, BaseApplication.appSubHeadingFont)
                        layoutParams = textViewLayoutParams
                    }
                binding.listCustomFields.addView(textView)
                val editText = HulkEditText(activity).apply {
                    id = field.order
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    setTextFontSizeColor(this@WriteAReviewDialog.context, BaseApplication.appBodyFont)
                    setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                    setTextFontSizeColor(activity, BaseApplication.appBodyFont)
                    setBackgroundResource(R.drawable.bg_address_edit_box)
                    inputType = InputType.TYPE_CLASS_TEXT
                    layoutParams = editTextLayoutParams
                }
                binding.listCustomFields.addView(editText)
                // The field's id and name are asserted non-null here, so a field lacking either
                // throws while the dialog is being built.
                customFieldViews.add(
                    HulkAppCustomFields(
                        editText,
                        field.id!!,
                        field.name!!
                    )
                )
            }
        } else {
            binding.listCustomFields.beGone()
        }
    }

    private fun setupDialogWindow() {
        // Fills the screen and uses a transparent background, so only the layout's own content
        // shows, centred.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * Runs the checks in order and reports only the first failure. With a blank name and a bad
     * email, only "Please enter your name" is shown. Every text is trimmed, so whitespace-only
     * input counts as empty. Returns true when no message was set.
     */
    private fun validateWriteReviewForm(): Boolean {
        var error = ""
        when {
            binding.reviewRatingBar.rating == 0f -> error = "Please provide rating"
            binding.etName.text.toString().trim() == "" -> error = "Please enter your name"
            binding.etEmail.text.toString().trim() == "" -> error = "Please enter your email"
            // The email pattern is matched against the trimmed text, the text that is sent.
            !Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString().trim()).matches() -> error =
                "Please enter a valid email"
            binding.etTitle.text.toString().trim() == "" -> error = "Please enter title"
            binding.etMessage.text.toString().trim() == "" -> error = "Please enter message"
        }
        return if (error != "") {
            error.showToast(activity)
            false
        } else {
            true
        }
    }

    private fun handleSubmitReviewState() {
        // When offline, the tap ends here. A snackbar appears only if a non-empty offline message
        // is configured; otherwise nothing is shown, and the form is not validated.
        if (!Utils.checkConnection(activity)) {
            val message = mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
            return
        }
        // The keyboard is hidden before validation, so it closes even when validation fails.
        Utils.hideKeyBoard(activity, binding.labelMessage)

        // Each branch validates first. The body builder, which turns on the progress bar, runs
        // only after validation passes.
        when (reviewAppState) {
            is YotPoState -> {
                if (!validateWriteReviewForm()) return
                onCreateYotPoReview.invoke(yotPoReviewRequestBody())
            }

            is JudgeMeState -> {
                if (!validateWriteReviewForm()) return
                onCreateJudgeMeReview.invoke(judgeMeReviewRequestBody())
            }

            is StampedIOState -> {
                if (!validateWriteReviewForm()) return
                onCreateStampedIOReview.invoke(createStampedIOReview())
            }

            is HulkReviewState -> {
                if (!validateWriteReviewForm()) return
                // Hulk custom fields are checked after the common form, in creation order. The
                // first blank one gets focus and a toast, and nothing is sent.
                for (item in customFieldViews) {
                    if (TextUtils.isEmpty(item.editText.text.toString().trim())) {
                        item.editText.requestFocus()
                        "${item.hint} can't be empty!".showToast(activity)
                        return
                    }
                }
                onCreateHulkReview.invoke(createHulkMeReview())
            }
        }
    }

    /**
     * Copies the trimmed form values and product data into a YotPo body. The product id goes
     * through decodeShopifyId. An image URL is set only when the product has at least one image
     * edge, and the first one is used.
     */
    private fun yotPoReviewRequestBody(): YotPoCreateReviewRequestBody {
        binding.progressBar.beVisible()
        val reviewPopupState = (reviewAppState as YotPoState)
        val mRequestBody = YotPoCreateReviewRequestBody()
        mRequestBody.appkey = AppFeatures.yotPoAPIKey
        mRequestBody.domain = BaseApplication.appDomain?.domain
        mRequestBody.productId = reviewPopupState.product?.id?.decodeShopifyId()
        mRequestBody.productTitle = reviewPopupState.product?.title
        mRequestBody.productDescription = reviewPopupState.product?.description
        mRequestBody.productUrl = reviewPopupState.product?.onlineStoreUrl
        mRequestBody.displayName = binding.etName.text.toString().trim()
        mRequestBody.email = binding.etEmail.text.toString().trim()
        mRequestBody.reviewContent = binding.etMessage.text.toString().trim()
        mRequestBody.reviewTitle = binding.etTitle.text.toString().trim()
        mRequestBody.reviewScore = binding.reviewRatingBar.rating
        if (!reviewPopupState.product?.images?.edges.isNullOrEmpty()) {
            mRequestBody.productImageUrl =
                reviewPopupState.product?.images?.edges?.get(0)?.node?.originalSrc
        }
        return mRequestBody
    }

    /**
     * Sends the same form values as YotPo, with the float rating unchanged and the decoded product
     * id, but no product title, URL or image.
     */
    private fun judgeMeReviewRequestBody(): JudgeMeCreateReviewRequestBody {
        binding.progressBar.beVisible()

        val reviewPopupState = (reviewAppState as JudgeMeState)
        val mRequestBody = JudgeMeCreateReviewRequestBody()
        mRequestBody.name = binding.etName.text.toString().trim()
        mRequestBody.email = binding.etEmail.text.toString().trim()
        mRequestBody.rating = binding.reviewRatingBar.rating
        mRequestBody.title = binding.etTitle.text.toString().trim()
        mRequestBody.body = binding.etMessage.text.toString().trim()
        mRequestBody.productId = reviewPopupState.product?.id?.decodeShopifyId()

        return mRequestBody
    }

    /**
     * Returns a map with trimmed text entries and the float rating, plus two lists: customFields
     * of JSON bodies and multipartFiles of file parts.
     */
    private fun createHulkMeReview(): HashMap<String, Any> {
        binding.progressBar.beVisible()

        val customContent: ArrayList<RequestBody> = ArrayList()
        // Each custom field becomes its own JSON body with no media type. For example, id 7 with
        // text "Blue" yields {"id":7,"value":"Blue"} (key order may differ). The value is sent
        // untrimmed, although validation looked at the trimmed text.
        for (item in customFieldViews) {
            val maps = HashMap<String, Any?>()
            maps["id"] = item.id.toLong()
            maps["value"] = item.editText.text.toString()
            val jsonString = Gson().toJson(maps)
            val requestBody = jsonString.toRequestBody(null)
            customContent.add(requestBody)
        }

        val media: ArrayList<MultipartBody.Part> = ArrayList()
        if (hulkReviewMediaFiles.isNotEmpty()) {
            // Each picked file is sent as a part named media[] with its own file name and the
            // multipart/form-data media type. Its photoUri is read as a plain file path.
            for (file in hulkReviewMediaFiles) {
                val reqFile = File(file.photoUri).asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val fileName = File(file.photoUri).name
                val docFilePart = MultipartBody.Part.createFormData("media[]", fileName, reqFile)
                media.add(docFilePart)
            }
        }
        val maps = HashMap<String, Any>()
        maps["author"] = binding.etName.text.toString().trim()
        maps["email"] = binding.etEmail.text.toString().trim()
        maps["rate"] = binding.reviewRatingBar.rating
        maps["title"] = binding.etTitle.text.toString().trim()
        maps["message"] = binding.etMessage.text.toString().trim()
        maps["customFields"] = customContent
        maps["multipartFiles"] = media
        return maps
    }

    private fun createStampedIOReview(): HashMap<String, Any> {
        binding.progressBar.beVisible()
        val maps = HashMap<String, Any>()
        maps["sIOAuthor"] = binding.etName.text.toString().trim()
        maps["sIOEmail"] = binding.etEmail.text.toString().trim()
        // The rating is truncated to an Int, so a rating of 4.5 is sent as 4, unlike the float
        // sent for the other review apps.
        maps["sIORate"] = binding.reviewRatingBar.rating.toInt()
        maps["sIORateTitle"] = binding.etTitle.text.toString().trim()
        maps["sIORateMessage"] = binding.etMessage.text.toString().trim()
        return maps
    }

    /**
     * Public entry point that opens the media picker with the Hulk image and video limits (0 when
     * settings are missing), a 15 second video duration limit and a video size setting of 10. When
     * both limits are zero, no media mode is set.
     */
    fun onPermissionAccepted() {
        MediaPickerBuilder.Option.setCount(
            BaseApplication.hulkReviewDisplaySettings?.imageUploadLimit ?: 0,
            BaseApplication.hulkReviewDisplaySettings?.videoUploadLimit ?: 0
        ).setVideoDurationLimitInSeconds(15).setVideoSize(10).apply {
            if (displayImageUpload && displayVideoUpload)
                setImageVideo()
            else if (displayImageUpload)
                setOnlyImage()
            else if (displayVideoUpload) setOnlyVideo()
        }.setOnSelectedMedias(object : SelectedMedia {
            // The list is cleared before adding, so each picker result replaces any earlier
            // selection. The grid is then refreshed and shown only when at least one file was
            // chosen.
            override fun allMedias(medias: ArrayList<GalleryData>) {
                hulkReviewMediaFiles.clear()
                hulkReviewMediaFiles.addAll(medias)
                reviewMediaViewAdapter?.setData(hulkReviewMediaFiles)
                binding.rvMedia.viewVisibility(hulkReviewMediaFiles.size > 0)
            }

        }).build(activity)
    }
}
