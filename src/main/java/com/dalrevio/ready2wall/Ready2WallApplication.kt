/*
 * Builds the app's object graph once at process start and publishes it through AppGlobals.
 * onCreate runs in a fixed order. First comes a split-install check that can end startup, then the
 * night-mode choice from saved preferences, then ad and analytics setup. After that, one OkHttp
 * client and one Json instance are shared by two Retrofit instances built over the same
 * WallpaperApi interface. A Room database supplies the DAOs, four of them created lazily on the
 * generated implementation class, and the repositories built from these pieces are stored in
 * AppGlobals fields for the rest of the app to read.
 */
package com.dalrevio.ready2wall

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.RemoteException
import app.core.AppGlobals
import app.network.resource.AppExecutors
import app.data.dao.CategoryDaoImpl
import app.data.dao.PromotionDaoImpl
import app.data.dao.SortingDaoImpl
import app.data.dao.SortingTimeDaoImpl
import app.network.resource.LiveDataCallAdapterFactory
import app.remoteconfig.fetch.RemoteConfigLoader
import app.remoteconfig.fetch.WallpaperApi
import app.data.repository.CacheSorter
import app.data.repository.DataSources
import app.data.repository.RepositoryComponents
import app.data.repository.WallpaperRepository
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dalrevio.ready2wall.database.Ready2WallDatabase
import com.dalrevio.ready2wall.database.Ready2WallDatabase_Impl
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class Ready2WallApplication : Application() {

    @Suppress("LocalVariableName")
    override fun onCreate() {

        // A failure inside the split check is only logged, and startup goes on as if no split were
        // missing.
        try {
            val missingSplitsManager = MissingSplitsManagerFactory.create(this)
            // When this reports true, onCreate returns at once, so nothing below runs: no theme,
            // no AppGlobals fields and no super.onCreate.
            if (missingSplitsManager.disableAppIfMissingRequiredSplits()) return
        } catch (e : Exception) {
            e.printStackTrace()
        }

        var themePreference = ""

        if (themePreference.isEmpty()) {
            val key = getString(R.string.preferences_themePreference_key)
            themePreference = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(key, "") ?: ""
        }

        // Only an exact match with the light value turns night mode off; any other stored text, or
        // no stored value at all, selects night mode.
        if (themePreference == getString(R.string.preferences_themePreference_value_light))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Mobile Ads initialization
        val appId = getString(R.string.admob_appId)
        MobileAds.initialize(this, appId)

        AppGlobals.context = this
        AppGlobals.firebaseAnalytycs = FirebaseAnalytics.getInstance(this)

        // Networking related
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Headers (the bearer token among them) and bodies go to the log only in a debuggable build.
        val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        httpLoggingInterceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        // One client carries the logging interceptor and is shared by both Retrofit instances, so
        // the log level applies to OAuth and plain calls alike.
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
        val okHttpClient = okHttpClientBuilder.build()

        // Json configuration derived from the default one
        val jsonConfiguration = Json.Default.configuration
        val prettyPrint = jsonConfiguration.prettyPrint
        val prettyPrintIndent = jsonConfiguration.prettyPrintIndent
        val useArrayPolymorphism = jsonConfiguration.useArrayPolymorphism
        val classDiscriminator = jsonConfiguration.classDiscriminator
        // Re-validates the default configuration before it is copied: array polymorphism is
        // accepted only with the class discriminator "type", and a non-pretty configuration must
        // keep the four-space indent.
        require(!useArrayPolymorphism || classDiscriminator == "type") {
            "Class discriminator should not be specified when array polymorphism is specified"
        }
        if (!prettyPrint) {
            require(prettyPrintIndent == "    ") {
                "Indent should not be specified when default printing mode is used"
            }
        } else if (prettyPrintIndent != "    ") {
            // Example: prettyPrint true with indent "\t\t" passes, while "--" fails the require
            // below, which appends the indent to its message.
            val allWhitespace = prettyPrintIndent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
            require(allWhitespace) {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + prettyPrintIndent
            }
        }
        // Copies the defaults and loosens parsing: unknown response fields are skipped instead of
        // failing, lenient mode accepts input such as unquoted strings, and NaN and Infinity are
        // allowed as floating values.
        val json = Json(Json.Default) {
            ignoreUnknownKeys = true
            isLenient = true
            allowSpecialFloatingPointValues = true
        }
        val jsonMediaType = "application/json".toMediaType()

        val retrofitOAuthBuilder = Retrofit.Builder()
        // Both Retrofit instances read the same system property, so setting it points OAuth and
        // plain calls at one base URL; only the fallback hosts differ.
        retrofitOAuthBuilder.baseUrl(System.getProperty("ready2wall.api.url", "https://oauth.reddit.com"))
        retrofitOAuthBuilder.client(okHttpClient)
        // Each Retrofit gets its own call adapter and converter factory, but both converters are
        // built from the same json and media type.
        val oAuthCallAdapterFactory = LiveDataCallAdapterFactory()
        retrofitOAuthBuilder.addCallAdapterFactory(oAuthCallAdapterFactory)
        val oAuthConverterFactory = json.asConverterFactory(jsonMediaType)
        retrofitOAuthBuilder.addConverterFactory(oAuthConverterFactory)
        val retrofitOAuth = retrofitOAuthBuilder.build()

        // This second instance differs from the first only in its fallback host.
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(System.getProperty("ready2wall.api.url", "https://www.reddit.com"))
        retrofitBuilder.client(okHttpClient)
        val callAdapterFactory = LiveDataCallAdapterFactory()
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = json.asConverterFactory(jsonMediaType)
        retrofitBuilder.addConverterFactory(converterFactory)
        val retrofit = retrofitBuilder.build()

        // Database creation
        val databaseBuilder = Room.databaseBuilder(this, Ready2WallDatabase::class.java, "Ready2WallDB")
        // When the schema version changes without a migration, Room drops and recreates the
        // tables, so stored rows are lost instead of the open failing.
        databaseBuilder.fallbackToDestructiveMigration()
        val database = databaseBuilder.build()

        val appExecutors = AppExecutors()

        val remoteConfigLoader = RemoteConfigLoader()

        // Both services implement WallpaperApi; only the Retrofit they come from decides which
        // host a call reaches.
        val oAuthWebServiceInstance = retrofitOAuth.create(WallpaperApi::class.java)
        val webServiceInstance = retrofit.create(WallpaperApi::class.java)

        val subredditDao = database.getSubredditDao()

        // The remaining DAOs are created lazily on the generated database instance
        val impl = database as Ready2WallDatabase_Impl
        // Double-checked creation: the field is read without the lock, then rechecked inside
        // synchronized(impl) so two threads cannot each install a DAO. The first call creates
        // CategoryDaoImpl, and later reads return the stored one without locking. The three blocks
        // below follow the same pattern.
        val categoryDao = impl.categoryDao ?: synchronized(impl) {
            if (impl.categoryDao == null) {
                impl.categoryDao = CategoryDaoImpl(impl)
            }
            impl.categoryDao
        }
        val sortingDao = impl.sortingDao ?: synchronized(impl) {
            if (impl.sortingDao == null) {
                impl.sortingDao = SortingDaoImpl(impl)
            }
            impl.sortingDao
        }
        val sortingTimeDao = impl.sortingTimeDao ?: synchronized(impl) {
            if (impl.sortingTimeDao == null) {
                impl.sortingTimeDao = SortingTimeDaoImpl(impl)
            }
            impl.sortingTimeDao
        }
        val promotionDao = impl.appPromotionDao ?: synchronized(impl) {
            if (impl.appPromotionDao == null) {
                impl.appPromotionDao = PromotionDaoImpl(impl)
            }
            impl.appPromotionDao
        }

        // The two WallpaperApi arguments share a type, so swapping their order still compiles but
        // sends each call to the other host.
        val repositoryComponents = RepositoryComponents(
            this,
            oAuthWebServiceInstance,
            webServiceInstance,
            remoteConfigLoader,
            subredditDao,
            categoryDao,
            sortingDao,
            sortingTimeDao,
            promotionDao,
            appExecutors
        )

        AppGlobals.wallpapersListRepository = repositoryComponents

        AppGlobals.savedWallpapersRepository = CacheSorter()

        AppGlobals.wallpaperRepository = WallpaperRepository(wallpaperDao = database.getSubredditDao())

        // The same remoteConfigLoader and appExecutors instances are also shared with
        // RepositoryComponents above.
        AppGlobals.otherAppsRepository = DataSources(
            remoteConfigLoader,
            database.getPostDao(),
            appExecutors
        )

        // Runs last, after every AppGlobals field is set; on the early return above it is never
        // reached.
        super.onCreate()

    }

}
