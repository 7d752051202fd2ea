package app.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.FileNode

class WallpaperFileDiffCallback : DiffUtil.ItemCallback<FileNode>() {

    override fun areItemsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path

    /**
     * The path is the whole comparison, so a file changed at the same path isn't rebound.
     */
    override fun areContentsTheSame(oldItem: FileNode, newItem: FileNode): Boolean = oldItem.file.path == newItem.file.path

}
