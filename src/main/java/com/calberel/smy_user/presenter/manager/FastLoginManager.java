/*
 * Checks whether a SIM is ready and posts a token to the login endpoint under the fast path,
 * passing the parsed account response or a failure to one callback. The request runs
 * asynchronously through the shared LiteHttpUtils instance, so results arrive after getLoginToken
 * returns. If no callback has been set by the time a result arrives, that result is dropped.
 */
package com.calberel.smy_user.presenter.manager;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bratetra.basecomponet.common.bean.LoginResponseBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.util.Collections;

/**
 * One-tap login with the SIM's number: the operator's token is exchanged with the server for the
 * account.
 */
public class FastLoginManager {

    public interface GetLoginToken {
        void onSuccess(LoginResponseBean loginResponseBean);

        void onError();
    }

    private final Activity activity;
    private GetLoginToken getLoginToken;

    public FastLoginManager(Activity activity) {
        this.activity = activity;
    }

    public void setGetLoginToken(GetLoginToken getLoginToken) {
        this.getLoginToken = getLoginToken;
    }

    /**
     * Uses its own Activity argument rather than the stored one; returns true only when the
     * telephony service exists and the SIM state is READY, so an absent, locked or still-loading
     * SIM gives false.
     */
    public boolean hasSimCard(Activity activity) {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void getLoginToken(String token) {
        // The empty braces make an anonymous subclass, which records LoginResponseBean in its
        // generic superclass where it can be read at runtime.
        JsonAbsRequest<LoginResponseBean> request = new JsonAbsRequest<LoginResponseBean>(APIURL.URL_LOGIN() + "fast") {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean data, Response<LoginResponseBean> response) {
                super.onSuccess(data, response);
                // The field is read when the reply arrives, not when the request is sent, so a
                // callback set after this call still receives the result.
                if (getLoginToken != null) {
                    getLoginToken.onSuccess(data);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<LoginResponseBean> response) {
                super.onFailure(e, response);
                if (getLoginToken != null) {
                    getLoginToken.onError();
                }
            }
        });
        // The body is a JSON object with the single key token.
        request.setHttpBody(new JsonBody(Collections.singletonMap("token", token)));
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
