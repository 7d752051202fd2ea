package app.data.dao

/**
 * Callers cast it to PromotionDaoImpl and use its statements directly, so it declares no members.
 */
interface AppPromotionDao {
}
