/*
 * Sorts cache files oldest first by modification time and turns them into FileNode objects, each
 * linked to its neighbours.
 */
package app.data.repository

import app.model.FileNode
import java.io.File
import java.util.Collections

class CacheSorter {
    /**
     * The sort is in place and ascending, so the oldest file comes first. Lists of zero or one
     * element are left as they are.
     */
    fun sortByModified(files: MutableList<CacheFile>) {
        if (files.size > 1) {
            Collections.sort(files, LastModifiedComparator)
        }
    }
    private object LastModifiedComparator: Comparator<CacheFile> {
        override fun compare(left: CacheFile, right: CacheFile): Int {
            // File.lastModified returns 0 for a file that does not exist, so such files sort
            // first.
            val f1: Long = left.file.lastModified()
            val f2: Long = right.file.lastModified()
            return if (f1 < f2) -1 else if (f1 == f2) 0 else 1
        }
    }
    fun toCacheFiles(files: List<CacheFile>) : List<FileNode> {
        val nodes: MutableList<FileNode> = ArrayList()

        // link each node with its predecessor in both directions
        for (i in files.indices) {
            val previousNode = nodes.lastOrNull()
            val currentNode = FileNode(files[i].file, files[i].isDirectory, null, null)

            // For three files, node 0 gets left null, node 1 gets left node 0, and node 0 gets
            // right node 1. The last node keeps right null.
            currentNode.left = previousNode
            previousNode?.right = currentNode
            nodes.add(currentNode)
        }
        return nodes;
    }
    class CacheFile(val file: File, val isDirectory: Boolean)
}
