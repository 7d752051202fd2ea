/*
 * Loads one app promotion from Firebase Remote Config and caches it in the Room table
 * appPromotion, which it exposes as LiveData. The overrides work on the generated PromotionDaoImpl
 * directly, through its db, deleteAllStatement and insertionAdapter. They repeat the query and
 * transaction steps that Room would otherwise run inside DAO methods. shouldFetch always returns
 * true, so each load fetches the remote config.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.PromotionDaoImpl
import app.data.dao.PromotionQuery
import app.model.AppPromotion
import app.model.wrapper.PromotionHolder
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkBoundResource
import app.remoteconfig.fetch.PromotionListener
import com.google.android.gms.tasks.TaskExecutors

class AppPromotionResource(
        val dependencies: RepositoryComponents,
        appExecutors: AppExecutors):
        NetworkBoundResource<AppPromotion, PromotionHolder>(appExecutors) {

    override fun shouldFetch(data: AppPromotion?) = true

    override fun loadFromDb(): LiveData<AppPromotion> {
        // The cast throws ClassCastException if appPromotionDao is any implementation other than
        // PromotionDaoImpl.
        val dao = dependencies.appPromotionDao as PromotionDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM appPromotion", 0)
        // With inTransaction false, the invalidation tracker reruns PromotionQuery whenever
        // appPromotion changes, so the delete and insert in saveCallResult reach observers.
        return dao.db.invalidationTracker.createLiveData(arrayOf("appPromotion"), false, PromotionQuery(dao, query))
    }

    override fun createCall(): LiveData<ApiResponse<PromotionHolder>> {
        val loader = dependencies.firebaseService
        val result = MutableLiveData<ApiResponse<PromotionHolder>>()
        // the listener publishes the loaded promotion into result
        loader.firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, PromotionListener<Boolean>(loader, result))
        // The LiveData is returned empty; it only gets a value once fetchAndActivate completes and
        // the listener, running on the main thread, publishes into it.
        return result
    }

    override fun onFetchFailed() {}


    /**
     * The delete and the insert commit in separate transactions, so if the insert throws, the
     * table is left empty.
     */
    override fun saveCallResult(item: PromotionHolder) {
        val dao = dependencies.appPromotionDao as PromotionDaoImpl

        // clear the stored promotion before saving the fresh one
        dao.db.assertNotSuspendingTransaction()
        // The statement is released in finally, so it goes back to deleteAllStatement even when
        // the delete throws.
        val statement = dao.deleteAllStatement.acquire()
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteAllStatement.release(statement)
        }

        val promotion = item.promotion
        // Fields are copied one by one from the remote promotion into the Room entity.
        val appPromotion = AppPromotion(
                appName = promotion.appName,
                appDescription = promotion.appDescription,
                appPackageName = promotion.appPackageName,
                imageLink = promotion.imageLink,
                downloadButton = promotion.downloadButton,
                shareButton = promotion.shareButton,
                noThanksButton = promotion.noThanksButton
        )
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            dao.insertionAdapter.insert(appPromotion)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }

    }

}
