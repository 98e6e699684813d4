/*
 * Keeps a relative HTTP endpoint path as a compile-time constant.
 */
package com.dalralor.mvio.common.utility.http

class ApiSetting {
    companion object {
        /**
         * 手机号登录接口-初始化接口
         */
        const val phoneClearInit: String = "api/Login/pcodeLogin"
    }
}
