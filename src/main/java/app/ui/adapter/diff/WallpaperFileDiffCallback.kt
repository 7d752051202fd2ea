package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.FileNode

class WallpaperFileDiffCallback : DiffUtil.ItemCallback<FileNode>() {

    // A row whose neighbours changed counts as a new item, so its listeners get the new links.
    override fun areItemsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path
            && oldItem.left?.file == newItem.left?.file && oldItem.right?.file == newItem.right?.file

    /**
     * The path is the whole comparison, so a file changed at the same path isn't rebound.
     */
    override fun areContentsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path

}
