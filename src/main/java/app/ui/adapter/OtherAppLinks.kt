/*
 * Extension helpers for app links. openUrl sends an ACTION_VIEW intent for any link string. share
 * sends plain text built from the app's name and link through a chooser.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.model.AppInfo
import com.dalrevio.ready2wall.R

/** Opens the link in a viewer; if no app can open it, a toast says so. */
internal fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this, getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
    }
}

/** Shares the app's name and link as text through a chooser. */
internal fun AppInfo.share(context: Context) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download $appName: $link")
    // Because the chooser wraps this intent, the tests read the text back from the chooser's
    // EXTRA_INTENT.
    context.startActivity(Intent.createChooser(sharingIntent, "Share"))
}
