/*
 * Serves a mock Reddit API over HTTPS on the loopback address, and gives tests helpers to start
 * the app, block media-store writes and wait for work on other threads. install must run once
 * before the app reads its API URL: it builds a trust store, starts the server and publishes the
 * base URL. From then on, every request is recorded and routed by answer to a token, image or
 * listing reply. Tests shape replies through posts, pageSize and tokenResponse, and reset puts
 * them back.
 */
package com.dalrevio.ready2wall.support

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.dalrevio.ready2wall.activity.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Reddit API for tests: a MockWebServer on 127.0.0.1 speaking TLS with a certificate that the
 * JVM trusts, pointed at through the app's `ready2wall.api.url` setting. [install] must run in a
 * @BeforeClass, since Robolectric creates the Application before each test. All test classes share
 * one sandbox (no per-class @Config), so this object and its server are shared too. Listings come from
 * [posts] (subreddit → post JSON objects), paged by `after`; images are small PNGs.
 */
object TestApi {
    private val certificate = HeldCertificate.Builder().rsa2048().addSubjectAlternativeName("127.0.0.1").build()
    val server = MockWebServer()
    val posts = mutableMapOf<String, List<JSONObject>>()
    /**
     * Copy-on-write because the server's threads append while tests read on the main thread.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * A factory rather than one response, so each token request gets a new MockResponse and tests
     * can swap the answer.
     */
    var tokenResponse: () -> MockResponse = {
        MockResponse().setBody("""{"access_token":"test-token","token_type":"bearer","expires_in":3600}""")
    }
    var pageSize = 100
    private var started = false
    val baseUrl: String get() = "https://127.0.0.1:${server.port}"

    /**
     * Only the first call does anything; the trust-store properties must be set before the JVM's
     * default trust manager is first built, since it reads them then.
     */
    fun install() {
        if (started) return
        started = true
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("test-api", certificate.certificate)
        // The PKCS12 store holds only the test certificate and is deleted when the JVM exits.
        val file = File.createTempFile("test-api", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val handshake = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        // The JDK's TLS must set itself up before Robolectric installs Conscrypt for the test.
        handshake.sslContext().createSSLEngine()
        server.useHttps(handshake.sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return answer(request)
            }
        }
        // Port 0 lets the system pick a free port, so baseUrl is read only after start and then
        // published for the app.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("ready2wall.api.url", baseUrl)
    }

    /**
     * The server, its dispatcher and certificate stay; only per-test data returns to defaults.
     */
    fun reset() {
        posts.clear()
        requests.clear()
        pageSize = 100
        tokenResponse = { MockResponse().setBody("""{"access_token":"test-token","token_type":"bearer","expires_in":3600}""") }
    }

    /** A post that passes the app's filter; [extra] overrides fields. */
    fun post(id: String, title: String = "Wallpaper $id", extra: Map<String, Any?> = emptyMap()): JSONObject =
            JSONObject(mapOf("id" to id, "name" to "t3_$id", "title" to title, "author" to "author_$id", "ups" to 100,
                    "over_18" to false, "post_hint" to "image", "domain" to "i.redd.it",
                    "url" to "$baseUrl/img/$id.png", "permalink" to "/r/test/comments/$id/",
                    "preview" to JSONObject().put("images", JSONArray().put(JSONObject().put("resolutions",
                            JSONArray(listOf(108, 216, 320).map { JSONObject().put("url", "$baseUrl/img/${id}_$it.png").put("width", it) })))))
                    + extra)

    /**
     * org.json's put drops a key given null, so null extras become JSON null and keep the key, as
     * a post with preview null needs.
     */
    private operator fun JSONObject.plus(extra: Map<String, Any?>) = apply { extra.forEach { (k, v) -> put(k, v ?: JSONObject.NULL) } }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            path == "/api/v1/access_token" -> tokenResponse()
            // Every image path gets the same PNG.
            path.startsWith("/img/") -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(PNG))
            path.startsWith("/r/") -> {
                // "/r/wallpapers/hot.json" splits into "", r, wallpapers, hot.json, so index 2 is
                // the subreddit; sorting and t are ignored, and an unknown subreddit gives an
                // empty page.
                val all = posts[path.split("/")[2]].orEmpty()
                val after = url.queryParameter("after").orEmpty()
                // A missing or unknown after gives index -1, hence start 0. With b1, x1, b2, b3,
                // b4 and pageSize 3, the first page ends at b2 with next t3_b2 since 3 < 5; after
                // t3_b2, start is 3, giving b3, b4 and no next since 6 is not below 5.
                val start = all.indexOfFirst { it.getString("name") == after } + 1
                val page = all.drop(start).take(pageSize)
                val next = if (start + pageSize < all.size) page.last().getString("name") else null
                val children = JSONArray(page.map { JSONObject().put("kind", "t3").put("data", it) })
                MockResponse().setBody(JSONObject().put("kind", "Listing")
                        .put("data", JSONObject().put("after", next ?: JSONObject.NULL).put("children", children)).toString())
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** A 4x4 solid-colour PNG. */
    private val PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOQqzgBRwzEcQAuchXhm9p23gAAAABJRU5ErkJggg==")
}

/** Starts the app as Android's host would: the manifest's content providers, then MainActivity. */
fun startApp(): ActivityController<MainActivity> {
    val context = RuntimeEnvironment.getApplication()
    // providers is null when the package declares none; each declared provider is created and
    // registered under its authority before the activity is built.
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
    // setup takes the activity through create, start, post-create, resume and visible.
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Makes the media store fail to write its image [id] as a full storage does, so insertImage gives null. */
fun refuseMediaImage(id: Int) = shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStream(
        Uri.parse("content://media/external/images/media/$id"),
        object : OutputStream() {
            override fun write(b: Int) = throw IOException("No space left on device")
            override fun close() = throw IOException("No space left on device")
        })

/** Runs the main looper (and lets background work finish) until [done] holds or 10 s pass. */
fun idleUntil(done: () -> Boolean): Boolean {
    // Each round runs every task due on the paused main looper, checks done, then sleeps 20 ms so
    // network and executor threads can post more work; after 10 s of wall time it returns false,
    // so the caller's assertion fails instead of hanging.
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}
