/*
 * Handles a click on a link inside an alert dialog. It opens the stored URL with an ACTION_VIEW
 * intent from the list fragment's activity, shows a long toast if that fails, and then cancels the
 * dialog in either case.
 */
package app.ui.callback

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

/**
 * The listener for an url link shown in a dialog.
 *
 */
class UrlLinkClickListener : View.OnClickListener {

    private val listFragment: WallpapersListFragment
    private val url: String
    private val dialog: AlertDialog

    constructor(listFragment: WallpapersListFragment, url: String, dialog: AlertDialog) {
        this.listFragment = listFragment
        this.url = url
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        val context = listFragment.mainActivity
        // Any exception, such as no installed app being able to view the URI, is caught, so the
        // dialog below is still cancelled.
        try {
            // Open the url
            val openURL = Intent(android.content.Intent.ACTION_VIEW)
            openURL.data = Uri.parse(url)
            context.startActivity(openURL)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(context, context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show()
        }

        // Close the dialog
        dialog.cancel()
    }

}
