/*
 * Ends the share flow: on the main thread it hides the activity's progress dialog and starts the
 * chooser intent through the fragment that began the share.
 */
package app.ui.callback

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWallpaperLaunchTask(
    val scope: CoroutineScope,
    val intent: Intent,
    val imageCallback: ShareWallpaperImageCallback
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            val fragment = imageCallback.loadTask.task.fragment
            fragment.mainActivity.hideProgressDialog()
            fragment.startShareIntent(intent)
        }
    }
}
