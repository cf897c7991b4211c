/*
 * Posts a third-party sign-in parameter, wrapped in OtherRequestBean, to the login endpoint under
 * the other path, and passes the parsed account response to one callback. The request runs
 * asynchronously through the shared LiteHttpUtils instance. setOtherLoginInterface must have been
 * called before the reply arrives, because both listener branches call the callback directly.
 */
package com.calberel.smy_user.presenter.manager;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.LoginResponseBean;
import com.bratetra.basecomponet.common.bean.OtherRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

/**
 * Sign-in with a third-party account: the platform's open id is exchanged with the server for the
 * app's account.
 */
public class LoginManager {

    public interface OtherLoginInterface {
        void onResult(LoginResponseBean response);
    }

    private final Activity activity;
    private OtherLoginInterface otherLoginInterface;

    public LoginManager(Activity activity) {
        this.activity = activity;
    }

    public void setOtherLoginInterface(OtherLoginInterface otherLoginInterface) {
        this.otherLoginInterface = otherLoginInterface;
    }

    public void otherLogin(OtherRequestBean.Param param, int type) {
        // The anonymous subclass keeps LoginResponseBean as its generic superclass's type
        // argument, which can be read at runtime.
        JsonAbsRequest<LoginResponseBean> request = new JsonAbsRequest<LoginResponseBean>(APIURL.URL_LOGIN() + "other") {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean data, Response<LoginResponseBean> response) {
                super.onSuccess(data, response);
                // A successful reply passes the parsed body through as it is.
                otherLoginInterface.onResult(data);
            }

            @Override
            public void onFailure(HttpException e, Response<LoginResponseBean> response) {
                super.onFailure(e, response);
                // A failure is reported as a null response, so onResult has to treat null as the
                // error case.
                otherLoginInterface.onResult(null);
            }
        });
        // Only param is sent; the request wraps it in an OtherRequestBean, which is serialized as
        // the JSON body.
        request.setHttpBody(new JsonBody(new OtherRequestBean(param)));
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
