package com.calberel.smy_comlibrary.arouter.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * For routes that need a signed-in user: when {@link LoginInterceptor} stops one, the login screen
 * opens instead, with the stopped route as its "path" to go on to afterwards, and its extras.
 */
public class LoginNavigationCallbackImpl implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        ARouter.getInstance().build("/User/path/LoginNewActivity")
                .with(postcard.getExtras())
                .withString("path", postcard.getPath())
                .navigation(postcard.getContext());
    }
}
