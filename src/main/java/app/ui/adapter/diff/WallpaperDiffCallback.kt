/*
 * Diffs Wallpaper rows by imageUrl alone, for both identity and contents, so changes to other
 * fields cause no rebind.
 */
package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.Wallpaper

class WallpaperDiffCallback : DiffUtil.ItemCallback<Wallpaper>() {

    override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper) = oldItem.imageUrl == newItem.imageUrl

    override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper) = oldItem.imageUrl == newItem.imageUrl

}
