/*
 * Matches Option rows by id and enabled together, so toggling enabled is reported as a removal
 * plus an insertion rather than a change.
 */
package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.Option

class SortingDiffCallback : DiffUtil.ItemCallback<Option>() {

    override fun areItemsTheSame(oldItem: Option, newItem: Option) = oldItem.id == newItem.id && oldItem.enabled == newItem.enabled

    override fun areContentsTheSame(oldItem: Option, newItem: Option) = oldItem.id == newItem.id && oldItem.enabled == newItem.enabled

}
