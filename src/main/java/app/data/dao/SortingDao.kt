/*
 * get returns the options as LiveData to observe, not as a one-off list.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import app.model.Option

/**
 * The sorting options; SortingDaoImpl implements it.
 */
interface SortingDao {
    fun deleteAll()

    fun insert(vararg options: Option)

    fun get(): LiveData<List<Option>>
}
