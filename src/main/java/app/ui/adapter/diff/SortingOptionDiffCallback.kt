/*
 * Diffs AppInfo rows by appName alone, for both identity and contents, so changes to other fields
 * cause no rebind.
 */
package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.AppInfo

class SortingOptionDiffCallback : DiffUtil.ItemCallback<AppInfo>() {

    override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo) = oldItem.appName == newItem.appName

    override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo) = oldItem.appName == newItem.appName

}
