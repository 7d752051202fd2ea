/*
 * Handles the promotion dialog's share button by offering a plain-text message with the app name
 * and store link through the system chooser. It then closes the dialog.
 */
package app.ui.callback

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.model.AppPromotion
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class ShareClickListener(private val fragment: WallpapersListFragment,
                         private val promotion: AppPromotion,
                         private val storeUrl: String,
                         private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // Example: with name "Foo", the text sent is "Download Foo: " followed by the store URL.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download ${promotion.appName}: $storeUrl")
        fragment.requireContext().startActivity(Intent.createChooser(sharingIntent, "Share"))
        // The dialog is cancelled only after the chooser has been started.
        dialog.cancel()
    }
}
