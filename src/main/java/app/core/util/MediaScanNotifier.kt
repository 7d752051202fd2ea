/*
 * The scan starts as soon as an instance is built, and the instance keeps nothing. The callback is
 * null, so the caller is never told when the scan ends; the MIME type is always image/jpeg.
 */
package app.core.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Tells the media scanner about a newly written image, so galleries list it.
 */
class MediaScanNotifier(context: Context, file: File) {
    init {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
    }
}
