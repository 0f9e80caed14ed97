package uk.co.solrinex.multiapp.ui.onboarding.gridselection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * Highlights one item at a time; the item equal to selected starts highlighted, and selected
 * follows every later selection.
 */
class GridAdapter<T: GridAdapterItem.IGridAdapterItem>(private val items: List<T>,
                                         var selected: T,
                                         private val listener: GridSelectionFragment.OnSelect<T>? = null
): RecyclerView.Adapter<GridAdapter<T>.GridViewHolder>() {

    lateinit var currentHolder: GridViewHolder
    var holderInitialised: Boolean = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        holder.bind(items[position])

        if (items[position] == selected) {
            currentHolder = holder
            holder.select()
        }
        holderInitialised = ::currentHolder.isInitialized
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        return GridViewHolder(parent.inflate(R.layout.item_grid_selection, false))
    }

    inner class GridViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer, ViewHolderProvider<T>
    {

        lateinit var item: T
        override fun bind(model: T) {
            this.item = model
            containerView.findViewById<ImageView>(R.id.countryImage).setImageResource(item.imageResourceId)
            val unselectedNameColour = ContextCompat.getColor(
                containerView.context,
                R.color.colourBlack
            )
            // RecyclerView reuses holders, so every bind first resets to the unselected look;
            // onBindViewHolder reapplies the highlight for the selected item.
            containerView.background = null
            containerView.findViewById<AppCompatTextView>(R.id.name).setTextColor(unselectedNameColour)
            // Placeholder ball images show the region or language code as text
            if (item.imageResourceId == R.drawable.ic_empty_ball){
                // Region wins over language code; with neither the text is empty.
                containerView.findViewById<TextView>(R.id.ballText).text = item.country?.region?.toUpperCase() ?: item.language?.code?.toUpperCase() ?: ""
            } else {
                containerView.findViewById<TextView>(R.id.ballText).text = ""
            }

            containerView.findViewById<AppCompatTextView>(R.id.name).text = containerView.resources.getText(item.textResourceId)
            containerView.setOnClickListener { select() }
        }

        fun select(){
            val selectedNameColour = ContextCompat.getColor(containerView.context, R.color.mainTextColour)
            val unselectedNameColour = ContextCompat.getColor(
                containerView.context,
                R.color.colourBlack
            )

            // The previous holder's highlight is cleared before this one is drawn, keeping a
            // single highlighted cell.
            if(holderInitialised) {
                currentHolder.containerView.background = null
                currentHolder.containerView.findViewById<AppCompatTextView>(R.id.name).setTextColor(unselectedNameColour)
            }

            containerView.setBackgroundResource(R.drawable.bg_selected_primary)
            containerView.findViewById<AppCompatTextView>(R.id.name).setTextColor(selectedNameColour)
            // The second argument is false only while no holder has been current yet, as on the
            // selected item's first bind.
            listener?.onSelect(item, holderInitialised)
            // Keeping the item in selected lets a rebind after scrolling restore the highlight on
            // whichever holder shows it.
            selected = item
            currentHolder = this
            holderInitialised = true
        }
    }
}
