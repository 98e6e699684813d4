package com.dalralor.mvio.model

/**
 * What the server gave at login, for the whole process.
 */
class AppConfig private constructor() {
    var phoneInit: PhoneInit? = null

    companion object {
        private val config = AppConfig()

        /**
         * config is made with the class, so this never returns null despite the nullable type.
         */
        fun get(): AppConfig? = config
    }
}
