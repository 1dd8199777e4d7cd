/*
 * RecyclerView holder that keeps the data binding whose root view it holds.
 */
package com.bratelor.shopifymobileapp.commons.utils

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
