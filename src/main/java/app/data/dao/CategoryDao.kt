package app.data.dao

/**
 * Callers cast it to CategoryDaoImpl and use its statements directly, so it declares no members.
 */
interface CategoryDao {
}
