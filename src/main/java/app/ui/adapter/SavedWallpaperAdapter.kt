/*
 * Binds saved wallpaper files to items that show a preview, an actions popup, a favourite toggle
 * and a delete button. The item's directory flag decides the heart icon, whether delete is shown
 * and, at click time, whether the toggle adds or removes a favourite. Each action goes through
 * SavedWallpaperClickListener or SavedMenuItemClickListener back to a constructor lambda, so the
 * hosting screen does the actual work. Lists arrive through submitList and are diffed with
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.model.FileNode
import app.ui.adapter.diff.WallpaperFileDiffCallback
import com.dalrevio.ready2wall.R
import androidx.recyclerview.widget.ListAdapter
import coil.Coil
import coil.request.LoadRequestBuilder

class SavedWallpaperAdapter(
        val context: Context,
        val clickListener: (FileNode) -> Unit,
        val onApply: (FileNode) -> Unit,
        val onShare: (FileNode) -> Unit,
        val onFavourite: (FileNode) -> Unit,
        val onUnFavourite: (FileNode) -> Unit,
        val onDelete: (FileNode) -> Unit
) : ListAdapter<FileNode, RecyclerView.ViewHolder>(WallpaperFileDiffCallback()) {

    class SavedWallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wallpaperImage: ImageView = itemView.findViewById(ResourceIds.wallpaperImageView)
        val actionsButton: ImageButton = itemView.findViewById(ResourceIds.actionsButton)
        val favouriteButton: ImageButton = itemView.findViewById(ResourceIds.favouriteButton)
        val deleteButton: ImageButton = itemView.findViewById(ResourceIds.deleteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return layoutInflater
                .inflate(R.layout.item_saved_all_wallpaper, parent, false)
                .let { SavedWallpaperViewHolder(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as SavedWallpaperViewHolder)
        val wallpaper = getItem(position)

        // Load the saved file into the preview with a crossfade
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(viewHolder.wallpaperImage.context, imageLoader.defaults)
        request.data(wallpaper.file)
        request.target(viewHolder.wallpaperImage)
        request.crossfade(true)
        imageLoader.load(request.build())
        // Kind 0 makes the shared listener class call clickListener for the preview tap.
        viewHolder.wallpaperImage.setOnClickListener(SavedWallpaperClickListener(0, this, wallpaper))

        // When directory is true, the item shows a filled heart and hides delete; when false, an
        // outline heart and a visible delete button. Both branches set both properties because
        // holders are recycled, and a holder last bound with directory true would otherwise keep a
        // hidden delete button.
        if (wallpaper.directory) {
            viewHolder.favouriteButton.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.context, R.drawable.ic_heart))
            viewHolder.deleteButton.visibility = View.GONE
        } else {
            viewHolder.favouriteButton.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.context, R.drawable.ic_heart_outline))
            viewHolder.deleteButton.visibility = View.VISIBLE
        }

        // A new PopupMenu is built on every bind, anchored to the actions button; it appears only
        // when SavedMenuOpenListener receives a click.
        val popup = PopupMenu(context, viewHolder.actionsButton)
        popup.menuInflater.inflate(R.menu.menu_saved_wallpaper, popup.menu)
        popup.setOnMenuItemClickListener(SavedMenuItemClickListener(this, wallpaper))

        viewHolder.actionsButton.setOnClickListener(SavedMenuOpenListener(popup))
        // Kind 1 toggles the favourite; the listener reads directory when clicked to choose
        // onFavourite or onUnFavourite.
        viewHolder.favouriteButton.setOnClickListener(SavedWallpaperClickListener(1, this, wallpaper))
        // Kind 2 calls onDelete. The button is hidden for items whose directory is true, so only
        // the others can reach it.
        viewHolder.deleteButton.setOnClickListener(SavedWallpaperClickListener(2, this, wallpaper))
    }
}
