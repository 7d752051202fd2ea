package app.data.dao

/**
 * Callers cast it to OtherAppsDaoImpl and use its statements directly, so it declares no members.
 */
interface OtherAppsDao {
}
