package app.data.dao

/**
 * Callers cast it to SortingTimeDaoImpl and use its statements directly, so it declares no members.
 */
interface SortingTimeDao {
}
