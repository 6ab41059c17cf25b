package com.cytetro.careV2.ui.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * An ItemCallback whose identity test is areItemsTheSame; contents are compared with equals.
 */
fun <T : Any> diffUtil(areItemsTheSame: (old: T, new: T) -> Boolean): DiffUtil.ItemCallback<T> =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
