package com.jq.ads.ui.daziban

import com.jq.ads.AdsInit
import com.jq.ads.adutil.pushes
import com.jq.ads.http.HttpRequest
import com.jq.ads.ui.ToolMenuTest
import com.jq.ads.ui.ToolScreens.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ToolsActivityTest : ToolMenuTest(
    { ToolsActivity.startActivity(it) },
    listOf(ShanguangActivity::class, JingdengActivity::class, PingmudemngActivity::class, CaidengActivity::class, JingshidengActivity::class)
) {
    @Test
    fun detailScreenShowsTheInAppInterstitialAfterEightSeconds() {
        val server = StubServer.startForApp()
        try {
            var configured = false
            AdsInit.getInstance(open()).initAndOaid(object : HttpRequest.AdsConfigureListener {
                override fun finish() { configured = true }
                override fun error() {}
            })
            assertTrue(run.waitFor { configured })
            tool(4)
            idle(7000)
            Thread.sleep(500) // time for a request made too early to reach the server
            assertTrue(server.pushes().none { it["event"].asString == "show" })
            idle(1000)
            assertTrue(run.waitFor { server.pushes().any { it["event"].asString == "show" } })
            assertEquals("app_in", server.pushes().first { it["event"].asString == "show" }["position"].asString)
        } finally {
            server.stop()
        }
    }
}
