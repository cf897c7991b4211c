package com.calberel.smy_comlibrary.arouter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's entry to ARouter. ARouter finds its route tables by scanning the installed dex files,
 * which the register plugin replaces at build time with a fixed list; {@link #init} hands ARouter
 * that list (the tables arouter-compiler generates for this app and the library's own) through
 * the cache ARouter reads when the app version is unchanged.
 */
public class AppRouter {

    public static boolean isLogin;

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    private static final String[] TABLES = {
            ROUTES + "Root$$app", ROUTES + "Providers$$app", ROUTES + "Interceptors$$app",
            ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi"};

    private static final AppRouter INSTANCE = new AppRouter();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    /** Hands the tables to ARouter and starts it; ARouter ignores a second start. */
    public static synchronized void init(Application app) {
        Set<String> tables = new HashSet<>();
        for (String name : TABLES) {
            try {
                Class.forName(name);
                tables.add(name);
            } catch (ClassNotFoundException ignored) {
                // a table is generated only when its kind of route exists
            }
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            SharedPreferences.Editor cache = app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit();
            cache.putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(app);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
