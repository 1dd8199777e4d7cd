/*
 * Binds a list of product questions into bottom-sheet rows, each with the question, answer, date,
 * questioner name, a verified-buyer badge and helpful/not-helpful vote counts. Global display
 * settings decide which of those parts appear, and they are read once from BaseApplication when
 * the adapter is built. Vote taps leave the adapter only as row positions, passed through the two
 * callbacks. The adapter never changes hulkQuestions itself, so the caller must update the list
 * and rebind to show new counts or icons.
 */
package com.bratelor.shopifymobileapp.ui.reviews.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemProductDetailQuestionLargeBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions

class BottomSheetQuestionsAdapter(
    private var context: Context,
    private var hulkQuestions: ArrayList<HulkAppsQuestions>,
    private var onUpvoteQuestion: (position: Int) -> Unit = {},
    private var onDownVoteQuestion: (position: Int) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<out ItemProductDetailQuestionLargeBinding>>() {


    // Scratch slots shared by every bind; each bind resets them to the outline icons before it
    // picks the row's selected state.
    private var upvoteImage: Drawable? = null
    private var downVoteImage: Drawable? = null
    // Read once at construction; null settings or flags count as false and hide the matching
    // views.
    private val displayHelpfulViews = BaseApplication.hulkReviewDisplaySettings?.displaySettings?.helpful ?: false
    private val displayName = BaseApplication.hulkReviewDisplaySettings?.displaySettings?.name ?: false
    private val displayVerify = BaseApplication.hulkReviewDisplaySettings?.displaySettings?.verified ?: false

    // Loaded on first use and then shared by every row, so each setBounds call below acts on this
    // same drawable instance.
    private val imageUpvote by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_thumb_up_outline
        )
    }

    private val imageUpvoteSelected by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_thumb_up_fill
        )
    }

    private val imageDownVote by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_unlike_outline
        )
    }

    private val imageDownVoteSelected by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_unlike_fill
        )
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<out ItemProductDetailQuestionLargeBinding>, position: Int) {
        with(holder.binding) {
            // Each listener captures the position passed to this bind and hands it to the caller's
            // callback.
            tvHelpful.setOnClickListener {
                onUpvoteQuestion(position)
            }
            tvNotHelpful.setOnClickListener {
                onDownVoteQuestion(position)
            }
            val data = hulkQuestions[position]
            with(holder.binding) {
                if (displayHelpfulViews) {
                    labelSuccess.beVisible()
                    tvHelpful.beVisible()
                    tvNotHelpful.beVisible()
                    labelSuccess.text = BaseApplication.hulkReviewDisplaySettings?.language?.questionsList?.isHelpfulLabel ?: "Was this question helpful?"
                    // Resetting first keeps a recycled row from showing the previous row's filled
                    // icon. customerResponse true fills thumbs-up, false fills thumbs-down, and
                    // null leaves both outlined.
                    upvoteImage = imageUpvote
                    downVoteImage = imageDownVote
                    if (data.helpful?.customerResponse == true) {
                        upvoteImage = imageUpvoteSelected
                    } else if (data.helpful?.customerResponse == false) {
                        downVoteImage = imageDownVoteSelected
                    }
                    // setCompoundDrawables uses each drawable's existing bounds, so both icons get
                    // the same 60x60 pixel size here.
                    upvoteImage?.setBounds(0, 0, 60, 60)
                    downVoteImage?.setBounds(0, 0, 60, 60)
                    tvHelpful.setCompoundDrawables(upvoteImage, null, null, null)
                    tvNotHelpful.setCompoundDrawables(downVoteImage, null, null, null)
                    tvHelpful.text = data.helpful?.positive?.toString() ?: ""
                    tvNotHelpful.text = data.helpful?.negative?.toString() ?: ""
                } else {
                    labelSuccess.beGone()
                    tvHelpful.beGone()
                    tvNotHelpful.beGone()
                }

                // Trimming the literal ".000000Z" suffix leaves text that matches the
                // yyyy-MM-dd'T'HH:mm:ss input pattern. When createdAt is null, the date view is
                // not touched.
                data.createdAt?.let {
                    tvDate.text = Utils.getDateGivenFormatToRequireFormat(
                        it.replace(
                            ".000000Z",
                            ""
                        ), "yyyy-MM-dd'T'HH:mm:ss"
                    )
                }
                tvQuestion.text = "Q: ${data.question}"
                tvAnswer.text = "A: ${data.answer}"
                // Runs whatever displayHelpfulViews is, so missing counts always show as 0.
                tvHelpful.text = data.helpful?.positive?.toString() ?: "0"
                tvNotHelpful.text = data.helpful?.negative?.toString() ?: "0"

                // A null answer hides the answer view together with its "A:" text.
                tvAnswer.viewVisibility(data.answer != null)
                // The badge needs both the display setting and the question's verified flag.
                if (displayVerify && data.verified) {
                    ivCertifiedBuyer.beVisible()
                }
                else
                    ivCertifiedBuyer.beGone()

                if (displayName) {
                    tvQuestioner.text = data.name ?: ""
                }
                else {
                    // Hiding names also hides the badge, so an anonymous row never shows
                    // verification, even when the check above made it visible.
                    tvQuestioner.text = holder.binding.root.context.getString(R.string.anonymous)
                    ivCertifiedBuyer.beGone()
                }
            }
        }
    }

    override fun getItemCount() = hulkQuestions.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemProductDetailQuestionLargeBinding> {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val mBinding = ItemProductDetailQuestionLargeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewBindingHolder(mBinding)
    }
}
