/*
 * Checks each ARouter navigation against a fixed set of paths. While AppRouter.isLogin is false, a
 * matching path is interrupted; any other path continues unchanged.
 */
package com.calberel.smy_comlibrary.arouter.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.calberel.smy_comlibrary.arouter.AppRouter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stops the routes of the signed-in user's own screens while nobody is signed in
 * ({@link AppRouter#isLogin}); the caller's {@link LoginNavigationCallbackImpl} then opens login.
 */
@Interceptor(priority = 1, name = "login")
public class LoginInterceptor implements IInterceptor {
    /**
     * Paths match by exact, case-sensitive equality with the postcard's path, so each protected
     * screen needs its route listed here.
     */
    private static final Set<String> NEED_LOGIN = new HashSet<>(Arrays.asList(
            "/User/path/MessageActivity_New",
            "/User/path/DownloadActivity",
            "/User/path/CommentActivity",
            "/User/path/MineWalletActivity",
            "/User/path/OrderListActivity",
            "/User/path/CouponActivity",
            "/User/path/MemberPayActivity",
            "/User/path/AvailableCouponsActivity",
            "/User/path/PersonalSettingsActivity",
            "/User/path/ChangePasswordActivity"));

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (!AppRouter.isLogin && NEED_LOGIN.contains(postcard.getPath())) {
            // Passes null as the exception. Navigation stops here, and ARouter reports the
            // interruption to the caller's navigation callback.
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
