package com.dalrevio.ready2wall

import android.app.Application
import android.os.RemoteException
import app.core.AppGlobals
import app.network.resource.AppExecutors
import app.core.api.WebService
import app.data.dao.CategoryDaoImpl
import app.data.dao.PromotionDaoImpl
import app.data.dao.SortingDaoImpl
import app.data.dao.SortingTimeDaoImpl
import app.network.resource.LiveDataCallAdapterFactory
import app.remoteconfig.fetch.RemoteConfigLoader
import app.data.repository.CacheSorter
import app.data.repository.DataSources
import app.data.repository.RepositoryComponents
import app.data.repository.WallpaperRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrevio.ready2wall.database.Ready2WallDatabase
import com.dalrevio.ready2wall.database.Ready2WallDatabase_Impl
import d.e.b.c.g.a.c0
import d.e.b.c.g.a.d0
import d.e.b.c.g.a.db
import d.e.b.c.g.a.hm2
import d.e.b.c.g.a.jb
import d.e.b.c.g.a.jm2
import d.e.b.c.g.a.km2
import d.e.b.c.g.a.yj2
import d.e.b.e.a.g.b
import d.e.b.e.a.g.d_2
import i.b.m.h
import k.b.k.l_2
import k.b.k.m_2
import k.t.j_2
import q.a0
import q.y
import t.e0
import t.i0

/**
 * Builds every app-wide dependency once and publishes it through AppGlobals; everything is
 * assigned before super.onCreate runs at the end.
 */
class Ready2WallApplication : Application() {

