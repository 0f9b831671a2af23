/*
 * Passes each request through unchanged and, when the server answers 403, demotes a logged-in user
 * to guest state in UserManager. The response itself is always returned as received.
 */
package com.brivaza.translate_ja.resposites.sso;

import com.brivaza.translate_ja.resposites.model.UserInfo;
import com.drarorix.base.utils.AndroidKt;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器 收到403时退回游客身份
 */
public final class AuthInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The request proceeds first; only the resulting status code is inspected.
        Response response = chain.proceed(chain.request());
        //403状态 无登录状态
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            //更新身份为游客
            boolean loggedIn = UserManager.INSTANCE.isLoggedIn();
            // Only a logged-in user is reset: the asset is replaced with a local one, guest info
            // with id 0 is saved, and false is posted, since postValue may be called off the main
            // thread.
            if (loggedIn) {
                UserManager.INSTANCE.setUserAsset(UserManager.INSTANCE.createLocalAsset(false));
                //提示更新信息
                UserManager.INSTANCE.saveUserInfo(new UserInfo(0, "游客", "暂未注册"));
                UserManager.INSTANCE.getLoginStatus().postValue(false);
            }
            // Logged on every 403, even when the user was already a guest.
            AndroidKt.logMessage(UserManager.INSTANCE, "状态码 403");
        }

        return response;
    }

}
