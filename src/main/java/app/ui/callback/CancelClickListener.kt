/*
 * Cancels the wrapped dialog whenever the view carrying this listener is clicked.
 */
package app.ui.callback

import android.app.AlertDialog
import android.view.View

class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