    @Suppress("LocalVariableName")
    override fun onCreate() {

        // When adInfo.b() is true, onCreate returns here and none of the setup below runs,
        // including super.onCreate. An exception from the lookup is only printed and setup
        // continues.
        try {
            val adInfo = b.a(this) as d_2
            if (adInfo.b()) return
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // Starts empty, so the stored preference is always read; a missing or null value becomes
        // "".
        var themePreference = ""

        if (themePreference.isEmpty()) {
            val key = getString(R.string.preferences_themePreference_key)
            themePreference = j_2.a(this)
                .getString(key, "") ?: ""
        }

        // Only an exact match with the light value selects 1; an empty or unknown value selects 2.
        if (themePreference == getString(R.string.preferences_themePreference_value_light))
            l_2.n(1)
        else
            l_2.n(2)

        // Mobile Ads initialization
        val appId = getString(R.string.admob_appId)
        val adsSettingManager = hm2.c()
        // The flag d_5 is set inside the lock before any work, so a second caller skips
        // initialization. It also stays set if the RemoteException path is taken, so there is no
        // retry.
        synchronized(adsSettingManager.b) {
            if (!adsSettingManager.d_5 && !adsSettingManager.e) {
                adsSettingManager.d_5 = true
                try {
                    // Created on first use and reused afterwards.
                    if (db.b == null) {
                        db.b = db()
                    }
                    db.b.a(this, appId)
                    adsSettingManager.b(this)
                    adsSettingManager.c.N5(jb())
                    adsSettingManager.c.Q0()
                    adsSettingManager.c.r8(appId, d.e.b.c.e.b(jm2(adsSettingManager, this)))
                    // -1 in both fields is treated as "nothing set", so the configuration is only
                    // sent when at least one field differs. A failure here is logged without
                    // aborting the rest.
                    if (adsSettingManager.g.a != -1 || adsSettingManager.g.b != -1) {
                        val requestConfiguration = adsSettingManager.g
                        try {
                            adsSettingManager.c.G1(d.e.b.c.g.a.e(requestConfiguration))
                        } catch (e1 : RemoteException) {
                            d0.T4("Unable to set request configuration parcel.", e1)
                        }
                    }
                    c0.a(this)
                    // km2 is installed only when the flag check fails and a() does not end in "0".
                    if (!yj2.j.f.a(c0.G2) && !adsSettingManager.a().endsWith("0")) {
                        d0.l5("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        adsSettingManager.h = km2(adsSettingManager)
                    }
                } catch (e1 : RemoteException) {
                    d0.Z4("MobileAdsSettingManager initialization failed", e1)
                }
            }
        }

        AppGlobals.context = this
        AppGlobals.firebaseAnalytycs = FirebaseAnalytics.getInstance(this)

        // Networking related
        val httpLoggingInterceptor = q.m0.a()
        httpLoggingInterceptor.b_3 = q.m0.a.a_2.BODY

        val okHttpClientBuilder = a0.a()
        okHttpClientBuilder.c_3.add(httpLoggingInterceptor)
        // One client with the logging interceptor is shared by both Retrofit instances below.
        val okHttpClient = a0(okHttpClientBuilder)

        // Json configuration derived from the default one
        val jsonConfiguration = i.b.m.a.b.a
        val prettyPrint = jsonConfiguration.e
        val prettyPrintIndent = jsonConfiguration.f
        val useArrayPolymorphism = jsonConfiguration.h
        val classDiscriminator = jsonConfiguration.i_3
        // These checks reject invalid setting combinations with IllegalArgumentException, which
        // would abort onCreate. Array polymorphism needs discriminator "type". Without pretty
        // print, the indent must stay the four-space default. With pretty print, an indent of "\t"
        // passes and "--" fails.
        require(!useArrayPolymorphism || classDiscriminator == "type") {
            "Class discriminator should not be specified when array polymorphism is specified"
        }
        if (!prettyPrint) {
            require(prettyPrintIndent == "    ") {
                "Indent should not be specified when default printing mode is used"
            }
        } else if (prettyPrintIndent != "    ") {
            val allWhitespace = prettyPrintIndent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
            require(allWhitespace) {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + prettyPrintIndent
            }
        }
        // The three literal true arguments replace the matching defaults; every other field is
        // copied from the default configuration.
        val json = h(
            i.b.m.p.c(
                jsonConfiguration.a_5, true, true, jsonConfiguration.d_5, prettyPrint, prettyPrintIndent,
                jsonConfiguration.g_3, useArrayPolymorphism, classDiscriminator, true, jsonConfiguration.k
            )
        )
        // Both converter factories use this media type and the same json instance.
        val jsonMediaType = y.a.a("application/json")

        // Calls through this instance go to the OAuth host; the instance below targets the public
        // host. They share the client and JSON setup, and each gets its own adapter and converter
        // factory.
        val retrofitOAuthBuilder = e0.b()
        retrofitOAuthBuilder.a("https://oauth.reddit.com")
        i0.b(okHttpClient, "client == null")
        i0.b(okHttpClient, "factory == null")
        retrofitOAuthBuilder.b = okHttpClient
        val oAuthCallAdapterFactory = LiveDataCallAdapterFactory()
        i0.b(oAuthCallAdapterFactory, "factory == null")
        retrofitOAuthBuilder.e.add(oAuthCallAdapterFactory)
        val oAuthConverterFactory = d.f.a.a.a.a.b(jsonMediaType, d.f.a.a.a.a.d_2.a(json))
        i0.b(oAuthConverterFactory, "factory == null")
        retrofitOAuthBuilder.d.add(oAuthConverterFactory)
        val retrofitOAuth = retrofitOAuthBuilder.b()

        val retrofitBuilder = e0.b()
        retrofitBuilder.a("https://www.reddit.com")
        i0.b(okHttpClient, "client == null")
        i0.b(okHttpClient, "factory == null")
        retrofitBuilder.b = okHttpClient
        val callAdapterFactory = LiveDataCallAdapterFactory()
        i0.b(callAdapterFactory, "factory == null")
        retrofitBuilder.e.add(callAdapterFactory)
        val converterFactory = d.f.a.a.a.a.b(jsonMediaType, d.f.a.a.a.a.d_2.a(json))
        i0.b(converterFactory, "factory == null")
        retrofitBuilder.d.add(converterFactory)
        val retrofit = retrofitBuilder.b()

        // Database creation
        val databaseBuilder = m_2.i_2.v(this, Ready2WallDatabase::class.java, "Ready2WallDB")
        databaseBuilder.j = false
        databaseBuilder.k_3 = true
        val database = databaseBuilder.b()

        val appExecutors = AppExecutors()

        val remoteConfigLoader = RemoteConfigLoader()

        // Both services implement the same WebService interface, so the host a call reaches
        // depends only on which instance RepositoryComponents uses.
        val oAuthWebServiceInstance = retrofitOAuth.b(WebService::class.java)
        val webServiceInstance = retrofit.b(WebService::class.java)

        val subredditDao = database.getSubredditDao()

        // The remaining DAOs are created lazily on the generated database instance
        val impl = database as Ready2WallDatabase_Impl
        // Lazy DAO creation with double-checking. The field is read without a lock first; creation
        // happens under the lock on impl, and the re-check there ensures at most one instance per
        // DAO. The same pattern is repeated for each DAO below.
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
        val promotionDao = impl.promotionDao ?: synchronized(impl) {
            if (impl.promotionDao == null) {
                impl.promotionDao = PromotionDaoImpl(impl)
            }
            impl.promotionDao
        }

        val repositoryComponents = RepositoryComponents(
            this,
            oAuthWebServiceInstance,
            webServiceInstance,
            appExecutors,
            subredditDao,
            categoryDao,
            sortingDao,
            sortingTimeDao,
            promotionDao,
            remoteConfigLoader
        )

        AppGlobals.wallpapersListRepository = repositoryComponents

        AppGlobals.savedWallpapersRepository = CacheSorter()

        AppGlobals.wallpaperRepository = WallpaperRepository(subredditDao = database.getSubredditDao())

        AppGlobals.otherAppsRepository = DataSources(
            appExecutors,
            database.getPostDao(),
            remoteConfigLoader
        )

        // Runs last, after every AppGlobals field is set.
        super.onCreate()

    }

}
