/*
 * Matches Category rows by id and highlighted, so toggling highlighted reads as a removal plus an
 * insertion. Contents use the same test, so matched rows never rebind.
 */
package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.Category

class WallpaperFolderDiffCallback : DiffUtil.ItemCallback<Category>() {

    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem.id == newItem.id && oldItem.highlighted == newItem.highlighted

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem.id == newItem.id && oldItem.highlighted == newItem.highlighted

}
