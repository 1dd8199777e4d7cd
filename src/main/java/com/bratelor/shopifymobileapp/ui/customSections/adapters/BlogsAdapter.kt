/*
 * Binds blog articles into fixed-width cards and opens an article in WebViewActivity when its card
 * is tapped. Each card shows the image, the title, a reformatted post date and the description.
 * The date or description view is sent through beGone when there is nothing to show. The context
 * given at construction is the one used to start the activity.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.commons.views.readmore.ReadMoreOption
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppArticleItem
import com.bratelor.shopifymobileapp.databinding.ItemBlogBinding
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BlogsAdapter(private var context: Context, private var articles: ArrayList<AppArticleItem?>) :
    RecyclerView.Adapter<ViewBindingHolder<ItemBlogBinding>>() {

    private val readMoreOption = ReadMoreOption.Builder(context)
        .textLength(1)
        .textLengthType(1)
        .moreLabel("Read More")
        .moreLabelColor(Color.BLUE)
        .labelUnderLine(true)
        .expandAnimation(true)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemBlogBinding> {
        val binding = ItemBlogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Card width is 70% of the parent's inner width. For example, a parent measured at 1080 px
        // with 40 px padding on each side gives 1000 × 0.7 = 700 px.
        val parentWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        val itemWidth = (parentWidth * 0.7f).toInt()
        binding.root.layoutParams.width = itemWidth
        return ViewBindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemBlogBinding>, position: Int) {
        val item = articles[position]
        holder.binding.ivBlogImage.loadImage(item?.image)
        holder.binding.tvBlogTitle.text = item?.title
        try {
            // The raw post date is parsed with a US-locale pattern and shown again as
            // month/day/year. A null date, a null parse result or any exception while parsing all
            // take the beGone path on the date view.
            val dateString: Date? = item?.originalPostDate?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SS:SS", Locale.US).parse(it)
            }
            if (dateString != null) {
                holder.binding.tvBlogDate.text = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dateString)
            } else {
                holder.binding.tvBlogDate.beGone()
            }
        } catch (e: Exception) {
            holder.binding.tvBlogDate.beGone()
        }
        // Null and empty descriptions are treated alike.
        if (item?.description.isNullOrEmpty()) {
            holder.binding.tvBlogDescription.beGone()
        } else {
            holder.binding.tvBlogDescription.text = item?.description
        }

        // A tap opens the web view only for a non-null URL that Utils.isValidUrl accepts. It
        // passes the URL as webUrl and the article title as title, and otherwise the tap does
        // nothing.
        holder.binding.root.setOnClickListener {
            val url = item?.url
            if (url != null && Utils.isValidUrl(url)) {
                context.startActivity(Intent(context, WebViewActivity::class.java)
                    .putExtra("webUrl", url)
                    .putExtra("title", item?.title))
            }
        }
    }

    override fun getItemCount(): Int = articles.size

}
