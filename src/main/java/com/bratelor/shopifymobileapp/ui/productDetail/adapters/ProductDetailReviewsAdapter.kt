/*
 * Binds product reviews from one of four review providers into fixed-width cards in a
 * RecyclerView. The adapter holds a single ReviewAppState, and both getItemCount and
 * onBindViewHolder branch on its concrete type, so the list they count and the list they index are
 * the same one. Each branch casts the list element to its provider's review type and fills the
 * shared card layout, formatting dates through Utils.getDateGivenFormatToRequireFormat. Only the
 * Hulk branch shows media, and it forwards taps with the review's position to
 * onHulkReviewMediaClick; the other branches hide the image strip.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.dp
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOReview

class ProductDetailReviewsAdapter(
    private var context: Context,
    private var reviewAppState: ReviewAppState,
    private var onHulkReviewMediaClick: (Int, Int, View) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductDetailReviewLargeBinding>>() {
    /**
     * Both flags are read from BaseApplication once, when the adapter is built; if the settings
     * object or flag is null the result is false, so Hulk reviews then show as anonymous with no
     * verified badge.
     */
    private val displayName = BaseApplication.hulkReviewDisplaySettings?.displaySettings?.name ?: false
    private val displayVerify = BaseApplication.hulkReviewDisplaySettings?.isVerifiedEnabled ?: false

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductDetailReviewLargeBinding>,
        position: Int
    ) {
        // reviewAppState is a mutable property, so Kotlin cannot smart-cast it and each branch
        // casts explicitly; the element cast throws if the list holds another type.
        when (reviewAppState) {
            is YotPoState -> {
                setupYotPoReview(
                    holder.binding,
                    (reviewAppState as YotPoState).reviews[position] as YotPoReview
                )
            }
            is JudgeMeState -> {
                setupJudgeMeReview(
                    holder.binding,
                    (reviewAppState as JudgeMeState).reviews[position] as JudgeMeReview
                )
            }
            is StampedIOState -> {
                // StampedIO list elements wrap the review in an SIOResult, and the inner review,
                // which may be null, is passed on as is.
                setupStampedIOReview(
                    holder.binding,
                    ((reviewAppState as StampedIOState).reviews[position] as SIOResult).review
                )
            }
            is HulkReviewState -> {
                // The adapter position is passed along so a media tap can report which review it
                // came from.
                setupHulkReview(
                    holder.binding,
                    (reviewAppState as HulkReviewState).reviews[position] as HulkReviews,
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemProductDetailReviewLargeBinding> {
        val binding = ItemProductDetailReviewLargeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Card width is three quarters of the parent's inner width; for example, a parent measured
        // at 1080 with 24 padding on each side gives 1032, so each card is 774 wide.
        val totalSpaceToRemove = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        val width = (totalSpaceToRemove * .75).toInt()
        binding.root.layoutParams.width = width
        binding.cardView.setMargins(3.dp, 5.dp, 3.dp, 5.dp)
        return ViewBindingHolder(binding)
    }

    private fun setupHulkReview(
        binding: ItemProductDetailReviewLargeBinding, reviews: HulkReviews, position: Int
    ) {

        // The fractional-second and Z suffix is removed so the remaining text fits the parse
        // pattern; if createdAt is null the date view is left unchanged.
        reviews.createdAt?.replace(".000000Z", "")?.let {
            val timeInAgo =
                Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'hh:mm:ss")
            binding.tvDate.text = timeInAgo
        }
        // The badge needs both the store-wide setting and the review's own verified flag.
        if (displayVerify && reviews.verified) {
            binding.ivCertifiedBuyer.beVisible()
        } else {
            binding.ivCertifiedBuyer.beGone()
        }
        // This runs after the badge check, so hiding names also hides the badge even for a
        // verified review.
        if (displayName) {
            reviews.author?.let {
                binding.tvName.text = it
            }
        } else {
            binding.tvName.text = context.getString(R.string.anonymous)
            binding.ivCertifiedBuyer.beGone()
        }
        binding.tvRating.text = reviews.rating.toString()
        binding.tvTitle.text = reviews.title ?: ""
        // The description is hidden for an empty body and shown again for one that has text, so a
        // recycled holder always matches the review it is bound to.
        if (reviews.body?.isNotEmpty() == true) {
            reviews.body?.let {
                binding.tvDescription.text = it
            }
            binding.tvDescription.beVisible()
        } else {
            binding.tvDescription.beGone()
        }
        // Each bind creates a new images adapter and layout manager; the click lambda captures
        // this bind's position.
        if (!reviews.media.isNullOrEmpty()) {
            binding.rvReviewImages.adapter =
                ReviewImagesAdapter(context, reviews.media!!) { index, view ->
                    onHulkReviewMediaClick(index, position, view)
                }
            binding.rvReviewImages.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            binding.rvReviewImages.beVisible()
        } else {
            binding.rvReviewImages.beGone()
        }
    }

    private fun setupJudgeMeReview(
        binding: ItemProductDetailReviewLargeBinding, review: JudgeMeReview
    ) {
        // Views are recycled across providers, so the image strip a Hulk bind may have shown is
        // hidden again here.
        binding.rvReviewImages.beGone()
        binding.tvRating.text = review.rating.toString()
        binding.tvTitle.text = review.title ?: ""
        binding.tvDescription.text = review.body ?: ""
        binding.tvName.text = review.reviewer?.name ?: ""
        review.createdAt?.let {
            // This pattern uses a 24-hour hour field and XXX for a zone offset, so JudgeMe dates
            // are parsed with their offset instead of a stripped suffix.
            val timeInAgo = Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'HH:mm:ssXXX")
            binding.tvDate.text = timeInAgo
        }
    }


    private fun setupStampedIOReview(
        binding: ItemProductDetailReviewLargeBinding, review: SIOReview?
    ) {
        binding.rvReviewImages.beGone()
        // A null review makes the nullable rating's toString produce the text "null".
        binding.tvRating.text = (review?.rating).toString()
        binding.tvTitle.text = review?.title ?: ""
        binding.tvDescription.text = review?.body ?: ""
        binding.tvName.text = review?.author ?: ""
        // Only a three-digit millisecond suffix with Z is stripped here, unlike the six-digit
        // suffix handled for Hulk.
        review?.dateCreated?.replace(".000Z", "")?.let {
            val timeInAgo = Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'HH:mm:ss")
            binding.tvDate.text = timeInAgo
        }
    }

    private fun setupYotPoReview(
        binding: ItemProductDetailReviewLargeBinding, review: YotPoReview
    ) {
        binding.rvReviewImages.beGone()
        binding.tvRating.text = review.score.toString()
        binding.tvTitle.text = review.title ?: ""
        binding.tvDescription.text = review.content ?: ""
        binding.tvName.text = review.user?.displayName ?: ""
        review.createdAt?.let {
            val timeInAgo = Utils.getDateGivenFormatToRequireFormat(
                it.replace(".000Z", ""), "yyyy-MM-dd'T'hh:mm:ss"
            )
            binding.tvDate.text = timeInAgo
        }
    }

    override fun getItemCount(): Int {
        // The when has no else branch, so as an expression it compiles only because these four
        // types cover every ReviewAppState subtype; the counts must match the lists indexed in
        // onBindViewHolder.
        return when (reviewAppState) {
            is YotPoState -> {
                (reviewAppState as YotPoState).reviews.size
            }
            is JudgeMeState -> {
                (reviewAppState as JudgeMeState).reviews.size
            }
            is StampedIOState -> {
                (reviewAppState as StampedIOState).reviews.size
            }
            is HulkReviewState -> {
                (reviewAppState as HulkReviewState).reviews.size
            }
        }
    }
}
