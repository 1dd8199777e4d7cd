/*
 * Shows a list of facet titles and highlights one of them: the row whose index equals pos gets a
 * white background and the heading font, and every other row gets a grey background and the
 * subheading font. Tapping a row stores its index in pos and passes that index to onFilterSelect.
 * Only rows bound after a tap are drawn with the new highlight.
 */
package com.bratelor.shopifymobileapp.ui.filter.searchanise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Facet
import com.bratelor.shopifymobileapp.databinding.AdapterBoostFilterBinding

class SearchaniseFilterOptionsAdapter(
    private var filter: ArrayList<Facet>,
    private val onFilterSelect: (Int) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Index of the highlighted row. It starts at 0, so the first facet is highlighted until a row
    // is tapped.
    private var pos: Int = 0


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates
        // ViewBindingHolder<AdapterBoostFilterBinding>.
        onBindViewHolder(holder as ViewBindingHolder<AdapterBoostFilterBinding>, position)
    }

    fun onBindViewHolder(holder: ViewBindingHolder<AdapterBoostFilterBinding>, position: Int) {
        val data = filter[position]
        holder.binding.txtTitle.text = data.title
        if(position==pos){
            holder.binding.mainLayout.bgColor( "#FFFFFF")
            holder.binding.txtTitle.setTextFontSize(holder.binding.root.context, BaseApplication.appHeadingFont)
        }else{
            holder.binding.mainLayout.bgColor( "#EEEEEE")
            holder.binding.txtTitle.setTextFontSize(holder.binding.root.context, BaseApplication.appSubHeadingFont)
        }
        holder.binding.root.setOnClickListener {
            // Rows bound from now on compare against this index, so the tapped row becomes the
            // highlighted one.
            pos=position
            onFilterSelect(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<AdapterBoostFilterBinding> =
        ViewBindingHolder(
            AdapterBoostFilterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount() = filter.size


}
