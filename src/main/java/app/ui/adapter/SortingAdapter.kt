/*
 * Shows Option rows as cards titled with each item's title. A card is tinted accent when the
 * option is enabled and primary otherwise. Lists are diffed with SortingDiffCallback.
 * onCreateViewHolder inflates item_sorting into a SortingViewHolder, and onBindViewHolder fills it
 * and attaches a SortingClickListener that passes the bound item to clickListener on tap.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.Option
import app.ui.adapter.diff.SortingDiffCallback
import com.dalrevio.ready2wall.R

class SortingAdapter(
    val clickListener: (item: Option) -> Unit
) : ListAdapter<Option, RecyclerView.ViewHolder>(SortingDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SortingViewHolder(
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_sorting,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only SortingViewHolder.
        with(holder as SortingViewHolder) {
            val item = getItem(position)
            titleView.text = item.title

            // Both branches set a color, so a recycled card never keeps its previous item's tint.
            if (item.enabled) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            }

            // The listener is set on every bind, so a recycled row reports the item it now shows.
            itemView.setOnClickListener(
                SortingClickListener(
                    this@SortingAdapter,
                    item
                )
            )
        }
    }

    class SortingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cardView: CardView = view.findViewById(ResourceIds.sortingCardView)
        val titleView: TextView = view.findViewById(ResourceIds.sortingTitleTextView)

    }

}
