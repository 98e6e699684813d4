package com.dalralor.mvio.common.pay

/**
 * The answer of api/order/vippay?payway=1: an Alipay order string, under data.alipay.
 */
class AliPayModel(val code: Int, val data: Data) {
    /**
     * Gson can leave alipay null despite its non-null type when the field is absent.
     */
    class Data(val alipay: String)
}
