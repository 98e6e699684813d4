package com.dalralor.mvio.common.pay

/**
 * Reads the map PayTask.payV2 answers: resultStatus ("9000" is paid) and result.
 */
class AlPayResult(res: Map<String?, String?>) {
    /**
     * A missing key gives null.
     */
    private val resultStatus = res["resultStatus"]
    private val result = res["result"]

    fun getResultStatus(): String? = resultStatus

    fun getResult(): String? = result
}
