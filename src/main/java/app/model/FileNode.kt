/*
 * A serializable binary-tree node holding a file, a directory flag and optional left and right
 * child links.
 */
package app.model

import java.io.File
import java.io.Serializable

class FileNode(
        var file: File,
        var directory: Boolean,
        left: FileNode?,
        right: FileNode?
) : Serializable {
    // The links always start empty, whatever is passed in
    var left: FileNode? = null
    var right: FileNode? = null
}
