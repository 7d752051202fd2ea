/*
 * Matches Tag rows by id and selected together, so toggling selected shows up as a removal plus an
 * insertion, not a change.
 */
package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.Tag

class SortingTimeDiffCallback : DiffUtil.ItemCallback<Tag>() {

    override fun areItemsTheSame(oldItem: Tag, newItem: Tag) = oldItem.id == newItem.id && oldItem.selected == newItem.selected

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag) = oldItem.id == newItem.id && oldItem.selected == newItem.selected

}
