/*
 * Base for row holders that fill their item view from one item of type T through bind.
 */
package uk.co.solrinex.multiapp.ui.common.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
