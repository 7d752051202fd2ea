package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.model.AppInfo
import com.dalrevio.ready2wall.R

class OtherAppClickListener(
        private val kind: Int,
        private val that: Any,
        private val other: Any
) : View.OnClickListener {

    /**
     * For kind 0, that must be the OtherAppViewHolder and other the AppInfo, or the casts throw
     * ClassCastException on click.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> (that as OtherAppAdapter.OtherAppViewHolder).itemView.context.openUrl((other as AppInfo).link)
            1 -> (other as AppInfo).share((that as OtherAppAdapter.OtherAppViewHolder).itemView.context)
        }
    }
}

/** Opens the link in a viewer; if no app can open it, a toast says so. */
private fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this, getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
    }
}

/** Shares the app's name and link as text through a chooser. */
private fun AppInfo.share(context: Context) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download $appName: $link")
    context.startActivity(Intent.createChooser(sharingIntent, "Share"))
}
