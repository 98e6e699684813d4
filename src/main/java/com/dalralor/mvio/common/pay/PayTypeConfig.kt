package com.dalralor.mvio.common.pay

/**
 * The answer of api/ptuser/viplist: the VIP plans on sale.
 */
class PayTypeConfig(val code: Int, val data: List<Plan>) {
    /** A plan: type is what api/order/vippay is asked for. */
    class Plan(val type: Int, val title: String, val price: String)
}
