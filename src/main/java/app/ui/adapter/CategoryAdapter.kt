/*
 * Shows categories in a RecyclerView and filters them by text. submitList records the latest list
 * in items and, once only, the first non-empty list in allItems. CategoryFilter searches allItems
 * and publishes its matches back through submitList, so every query starts from that first full
 * list. onBindViewHolder fills each row from the diffed list, colours highlighted rows, loads a
 * background image for the others and routes clicks to clickListener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.Category
import app.ui.adapter.diff.WallpaperFolderDiffCallback
import com.dalrevio.ready2wall.R
import coil.Coil
import coil.request.LoadRequestBuilder
import java.util.Locale

class CategoryAdapter(val clickListener: (Category) -> Unit)
    : ListAdapter<Category, RecyclerView.ViewHolder>(WallpaperFolderDiffCallback()), Filterable {

    /**
     * Latest list given to submitList or published by the filter; a null submission is stored as
     * an empty list.
     */
    var items: List<Category> = mutableListOf()
    /**
     * Unfiltered source for CategoryFilter. Once it is set, initialized stays true, so later
     * filtered submissions never replace it; submitting [A, B] and then the match list [B] leaves
     * allItems as [A, B].
     */
    var allItems: List<Category> = mutableListOf()
    var initialized: Boolean = false

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: LinearLayout = itemView.findViewById(ResourceIds.contentLayout)
        val overlayImage: ImageView = itemView.findViewById(ResourceIds.overlayImageView)
        val titleView: TextView = itemView.findViewById(ResourceIds.categoryTitleTextView)
        val descriptionView: TextView = itemView.findViewById(ResourceIds.categoryDescriptionTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return layoutInflater
                .inflate(R.layout.item_category, parent, false)
                .let { CategoryViewHolder(it) }
    }

    override fun getFilter(): Filter = CategoryFilter(this)

    override fun submitList(list: List<Category>?) {
        this.items = list ?: mutableListOf()
        if (!initialized && allItems.isEmpty() && list != null && list.isNotEmpty()) {
            initialized = true
            allItems = list
        }
        super.submitList(list)
    }

    class CategoryFilter(private val adapter: CategoryAdapter) : Filter() {

        /**
         * Android runs this on a worker thread; it only reads allItems and builds a new list.
         */
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val charString = constraint.toString()
            // An empty query returns allItems itself, which restores the full list.
            val matches = if (charString.isEmpty()) {
                adapter.allItems
            } else {
                val filteredList = mutableListOf<Category>()
                adapter.allItems.forEach {
                    // Case-insensitive substring match on title or description, with both sides
                    // uppercased in the default locale: "sea" matches "Seascapes" because "SEA"
                    // lies within "SEASCAPES". Until a non-empty list has been submitted, allItems
                    // is empty and no query matches anything.
                    if (it.title.toUpperCase(Locale.getDefault()).contains(charString.toUpperCase(Locale.getDefault())) ||
                            it.description.toUpperCase(Locale.getDefault()).contains(charString.toUpperCase(Locale.getDefault()))) {
                        filteredList.add(it)
                    }
                }
                filteredList
            }
            val results = FilterResults()
            results.values = matches
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // Runs on the UI thread. A value that is not a List falls back to an empty list; the
            // unchecked cast does not check element types.
            @Suppress("UNCHECKED_CAST") adapter.items = results.values as? List<Category>
                    ?: emptyList()
            adapter.submitList(adapter.items)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        // Reads the submitted list: items may already hold a newer filter result still being diffed.
        val category = getItem(position)
        viewHolder.titleView.text = category.title
        viewHolder.descriptionView.text = category.description
        // Highlighted rows clear the overlay background, use the accent colour and request no
        // image.
        if (category.highlighted) {
            viewHolder.overlayImage.background = null
            viewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorAccent))
        } else {
            viewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.overlayCategoryAdapter))
            // Load the category background into the overlay with a crossfade
            val imageLoader = Coil.loader()
            val request = LoadRequestBuilder(viewHolder.overlayImage.context, imageLoader.defaults)
            request.data(category.backgroundUrl)
            request.target(viewHolder.overlayImage)
            request.crossfade(true)
            imageLoader.load(request.build())
        }
        // A new listener on every bind captures this row's category, so a recycled holder reports
        // its current item.
        viewHolder.itemView.setOnClickListener(CategoryClickListener(this, category))
    }
}
