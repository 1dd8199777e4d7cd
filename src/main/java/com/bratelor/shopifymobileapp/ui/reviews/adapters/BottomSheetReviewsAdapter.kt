/*
 * Binds one full-size review row for each review in a list that comes from one of four review
 * sources, chosen once by the ReviewAppState subtype passed to the constructor. onBindViewHolder
 * wires the helpful and not-helpful taps, then dispatches on the state type to a setup method that
 * fills the shared layout from that source's review model. getItemCount dispatches the same way.
 * Only the Hulk path reads the global display settings, shows vote icons, custom blocks and media,
 * and reports media taps; the other three hide the image list. updateHulkReviews swaps the Hulk
 * list and rebinds every row.
 */
package com.bratelor.shopifymobileapp.ui.reviews.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.reviews.HulkReviewState
import com.bratelor.shopifymobileapp.data.models.reviews.JudgeMeState
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.StampedIOState
import com.bratelor.shopifymobileapp.data.models.reviews.YotPoState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.databinding.ItemProductDetailReviewLargeBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOReview
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.HulkReviewsCustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesAdapter

/**
 * The suppression covers the notifyDataSetChanged call in updateHulkReviews.
 */
@SuppressLint("NotifyDataSetChanged")
class BottomSheetReviewsAdapter(
    private val context: Context,
    private val reviewAppState: ReviewAppState,
    private val tvHelpful: (position: Int) -> Unit = {},
    private val tvNotHelpful: (position: Int) -> Unit = {},
    private val onHulkReviewMediaClick: (medias: Int, position: Int) -> Unit,
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductDetailReviewLargeBinding>>() {
    // These hold the icons picked for the row being bound. They are reset at the start of every
    // Hulk bind that shows vote controls, so a row never keeps the previous row's selected icon.
    private var upvoteImage: Drawable? = null
    private var downVoteImage: Drawable? = null
    // Each setting is read once, on first use, from the global Hulk settings, so later changes to
    // those settings are not seen by this adapter. Missing settings count as false, which hides
    // the related views.
    private val displayHelpfulViews by lazy {
        BaseApplication.hulkReviewDisplaySettings?.isHelpfulEnabled() ?: false
    }
    private val displayName by lazy {
        BaseApplication.hulkReviewDisplaySettings?.displaySettings?.name ?: false
    }
    private val displayVerify by lazy {
        BaseApplication.hulkReviewDisplaySettings?.isVerifiedEnabled() ?: false
    }

    // Each icon is loaded once, and the same Drawable instance is shared by every row that uses
    // it.
    private val imageUpvote by lazy { ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_outline) }
    private val imageUpvoteSelected by lazy { ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_fill) }
    private val imageDownVote by lazy { ContextCompat.getDrawable(context, R.drawable.ic_unlike_outline) }
    private val imageDownVoteSelected by lazy { ContextCompat.getDrawable(context, R.drawable.ic_unlike_fill) }
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductDetailReviewLargeBinding>, position:
    Int) {
        // Removes any line limit so the whole review body is shown.
        holder.binding.tvDescription.maxLines = Int.MAX_VALUE
        // The listener reports the position the row was bound at, and the caller maps it back to a
        // review.
        holder.binding.tvHelpful.setOnClickListener {
            tvHelpful(position)
        }
        holder.binding.tvNotHelpful.setOnClickListener {
            tvNotHelpful(position)
        }
        with(holder.binding) {
            // StampedIO items wrap their review, so the inner review is passed on, and it may be
            // null.
            when (reviewAppState) {
                is YotPoState -> setupYotPoReview(this, review = reviewAppState.reviews[position])
                is JudgeMeState -> setupJudgeMeReview(this, review = reviewAppState.reviews[position])
                is StampedIOState -> setupStampedIOReview(this,
                        review = reviewAppState.reviews[position].review)

                is HulkReviewState -> setupHulkReview(this, reviewAppState.reviews[position], position)
            }
        }
    }

    // The row is inflated with attachToRoot false because RecyclerView attaches the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewBindingHolder<ItemProductDetailReviewLargeBinding> =
        ViewBindingHolder(ItemProductDetailReviewLargeBinding.inflate(LayoutInflater.from(parent.context),
            parent, false))

    private fun setupHulkReview(
        binding: ItemProductDetailReviewLargeBinding,
        reviews: HulkReviews,
        position: Int,
    ) {
        with(binding) {
            if (displayHelpfulViews) {
                labelSuccess.beVisible()
                tvHelpful.beVisible()
                tvNotHelpful.beVisible()
                labelSuccess.text = BaseApplication.hulkReviewDisplaySettings?.language?.reviewsList?.isHelpfulLabel()
                    ?: "Was this review helpful?"
                upvoteImage = imageUpvote
                downVoteImage = imageDownVote
                // A customerResponse of true selects the up icon and false selects the down icon.
                // Null leaves both as outlines.
                if (reviews.helpfuls?.customerResponse == true) upvoteImage = imageUpvoteSelected
                else if (reviews.helpfuls?.customerResponse == false) downVoteImage = imageDownVoteSelected
                // setCompoundDrawables draws with the drawable's own bounds, so a 60 by 60 pixel
                // box is set first. Without these bounds the icon may not be drawn.
                upvoteImage?.setBounds(0, 0, 60, 60)
                downVoteImage?.setBounds(0, 0, 60, 60)
                //set drawable to TextView
                tvHelpful.setCompoundDrawables(upvoteImage, null, null, null)
                tvNotHelpful.setCompoundDrawables(downVoteImage, null, null, null)
                //show helpful vote counts
                tvHelpful.text = reviews.helpfuls?.positive?.toString() ?: ""
                // A missing vote count shows as empty text, not zero.
                tvNotHelpful.text = reviews.helpfuls?.negative?.toString() ?: ""
            } else {
                labelSuccess.beGone()
                tvHelpful.beGone()
                tvNotHelpful.beGone()
            }
            // setup custom blocks
            if (reviews.customFields.isNullOrEmpty()) rvCustomBlocks.beGone()
            else {
                rvCustomBlocks.beVisible()
                // A new adapter is built on every bind. The non-null assertion relies on the
                // isNullOrEmpty check just above.
                rvCustomBlocks.adapter = HulkReviewsCustomBlocksAdapter(reviews.customFields!!)
                rvCustomBlocks.layoutManager = LinearLayoutManager(context)
            }
            // The fixed fractional-second suffix is cut off before parsing so the rest of the
            // string matches the pattern.
            reviews.createdAt?.let { createdAt ->
                tvDate.text= Utils.getDateGivenFormatToRequireFormat(createdAt.replace(".000000Z", ""),
                    "yyyy-MM-dd'T'hh:mm:ss")
            }
            // The badge needs both the global setting and the review's verified flag. The
            // anonymous branch below hides it again whenever names are not displayed.
            if (displayVerify && reviews.verified) ivCertifiedBuyer.beVisible()
            else ivCertifiedBuyer.beGone()
            // When names are hidden by the settings, the anonymous string is shown instead of the
            // author.
            if (displayName) reviews.author?.let { tvName.text = it }
            else {
                tvName.text = context.getString(R.string.anonymous)
                ivCertifiedBuyer.beGone()
            }
            tvRating.text = context.getString(R.string.text_review_average, reviews.rating.toString())
            tvTitle.text = reviews.title ?: ""
            // This branch hides the view for an empty body and shows it again for a later review
            // that has a body, so a recycled row does not stay hidden.
            if (reviews.body.isNullOrEmpty()) binding.tvDescription.beGone()
            else { tvDescription.text = reviews.body; tvDescription.beVisible() }
            if (reviews.media.isNullOrEmpty()) binding.rvReviewImages.beGone()
            else {
                // The image adapter's second callback argument is ignored. The tapped media value
                // is sent together with this row's position.
                ReviewImagesAdapter(context, reviews.media!!) { media, _ ->
                    onHulkReviewMediaClick(media, position)
                }.also { rvReviewImages.adapter = it }
                rvReviewImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                rvReviewImages.beVisible()
            }
        }
    }

    private fun setupJudgeMeReview(
        binding: ItemProductDetailReviewLargeBinding,
        review: JudgeMeReview,
    ) {
        with(binding) {
            // Judge.me rows never show the image list.
            binding.rvReviewImages.beGone()
            tvRating.text = context.getString(R.string.text_review_average, review.rating.toString())
            tvTitle.text = review.title ?: ""
            tvDescription.text = review.body ?: ""
            tvName.text = review.reviewer?.name ?: ""
            // The Judge.me date is passed with its offset still attached and parsed with a pattern
            // ending in "XXX", which reads that offset. It uses "HH", not "hh".
            review.createdAt?.let { tvDate.text=Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'HH:mm:ssXXX") }
        }
    }

    private fun setupStampedIOReview(
        binding: ItemProductDetailReviewLargeBinding,
        review: SIOReview?,
    ) {
        with(binding) {
            binding.rvReviewImages.beGone()
            // If the review or its rating is null, the rating is formatted with "5".
            tvRating.text = context.getString(R.string.text_review_average, review?.rating ?: "5")
            tvTitle.text = review?.title ?: ""
            tvDescription.text = review?.body ?: ""
            tvName.text = review?.author ?: ""
            // The ".000Z" suffix is removed before parsing, and the hour is read as 24-hour HH.
            review?.dateCreated?.let { tvDate.text=Utils.getDateGivenFormatToRequireFormat(it.replace(".000Z", ""),
                "yyyy-MM-dd'T'HH:mm:ss") }
        }
    }

    private fun setupYotPoReview(
        binding: ItemProductDetailReviewLargeBinding,
        review: YotPoReview,
    ) {
        with(binding) {
            binding.rvReviewImages.beGone()
            tvRating.text = context.getString(R.string.text_review_average, review.score.toString())
            tvTitle.text = review.title ?: ""
            tvDescription.text = review.content ?: ""
            tvName.text = review.user?.displayName ?: ""
            // This uses the same suffix removal as StampedIO, but the pattern reads the hour as
            // 12-hour hh.
            review.createdAt?.let { tvDate.text=Utils.getDateGivenFormatToRequireFormat(it.replace(".000Z", ""),
                "yyyy-MM-dd'T'hh:mm:ss") }
        }
    }

    override fun getItemCount(): Int {
        // This when is an expression with no else branch, so every ReviewAppState subtype needs a
        // branch here and in onBindViewHolder.
        return when (reviewAppState) {
            is YotPoState -> reviewAppState.reviews.size
            is JudgeMeState -> reviewAppState.reviews.size
            is StampedIOState -> reviewAppState.reviews.size
            is HulkReviewState -> reviewAppState.reviews.size
        }
    }
    // This works only on an adapter built with a HulkReviewState; any other state makes the cast
    // throw ClassCastException. The new list replaces the state's list, so getItemCount follows
    // it, and every row is rebound.
    fun updateHulkReviews(list:ArrayList<HulkReviews>){
        (reviewAppState as HulkReviewState).reviews=list
        notifyDataSetChanged()

    }
}
