/*
 * Binds each article edge to a blog row, showing its date, title, HTML description and image, and
 * reports taps with the article node. It reads the caller's list by reference, so new items appear
 * only after the caller appends them and calls notify.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.setHtmlText
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleNode
import com.bratelor.shopifymobileapp.databinding.ItemBlogBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BlogListAdapter(
    private val mList: ArrayList<ArticleEdge>,
    private val onClick: (data: ArticleNode) -> Unit = {}
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemBlogBinding>>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemBlogBinding> {
        return ViewBindingHolder(
            ItemBlogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemBlogBinding>, position: Int) {
        // A null node leaves the title, description and image set from null and makes the row
        // ignore taps.
        val article = mList[position]?.node
        // The trailing "Z" is removed and the rest is parsed without a zone, so the time is read
        // in the device's default zone, then shown as month/day/year. If publishedAt is null,
        // tvBlogDate is left as it was.
        if (article?.publishedAt?.let { it.replace("Z", "") } != null) {
            val iSO8601Formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val date: Date? = iSO8601Formatter.parse(article.publishedAt?.replace("Z", ""))
            date?.let {
                holder.binding.tvBlogDate.text = SimpleDateFormat(
                    "MM/dd/yyyy",
                    Locale.US
                ).format(it)
            }
        }
        holder.binding.tvBlogTitle.text = article?.title
        holder.binding.tvBlogDescription.setHtmlText(article?.contentHtml)
        holder.binding.ivBlogImage.loadImage(article?.image?.url)
        // The click handler captures this position's node, so a tap reports the article that was
        // bound to the row.
        holder.binding.root.setOnClickListener {
            article?.let { it1 -> onClick.invoke(it1) }
        }
    }

    override fun getItemCount() = mList.size
}
