/*
 * Binds saved favourite wallpaper files to items that show a preview, an actions popup and a
 * favourite button. onBindViewHolder loads each file through Coil and attaches listener objects.
 * Those listeners call back into the adapter's constructor lambdas, so the hosting screen decides
 * what apply, share, open and unfavourite do. Lists arrive through submitList and are diffed with
 * WallpaperFileDiffCallback.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.FileNode
import app.ui.adapter.diff.WallpaperFileDiffCallback
import com.dalrevio.ready2wall.R
import androidx.recyclerview.widget.ListAdapter
import coil.Coil
import coil.request.LoadRequestBuilder

class FavouriteWallpaperAdapter(
        val context: Context,
        val clickListener: (FileNode) -> Unit,
        val onApply: (FileNode) -> Unit,
        val onShare: (FileNode) -> Unit,
        val onUnFavourite: (FileNode) -> Unit
) : ListAdapter<FileNode, RecyclerView.ViewHolder>(WallpaperFileDiffCallback()) {

    class FavouriteWallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wallpaperImage: ImageView = itemView.findViewById(ResourceIds.wallpaperImageView)
        val actionsButton: ImageButton = itemView.findViewById(ResourceIds.actionsButton)
        val favouriteButton: ImageButton = itemView.findViewById(ResourceIds.favouriteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return layoutInflater
                .inflate(R.layout.item_saved_favourite_wallpaper, parent, false)
                .let { FavouriteWallpaperViewHolder(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as FavouriteWallpaperViewHolder)
        val wallpaper = getItem(position)

        // Load the saved file into the preview with a crossfade
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(viewHolder.wallpaperImage.context, imageLoader.defaults)
        request.data(wallpaper.file)
        request.target(viewHolder.wallpaperImage)
        request.crossfade(true)
        imageLoader.load(request.build())
        // Kind 0 makes the shared listener class call clickListener for the preview tap.
        viewHolder.wallpaperImage.setOnClickListener(FavouriteWallpaperClickListener(0, this, wallpaper))

        // A new PopupMenu is built on every bind, anchored to the actions button and using the
        // constructor context. It appears only when FavouriteMenuOpenListener receives a click.
        val popup = PopupMenu(context, viewHolder.actionsButton)
        popup.menuInflater.inflate(R.menu.menu_saved_wallpaper, popup.menu)
        popup.setOnMenuItemClickListener(FavouriteMenuItemClickListener(this, wallpaper))

        viewHolder.actionsButton.setOnClickListener(FavouriteMenuOpenListener(popup))
        // Kind 1 always calls onUnFavourite. Unlike SavedWallpaperAdapter, this button has no
        // branch that adds a favourite.
        viewHolder.favouriteButton.setOnClickListener(FavouriteWallpaperClickListener(1, this, wallpaper))
    }
}
