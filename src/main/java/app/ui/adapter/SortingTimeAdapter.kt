/*
 * Shows Tag rows as cards titled with each tag's title. A card is tinted accent when the tag is
 * selected and primary otherwise. Lists are diffed with SortingTimeDiffCallback.
 * onCreateViewHolder inflates item_sorting_time into a SortingTimeViewHolder, and onBindViewHolder
 * fills it and attaches a SortingTimeClickListener that passes the bound tag to clickListener on
 * tap.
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
import app.model.Tag
import app.ui.adapter.diff.SortingTimeDiffCallback
import com.dalrevio.ready2wall.R

class SortingTimeAdapter(
    val clickListener: (item: Tag) -> Unit
) : ListAdapter<Tag, RecyclerView.ViewHolder>(SortingTimeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SortingTimeViewHolder(
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_sorting_time,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only SortingTimeViewHolder.
        with(holder as SortingTimeViewHolder) {
            val item = getItem(position)
            titleView.text = item.title

            // Both branches set a color, so a recycled card never keeps its previous tag's tint.
            if (item.selected) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            }

            // The listener is set on every bind, so a recycled row reports the tag it now shows.
            itemView.setOnClickListener(
                SortingTimeClickListener(
                    this@SortingTimeAdapter,
                    item
                )
            )
        }
    }

    class SortingTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cardView: CardView = view.findViewById(ResourceIds.sortingTimeCardView)
        val titleView: TextView = view.findViewById(ResourceIds.sortingTimeTitleTextView)

    }

}
