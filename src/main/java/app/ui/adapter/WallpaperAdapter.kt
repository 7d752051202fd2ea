/*
 * Shows Wallpaper items as image rows, loading each item's thumbnailUrl into the row's ImageView
 * through Coil. When a row is tapped, a WallpaperClickListener passes the bound item to
 * clickListener. Lists are diffed with WallpaperDiffCallback, which compares imageUrl only, so a
 * change to thumbnailUrl alone does not rebind the row.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.Wallpaper
import app.ui.adapter.diff.WallpaperDiffCallback
import coil.Coil
import coil.request.LoadRequestBuilder
import com.dalrevio.ready2wall.R

class WallpaperAdapter(
    context: Context,
    val clickListener: (item: Wallpaper) -> Unit
) : ListAdapter<Wallpaper, RecyclerView.ViewHolder>(WallpaperDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WallpaperViewHolder(
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_wallpapers_list,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only WallpaperViewHolder.
        with(holder as WallpaperViewHolder) {
            val item = getItem(position)
            // Load the thumbnail into the image view with a crossfade
            val imageLoader = Coil.loader()
            // A new request is built on each bind from the loader's defaults, and it targets this
            // holder's image view.
            val request = LoadRequestBuilder(imageView.context, imageLoader.defaults)
                .data(item.thumbnailUrl)
                .target(imageView)
                .crossfade(true)
                .build()
            imageLoader.load(request)
            itemView.setOnClickListener(WallpaperClickListener(this@WallpaperAdapter, item))
        }
    }

    class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(ResourceIds.wallpaperImageView)
    }

}
