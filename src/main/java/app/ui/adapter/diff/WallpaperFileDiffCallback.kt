package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.FileNode

class WallpaperFileDiffCallback : DiffUtil.ItemCallback<FileNode>() {

    override fun areItemsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path

    /**
     * The path and the neighbours' paths are compared, so a row whose links changed is rebound.
     */
    override fun areContentsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path
            && oldItem.left?.file == newItem.left?.file && oldItem.right?.file == newItem.right?.file

}
