/*
 * Handles clicks on the download and share buttons of OtherAppAdapter rows, choosing by kind
 * between opening the app's link and sharing it.
 */
package app.ui.adapter

import android.view.View
import app.model.AppInfo

class OtherAppClickListener(
        private val kind: Int,
        private val that: Any,
        private val other: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // that and other are typed Any, so each branch casts them back to the view holder and
            // the AppInfo that OtherAppAdapter passes in.
            0 -> (that as OtherAppAdapter.OtherAppViewHolder).itemView.context.openUrl((other as AppInfo).link)
            1 -> (other as AppInfo).share((that as OtherAppAdapter.OtherAppViewHolder).itemView.context)
        }
    }
}
