package app.network.resource

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * A convenience helper class which controls how often to do a particular operation (except the very first operation).
 *
 * @param <KEY> identifier type
 * @param timeout How often to do the operation
 * @param timeUnit TimeUnit for the timeout
 */
class RateLimiter<KEY> (timeout : Int, timeUnit : TimeUnit) {

    val timestamps = ArrayMap<KEY, Long>() //key is a data identifier and value is the last fetch timestamp
    /**
     * For example, RateLimiter(10, TimeUnit.MINUTES) gives 600000.
     */
    val timeoutMillis : Long = timeUnit.toMillis(timeout.toLong())

    /**
     * Returns true if we should be fetching the data with the given key,
     * i.e. it was never fetched or the last fetch is older than timeoutMillis.
     */
    @Synchronized
    fun shouldFetch(key : KEY) : Boolean {
        val lastFetchTimeStamp = timestamps.getOrDefault(key, null)
        // uptimeMillis stops during deep sleep and restarts at boot, and timestamps live only in
        // memory, so every key is fetched again after a restart.
        val now : Long = SystemClock.uptimeMillis()

        // The first check for a key always passes; the time is recorded when the fetch is allowed,
        // not when it finishes.
        if (lastFetchTimeStamp == null) {
           timestamps.put(key, now)
            return true
        }else if (now - lastFetchTimeStamp > timeoutMillis) {
           timestamps.put(key, now)
            return true
        }
        return false
    }

    @Synchronized
    fun reset(key : KEY) {
        // After this call, the next shouldFetch for this key returns true.
        timestamps.remove(key)
    }

}
