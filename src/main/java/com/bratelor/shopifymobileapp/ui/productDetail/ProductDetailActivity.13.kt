/*
 * Drives the interactive parts of a product screen: a quantity stepper that steps on a tap or
 * repeats during a long press, a question dialog with form checks, review writing, restock
 * subscription popups, and links to an AR viewer, recommended products and the full review list.
 * viewListeners connects each view to small companion functions that take the activity as a
 * parameter and call back into its members. Because they are in the same class, those functions
 * can change private state such as qty and sizeLink. A long press sets autoIncrement or
 * autoDecrement and posts a RepetitiveUpdater on the main-looper handler, and lifting the finger
 * clears the flag, which ends the chain. The question dialog's edit fields exist only after
 * showCreateHulkQuestionDialog runs, so validateAskQuestionForm depends on that order.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkButton
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockMasterSubscriptionDialog
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockRocketSubscriptionDialog
import com.bratelor.shopifymobileapp.ui.productList.others.OtherProductsListActivity
import com.bratelor.shopifymobileapp.ui.reviews.WriteAReviewDialog
import kotlinx.coroutines.CoroutineScope

@SuppressLint(
    "SetTextI18n",
    "NotifyDataSetChanged",
    "SetJavaScriptEnabled"
)
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CoroutineScope, CustomSectionsFragment.SectionsScrollListener {

    /**
     * Tied to the main looper so that repeated stepper steps run on the UI thread, where they
     * update the quantity view.
     */
    private val repeatUpdateHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * RepetitiveUpdater reads these flags. A long press sets one and clears the other, and lifting
     * the finger clears the flag for that button.
     */
    private var autoIncrement = false
    private var autoDecrement = false
    /**
     * Kept so the close button can dismiss the dialog. It is replaced each time the dialog is
     * shown.
     */
    private var mCreateHulkQuestionDialog: AlertDialog? = null
    /**
     * Stays null until showCreateHulkQuestionDialog inflates the dialog, and
     * validateAskQuestionForm reads these fields with !!.
     */
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    var writeReviewDialog: WriteAReviewDialog? = null
    private var productData: ShopifyProductNode? = null
    private var productEdge: ShopifyProductEdge? = null
    private var reviewAppState: ReviewAppState? = null
    /**
     * Starts at 0, and the first increment makes it 1. The decrement paths lower it only while it
     * is above 1, so they never take it below 1, and a value of 0 stays at 0.
     */
    private var qty: Int = 0
    /**
     * Supplies the question dialog's labels. If this or any nested label is null, the English
     * default is used instead.
     */
    private val hulkReviewSetting: HulkReviewSettings? = null
    /**
     * A blank value makes the size-link tap do nothing.
     */
    private var sizeLink: String = ""
    /**
     * The web view touch listener reads this flag to decide whether the parent may take over the
     * gesture.
     */
    private var isPOWebViewScrollEnabled: Boolean = false
    private var restockMasterSettings: RestockMasterAppSettings? = null

    // Keeps stepping the quantity every 50 ms while a long press on a stepper button is active.
    inner class RepetitiveUpdater : Runnable {
        /**
         * Increment wins if both flags are set. A fresh updater is posted only while a flag is
         * still set, so clearing the flag stops the chain at the next run without taking another
         * step.
         */
        override fun run() {
            if (autoIncrement) {
                increment()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            } else if (autoDecrement) {
                decrement()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            }
        }
    }

    private fun showCreateHulkQuestionDialog() {
        val questionDialogView: View =
            inflater.inflate(R.layout.dialog_hulk_question, null)

        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialogBuilder.setView(questionDialogView).setCancelable(true)

        // The dialog is shown before its child views are looked up. The lookups still work because
        // the view was already inflated above.
        mCreateHulkQuestionDialog = alertDialogBuilder.create()
        mCreateHulkQuestionDialog?.show()


        val ivClose: ImageView = questionDialogView.findViewById(R.id.ivClose)
        val btnSubmit: HulkButton =
            questionDialogView.findViewById(R.id.buttonSubmit)

        val txtName: TextView = questionDialogView.findViewById(R.id.txtName)
        val txtEmail: TextView = questionDialogView.findViewById(R.id.txtEmail)
        val txtQuestion: TextView = questionDialogView.findViewById(R.id.txtQuestion)

        etHulkQAName =
            questionDialogView.findViewById(R.id.etName)
        etHulkQAEmail =
            questionDialogView.findViewById(R.id.etEmail)
        etHulkQAQuestion =
            questionDialogView.findViewById(R.id.etQuestion)

        // Each label walks the settings chain with safe calls and uses its fixed English text when
        // any link in the chain is null.
        val submitString: String =
            if (hulkReviewSetting?.language?.modal?.submit != null) {
                hulkReviewSetting.language.modal.submit.toString()
            } else {
                "Submit"
            }

        val nameString: String =
            if (hulkReviewSetting?.language?.modal?.name != null) {
                hulkReviewSetting.language.modal.name.toString()
            } else {
                "Name"
            }

        val emailString: String =
            if (hulkReviewSetting?.language?.modal?.email != null) {
                hulkReviewSetting.language.modal.email.toString()
            } else {
                "Email"
            }

        val questionString: String =
            if (hulkReviewSetting?.language?.modal?.questions != null) {
                hulkReviewSetting.language.modal.questions.toString()
            } else {
                "Your Question"
            }

        btnSubmit.setText(submitString)
        txtName.setText(nameString)
        txtEmail.setText(emailString)
        txtQuestion.setText(questionString)
        // Both handlers pass the activity, so the companion code can reach the dialog and its
        // fields.
        btnSubmit.setOnClickListener { submitHulkQuestion(this, it) }
        ivClose.setOnClickListener { dismissHulkQuestionDialog(this, it) }
    }

    private fun showHideWebViewDescription() {

        // The arrow is set to 90 degrees while the description is open and to 0 while it is
        // closed, so it always matches the current state.
        binding.webviewDescription.let {
            if (it.isVisible) {
                it.beGone()
                binding.ivArrow.rotation = 0f
            } else {
                it.beVisible()
                binding.ivArrow.rotation = 90f
            }
        }
    }

    private fun showRestockMasterDialog() {
        // Sends the inherited selectVariantName as the chosen variant, and the callback object
        // holds this activity.
        RestockMasterSubscriptionDialog(
            mActivity = this,
            productData = productData,
            selectedVariant = selectVariantName,
            restockMasterSettings = restockMasterSettings,
            callback = RestockMasterSubscriptionCallback(this)
        ).openDialog()
    }

    private fun showRestockRocketPopup() {
        // Does nothing until product data has loaded. The loader is shown before the view model
        // sends the notify request.
        if (productData != null) {
            RestockRocketSubscriptionDialog(this, productData!!, { notifyRequest ->
                mLoader.show()
                mViewModel.callRestockRocketNotifyMe(notifyRequest)
            }).openDialog()
        }
    }

    private fun showWriteReviewDialog() {
        // Without review app state the tap does nothing, so the !! below is reached only when the
        // state is non-null.
        if (reviewAppState == null) return

        // Before photos are viewed, camera, storage, audio and vibrate permissions are requested
        // through checkPermissions. Yotpo and Judge.me reviews go to the view model, while Stamped
        // and Hulk reviews go to methods on this activity.
        writeReviewDialog = WriteAReviewDialog(
            mActivity = this,
            appState = reviewAppState!!,
            viewPhotosForReview = { this.checkPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.VIBRATE,
                ), WriteReviewPermissionCallback(this)
            ) },
            createYotPoReview = { mViewModel.createYotPoReview(it) },
            createAjudgeMeReview = { mViewModel.createAJudgeMeReview(it) },
            createStampedIOReview = { createStampedIOReview(it) },
            createHulkReview = { createHulkReview(it) })
        writeReviewDialog?.show()
    }

    private fun validateAskQuestionForm(): Boolean {

        // Checks run in order and stop at the first failure, which shows a toast and, except for
        // the question field, moves focus to that field. Blank checks trim the text, but the email
        // format check uses the text as typed.
        if (etHulkQAName!!.text.toString().trim() == "") {
            "Name can't be blank".showToast(this)
            etHulkQAName?.requestFocus()
            return false
        } else if (etHulkQAEmail!!.text.toString().trim() == "") {
            "Email can't be blank".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etHulkQAEmail!!.getText().toString())
                .matches()
        ) {
            "Please enter a valid email".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        } else if (etHulkQAQuestion!!.text.toString().trim() == "") {
            "Question can't be blank".showToast(this)
            return false
        }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun viewListeners() {
        binding.ivWishList.setOnClickListener { addRemoveProductWishList() }
        binding.constraintRating.setOnClickListener { onRatingClicked(this, it) }
        binding.tvViewAllReviews.setOnClickListener { onViewAllReviewsClicked(this, it) }
        binding.tvWriteReview.setOnClickListener { onWriteReviewClicked(this, it) }
        binding.btnAddToCart.setOnClickListener { onPOCheckoutClicked(this, it) }
        binding.btnRestock.setOnClickListener { onRestockClicked(this, it) }
        binding.linearNumberStepper.btnAdd.setOnClickListener {
            onIncrementClicked(this, it)
        }
        // Returning false leaves the press unconsumed, so Android also delivers a normal click
        // when the finger lifts, which adds one more step through onIncrementClicked.
        binding.linearNumberStepper.btnAdd.setOnLongClickListener {
            autoIncrement = true
            autoDecrement = false
            repeatUpdateHandler.post(RepetitiveUpdater())
            false
        }
        // Returns false so the button's own press handling still runs, including click and
        // long-press detection.
        binding.linearNumberStepper.btnAdd.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP &&
                autoIncrement
            ) {
                autoIncrement = false
            }
            false
        }
        binding.linearNumberStepper.btnMinus.setOnClickListener {
            onDecrementClicked(this, it)
        }
        // Mirrors the add button: it starts repeated decrements and, by returning false, also
        // allows the final click on release.
        binding.linearNumberStepper.btnMinus.setOnLongClickListener {
            autoDecrement = true
            autoIncrement = false
            repeatUpdateHandler.post(RepetitiveUpdater())
            false
        }
        binding.linearNumberStepper.btnMinus.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP &&
                autoDecrement
            ) {
                autoDecrement = false
            }
            false
        }
        binding.ivSizeLink.setOnClickListener { onSizeLinkClicked(this, it) }
        binding.tvViewAllProducts.setOnClickListener { onAlsoLikeClicked(this, it) }
        binding.ivShare.setOnClickListener { shareProduct() }
        // Lets the web view keep its own scroll gestures when scrolling is enabled for it.
        binding.poWebView.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(isPOWebViewScrollEnabled)
            v.onTouchEvent(event)
            true
        }
    }


    /**
     * Called repeatedly by RepetitiveUpdater. At 1 or below it changes neither the value nor the
     * text.
     */
    fun decrement() {
        if (qty > 1) {
            qty = qty.minus(1)
            binding.linearNumberStepper.tvQuantity.text = qty.toString()
        }
    }
    /**
     * These click handlers take the activity explicitly and can reach its private members because
     * they belong to the same class.
     */
    companion object {
        private fun onIncrementClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            // There is no upper bound, so each tap adds one and redraws the number.
            activity.qty = activity.qty.plus(1)
            activity.binding.linearNumberStepper.tvQuantity.text =
                activity.qty.toString()
        }

        private fun onDecrementClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            // Unlike decrement, this rewrites the text even when the value stays at 1.
            if (activity.qty > 1) {
                activity.qty = activity.qty.minus(1)
            }
            activity.binding.linearNumberStepper.tvQuantity.text =
                activity.qty.toString()
        }

        private fun dismissHulkQuestionDialog(
            activity: ProductDetailActivity,
            v: View
        ) {
            activity.mCreateHulkQuestionDialog?.dismiss()
        }

        /**
         * The rating row and the view-all link both open the same reviews screen.
         */
        private fun onViewAllReviewsClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            activity.openAllReviewsScreen()
        }

        private fun onRatingClicked(
            activity: ProductDetailActivity,
            constraintRating: View
        ) {
            activity.openAllReviewsScreen()
        }

        private fun onWriteReviewClicked(
            activity: ProductDetailActivity,
            constraintRating: View
        ) {
            activity.showWriteReviewDialog()
        }
        private fun onPOCheckoutClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            activity.checkForPOCheckout()
        }
        private fun onSizeLinkClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // A blank link (empty or only whitespace) is ignored. Otherwise a view intent opens
            // Google's scene viewer with sizeLink appended as its file parameter, and the intent
            // is pinned to the Google search app package.
            if (!activity.sizeLink.isBlank()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://arvr.google.com/scene-viewer/1.0?file=" + activity.sizeLink)
                intent.setPackage("com.google.android.googlequicksearchbox")
                activity.startActivity(intent)
            }
        }
        private fun onAlsoLikeClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // Passes the recommendations, which are null when productEdge is null, along with the
            // on-screen heading as the list title.
            val intent = Intent(
                activity,
                OtherProductsListActivity::class.java
            ).putExtra("data", activity.productEdge?.productRecommendations)
                .putExtra("title", activity.binding.tvAlsoLike.text.toString())
            activity.startActivity(intent)
        }
        private fun onRestockClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // The activity decides which restock dialog to open.
            activity.openEnabledRestockDialog()
        }
    }
}
