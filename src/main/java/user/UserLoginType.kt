package user

import config.ApiConfig

/** Login, logout and register endpoint URLs (from ApiConfig). */
object UserLoginType {
    val PASSWORD get() = ApiConfig.LOGIN_PASSWORD_URL
    val VERIFY get() = ApiConfig.LOGIN_VERIFY_URL
    val WX get() = ApiConfig.LOGIN_WX_URL
    val LOGOUT get() = ApiConfig.LOGOUT_URL
    val REGISTER get() = ApiConfig.REGISTER_URL
}
