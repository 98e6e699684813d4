package com.dalralor.mvio.common.pay

/**
 * The answer of api/order/vippay?payway=2: a WeChat order, under data.alipay.
 */
class WxPayModel(val code: Int, val data: Data) {
    /**
     * The WeChat order sits under a field also named alipay.
     */
    class Data(val alipay: WxPayResult)

    /** The fields WeChat's PayReq is filled from. */
    class WxPayResult(
        val appid: String, val partnerid: String, val prepayid: String,
        val noncestr: String, val timestamp: String, val sign: String
    )
}
