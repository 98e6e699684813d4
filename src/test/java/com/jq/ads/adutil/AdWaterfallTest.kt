/*
 * Tests, for interstitial and full-screen video, the order in which CInterActionHelp and
 * CFullScreenVideoHelp try the configured ids. Each test loops over both position codes, and
 * configure replaces the positions on every round. show drives a helper until close or noAd and
 * reads back the last entity it tried, while refuse uses up an id's show limit in AdsData. For one
 * test, the Robolectric shadows KsAds and KsAdUnusable replace the Kuaishou load manager's loads
 * and the ad's isAdEnable.
 */
package com.jq.ads.adutil

import adstandin.AdStandIn
import android.os.Looper
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * How the two helpers pick an ad, interstitial ("1002") and full-screen video ("1003"): a cached
 * one first, by price; else the position's ids in order, passing over ids AdsData refuses and ids
 * with no fill (the stand-ins' ids ending in 404), and onNoAD when none is left.
 */
@RunWith(RobolectricTestRunner::class)
class AdWaterfallTest : AdTest() {
    private val codes = listOf("1002", "1003")

    /** Shows an ad through the helper of the code; gives the id it tried last and what it heard. */
    private fun show(code: String): Pair<String?, Heard> {
        val heard = Heard()
        // tried is a lambda that is only called after the wait, so it gives the entity the helper
        // holds at the end rather than at load time.
        val tried = if (code == "1002") {
            CInterActionHelp().also { it.load(activity, null, "p", heard) }.let { { it.mAdItemEntity } }
        } else {
            CFullScreenVideoHelp().also { it.load(activity, "p", heard) }.let { { it.mAdItemEntity } }
        }
        // The result of waitFor is ignored: after 5000 ms the pair is returned anyway, and the
        // caller's assertions fail instead.
        run.waitFor(5000) { "close" in heard.events || "noAd" in heard.events }
        return tried()?.id to heard
    }

    /**
     * Records one show against an item whose showLimit is 1, so AdsData refuses that id from then
     * on.
     */
    private fun refuse(id: String) =
        AdsData.getInstance(activity).addShowNum(item("""{"id": "$id", "showLimit": 1}"""))

    @Test
    fun cachedAdsGoFirstBestPriced() {
        for (code in codes) {
            // Ids are built from a platform digit, the code and a suffix; for code 1002 they are
            // 610021 on platform 6 and 110021 on platform 1.
            configure(activity, """{"$code": [{"id": "6${code}1", "platform": "6"}, {"id": "1${code}1", "platform": "1"}]}""")
            var cached = 0
            // The callback's second argument is the number of ads cached, which is awaited at 2,
            // one per id.
            AdCacheLoad().loadAllPrice(activity, "p", "test") { _, n -> cached = n }
            assertTrue(run.waitFor { cached == 2 })
            // Two shows are served from the cache, platform 1's id first and then platform 6's.
            assertEquals(listOf("1${code}1", "6${code}1"), (1..2).map { show(code).first })
        }
    }

    @Test
    fun refusedAndUnfilledIdsArePassedOver() {
        for (code in codes) {
            // The first id gets no fill and the second is refused, so the third, on platform 8,
            // must show; the unfilled id is reported as error and the refused one is never
            // reported.
            configure(activity, """{"$code": [{"id": "6${code}404", "platform": "6"},
                {"id": "1${code}2", "platform": "1", "showLimit": 1}, {"id": "8${code}2", "platform": "8"}]}""")
            refuse("1${code}2")
            val (id, heard) = show(code)
            assertEquals("8${code}2", id)
            assertEquals(listOf("load", "show", "close"), heard.events)
            assertTrue(run.waitFor { server.pushed("6${code}404", "error") && server.pushed("8${code}2", "show") })
            assertTrue(server.pushes().none { it["adId"].asString == "1${code}2" })
        }
    }

    @Test
    fun idsWithNoAdapterArePassedOver() {
        for (code in codes) {
            // Platform 11 has no adapter, so a position that holds only that id yields noAd.
            configure(activity, """{"$code": [{"id": "1${code}5", "platform": "11"}]}""")
            assertEquals(listOf("noAd"), show(code).second.events)
            // Platform 5 ids also carry a style, 2 for the interstitial and 3 for video; with
            // platforms 4, 5 and 9 passed over, the platform 8 id shows.
            val style = if (code == "1002") "2" else "3"
            configure(activity, """{"$code": [{"id": "4${code}5", "platform": "4"}, {"id": "5${code}5", "platform": "5", "style": "$style"},
                {"id": "9${code}5", "platform": "9"}, {"id": "8${code}5", "platform": "8"}]}""")
            val (id, heard) = show(code)
            assertEquals("8${code}5", id)
            assertEquals(listOf("load", "show", "close"), heard.events)
        }
    }

    @Test
    fun noIdLeftGivesNoAd() {
        for (code in codes) {
            // the last id refused, the last id unfilled, no ids at all
            configure(activity, """{"$code": [{"id": "6${code}404", "platform": "6"},
                {"id": "1${code}3", "platform": "1", "showLimit": 1}]}""")
            refuse("1${code}3")
            assertEquals(listOf("noAd"), show(code).second.events)
            configure(activity, """{"$code": [{"id": "3${code}404", "platform": "3"}]}""")
            assertEquals(listOf("noAd"), show(code).second.events)
            // An empty map leaves the code with no ids at all.
            configure(activity, "{}")
            assertEquals(listOf("noAd"), show(code).second.events)
        }
    }

    @Test
    @Config(shadows = [KsAds::class, KsAdUnusable::class], instrumentedPackages = ["com.kwad.sdk.api"])
    fun kuaishouWithNoUsableAdGivesNoAdAndTheNextIdShows() {
        val inter = Heard()
        // The interstitial load receives an empty list from KsAds and reports noAd.
        CInterActionKS(activity, item("""{"id": "6100201", "platform": "6"}"""), "p", "Interaction", 1).load(inter)
        assertTrue(run.waitFor(1000) { inter.events == listOf("noAd") })

        val ks = CFullScreenVideoKS(activity, item("""{"id": "6100301", "platform": "6"}"""), "p", "fullVideo", 1)
        // There are two rounds, one with no ads and one with a single ad whose isAdEnable is
        // false; either round must end in noAd, at load or at show.
        for (ads in listOf(emptyList(), listOf(KsFullScreenVideoAd()))) {
            KsAds.ads = ads
            val heard = Heard()
            ks.load(activity, heard)
            assertTrue(run.waitFor(1000) { heard.events.isNotEmpty() })
            // show only runs after a load event, and the unusable ad is refused there.
            if ("load" in heard.events) ks.show(activity, heard)
            assertEquals("noAd", heard.events.last())

            // Idling the looper and emptying the cache before the helper runs stop posted work and
            // cached ads from the step above from reaching show; the helper must then pass over
            // the Kuaishou id and show 8100301.
            shadowOf(Looper.getMainLooper()).idle()
            emptyCache()
            configure(activity, """{"1003": [{"id": "6100301", "platform": "6"}, {"id": "8100301", "platform": "8"}]}""")
            val (id, shown) = show("1003")
            assertEquals("8100301", id)
            assertEquals(listOf("load", "show", "close"), shown.events)
        }
    }

    @Test
    fun gdtBiddingAdUnderTheFloorGivesWayToTheNextId() {
        // With isBidding set, a minBiddingPrice of 151 makes the id give way to the next one and
        // be reported as error, while 150 lets it show with the events show and close and no load.
        configure(activity, """{"1002": [{"id": "2400001", "platform": "2", "style": "1", "isBidding": 1, "minBiddingPrice": 151},
            {"id": "6400001", "platform": "6"}]}""")
        assertEquals("6400001", show("1002").first)
        assertTrue(run.waitFor { server.pushed("2400001", "error") })

        shadowOf(Looper.getMainLooper()).idle()
        emptyCache()
        configure(activity, """{"1002": [{"id": "2400002", "platform": "2", "style": "1", "isBidding": 1, "minBiddingPrice": 150},
            {"id": "6400002", "platform": "6"}]}""")
        val (id, heard) = show("1002")
        assertEquals("2400002", id)
        assertEquals(listOf("show", "close"), heard.events)
    }
}

/** Kuaishou loads that give [ads] (none or an ad that is no longer usable), or no interstitial. */
@Implements(KsLoadManager::class)
class KsAds {
    companion object {
        /**
         * Shared static state that every full-screen load reads; the test sets it before each
         * round.
         */
        var ads = emptyList<KsFullScreenVideoAd>()
    }

    @Implementation
    fun loadFullScreenVideoAd(scene: KsScene, listener: KsLoadManager.FullScreenVideoAdListener) =
        AdStandIn.post { listener.onFullScreenVideoAdLoad(ads) }

    @Implementation
    fun loadInterstitialAd(scene: KsScene, listener: KsLoadManager.InterstitialAdListener) =
        AdStandIn.post { listener.onInterstitialAdLoad(emptyList()) }
}

@Implements(KsFullScreenVideoAd::class)
class KsAdUnusable {
    /**
     * Makes every KsFullScreenVideoAd report that it is not enabled.
     */
    @Implementation
    fun isAdEnable() = false
}
