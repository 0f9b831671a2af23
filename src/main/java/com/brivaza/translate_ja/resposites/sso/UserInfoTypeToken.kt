/*
 * A Gson TypeToken that captures the UserInfo type for Gson calls.
 */
package com.brivaza.translate_ja.resposites.sso

import com.brivaza.translate_ja.resposites.model.UserInfo
import com.google.gson.reflect.TypeToken

class UserInfoTypeToken: TypeToken<UserInfo>()
