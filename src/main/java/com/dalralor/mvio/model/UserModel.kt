package com.dalralor.mvio.model

/**
 * The answer of api/ptuser/getUserinfo: the user of the token.
 */
class UserModel(val code: Int, val data: User) {
    /**
     * Fields keep the answer's snake_case names; vip_expire_time is kept as a String, unparsed.
     */
    class User(val is_vip: Int, val vip_expire_time: String)
}
