package com.brivaza.translate_ja.resposites.sso;

import com.brivaza.translate_ja.resposites.model.UserInfo;
import com.drarorix.base.utils.AndroidKt;

import g7.f_2;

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
        f_2 chains = (f_2) chain;

        Response response = chains.a(chains.f);
        //403状态 无登录状态
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            //更新身份为游客
            boolean loggedIn = UserManager.loggedIn;
            // Only a logged-in user is reset, so repeated 403s as guest do not save or notify
            // again. The response is returned unchanged either way.
            if (loggedIn) {
                UserManager.INSTANCE.setUserAsset(UserManager.INSTANCE.createLocalAsset(false));
                //提示更新信息
                UserManager.saveUserInfo(new UserInfo(0, "游客", null));
                // postValue, not setValue, because interceptors can run off the main thread.
                UserManager.userChanged.postValue(true);
            }
            AndroidKt.logMessage(UserManager.INSTANCE, "状态码 403");
        }

        return response;
    }

}
