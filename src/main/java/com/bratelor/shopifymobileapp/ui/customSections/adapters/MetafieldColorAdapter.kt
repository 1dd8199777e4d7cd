/*
 * Shows each color string in the list as a round swatch in a RecyclerView. On bind, the string at
 * the position is parsed into a color and painted into a 40dp square bitmap, and the injected
 * photo loader shows it circle-cropped in the row's image view.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.commons.utils.createImage
import com.bratelor.shopifymobileapp.databinding.ItemMetafieldColorBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MetafieldColorAdapter(private var colors: ArrayList<String>) :
    RecyclerView.Adapter<ViewBindingHolder<ItemMetafieldColorBinding>>(), KoinComponent {
    /**
     * Koin resolves this on first access, since the adapter is a KoinComponent.
     */
    private val photoLoader by inject<PhotoLoader>()
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemMetafieldColorBinding>, position: Int) {
        val ob = colors[position]
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so every
        // entry must be a color string such as #RRGGBB. The lazy bitmap is built only when the
        // next line reads it.
        val bitMap: Bitmap by lazy { createImage(40.getDp(), 40.getDp(), Color.parseColor(ob)) }
        photoLoader.loadBitmapWithCircleCrop(bitMap, holder.binding.imageColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemMetafieldColorBinding> {
        val binding = ItemMetafieldColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int = colors.size

}
