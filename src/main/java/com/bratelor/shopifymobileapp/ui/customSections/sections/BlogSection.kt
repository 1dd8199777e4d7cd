/*
 * Appends a blog block to the host layout: a title, a subtitle, a horizontal list of articles
 * shown through BlogsAdapter, and a "view all" button. The view-all button opens BlogListActivity
 * with the blog id and the section title. Nothing is inflated unless the section has a blog with
 * at least one article.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionBlogBinding
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity
import com.bratelor.shopifymobileapp.ui.customSections.adapters.BlogsAdapter

class BlogSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showBlogs(data: AppSectionData?) {

        // Returns before inflating when data, blog or articles is null or empty, so the later null
        // fallbacks on data never apply in practice.
        if (data?.blog?.articles.isNullOrEmpty()) return

        val viewBinding = SectionBlogBinding.inflate(inflater)
        mainView.addView(viewBinding.root)

        // A missing isDisplayAll means the button is shown. A null or blank buttonText still hides
        // it right after, whatever isDisplayAll says.
        val isDisplayAll = data?.isDisplayAll ?: true
        viewBinding.buttonViewAll.visibility = if (isDisplayAll) View.VISIBLE else View.GONE

        data?.buttonText?.takeIf { it.isNotBlank() }?.let {
            viewBinding.buttonViewAll.text = it
        } ?: viewBinding.buttonViewAll.beGone()

        // Without a title, the header text is hidden and the button padding is tightened to 12dp
        // horizontally and 1dp vertically.
        data?.title?.takeIf { it.isNotBlank() }?.let {
            viewBinding.tvCollection.text = it
        } ?: run {
            viewBinding.tvCollection.beGone()
            viewBinding.buttonViewAll.setPadding(12.getDp(), 1.getDp(), 12.getDp(), 1.getDp())
        }

        data?.subTitle?.takeIf { it.isNotBlank() }?.let {
            viewBinding.tvCollectionType.text = it
        } ?: viewBinding.tvCollectionType.beGone()

        val adapter = BlogsAdapter(context, data?.blog?.articles ?: arrayListOf())
        viewBinding.listFeaturedCollection.adapter = adapter
        viewBinding.listFeaturedCollection.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


        // The "blogId" and "title" extras come from the section, and either one may be null.
        viewBinding.buttonViewAll.setOnClickListener {
            context.startActivity(
                Intent(
                    context,
                    BlogListActivity::class.java
                ).putExtra("blogId", data?.blog?.id).putExtra("title", data?.title)
            )
        }
    }

}
