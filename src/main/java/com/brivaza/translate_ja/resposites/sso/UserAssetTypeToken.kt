/*
 * A Gson TypeToken that captures the UserAsset type for Gson calls.
 */
package com.brivaza.translate_ja.resposites.sso

import com.brivaza.translate_ja.resposites.model.UserAsset
import com.google.gson.reflect.TypeToken

class UserAssetTypeToken:TypeToken<UserAsset>()
