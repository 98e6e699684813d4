package com.jq.ads.adutil

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dalralor.mvio.AppRun
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jq.ads.entity.AdItemEntity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import stubserver.StubServer

/** An activity to show ads on, an empty ad cache, and the stub server the ad reports go to. */
abstract class AdTest {
    lateinit var server: StubServer
    lateinit var activity: AppCompatActivity
    val run = AppRun()

    @Before
    fun startServerAndActivity() {
        server = StubServer.startForApp()
        // setup() runs the activity through create, start and resume, so the ads get a resumed
        // activity.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cache outlives a test, and a cached ad goes before the configured ids, so it is
        // emptied for each test.
        emptyCache()
    }

    @After
    fun stopServer() = server.stop()
}

/** Records what an ad listener hears, in order: load, show, click, complete, skip, close, noAd. */
class Heard : CInterActionListener, CFullScreenVideoListener, CSplashListener {
    val events = mutableListOf<String>()
    var noAdMessage: String? = null

    /**
     * Several platform callbacks map to one event name, so a test compares one list whatever the
     * platform.
     */
    override fun onNoAD(msg: String) {
        events += "noAd"
        noAdMessage = msg
    }

    override fun onLoad() { events += "load" }
    override fun onADLoaded(expireTimestamp: Long) { events += "load" }
    override fun onAdShow() { events += "show" }
    override fun onADExposure() { events += "show" }
    override fun onAdClicked() { events += "click" }
    override fun onADClicked() { events += "click" }
    override fun onAdVideoBarClick() { events += "click" }
    override fun onVideoComplete() { events += "complete" }
    override fun onSkippedVideo() { events += "skip" }
    override fun onAdDismiss() { events += "close" }
    override fun onAdClose() { events += "close" }
    override fun onADDismissed() { events += "close" }
    override fun onRenderFail() { events += "renderFail" }
    /**
     * Records nothing, so a render success never shows up in the compared lists.
     */
    override fun onRenderSuccess() {}
}

private val gson = Gson()

fun item(json: String): AdItemEntity = gson.fromJson(json, AdItemEntity::class.java)

/** Sets the ad configuration's positions, written as the server sends them. */
fun configure(activity: Activity, json: String) {
    // The TypeToken keeps the generic element type. A plain Map class would make Gson give untyped
    // maps instead of AdItemEntity lists.
    val type = object : TypeToken<Map<String, List<AdItemEntity>>>() {}.type
    AdsData.getInstance(activity).setPositions(gson.fromJson<Map<String, List<AdItemEntity>>>(json, type))
}

/** Takes every ad out of the cache (it outlives a test). */
fun emptyCache() {
    // Reads until the getter gives null. Per the doc above, each read takes an ad out, which is
    // what empties the cache.
    while (AdCacheTool.getInstance().interAction != null) Unit
    while (AdCacheTool.getInstance().fullScreenVideo != null) Unit
}

/** The ad reports the server received, in order. */
fun StubServer.pushes(): List<JsonObject> =
    requests.filter { it[0] == "api/ads/push" }.map { JsonParser.parseString(it[1]).asJsonObject }

/**
 * True when any report has both this adId and this event.
 */
fun StubServer.pushed(adId: String, event: String) = pushes().any { it["adId"].asString == adId && it["event"].asString == event }
