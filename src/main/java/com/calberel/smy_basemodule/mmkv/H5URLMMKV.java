/*
 * Serves the stored app configuration object field by field from one shared store. Every getter
 * goes through dto(), which reads the object under KEY again on each call, so a configuration
 * saved after startup is picked up by the next getter call without any refresh step.
 */
package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;
import com.calberel.smy_basemodule.dto.APPH5Dto;

import java.util.List;

/**
 * The app's configuration (APPH5Dto, kept under "KEYAPPH5Dto") and its values one by one; each is
 * null until the configuration has been fetched once.
 */
public class H5URLMMKV extends BaseMMKV {
    public static final String KEY = "KEYAPPH5Dto";
    /**
     * Created once with the class, so get() always returns this same instance.
     */
    private static final H5URLMMKV INSTANCE = new H5URLMMKV();

    private H5URLMMKV() {
        super("h5url_mmkv");
    }

    public static H5URLMMKV get() {
        return INSTANCE;
    }

    private APPH5Dto dto() {
        Object dto = getObject(KEY);
        // Anything other than an APPH5Dto under KEY, including nothing at all, becomes a fresh
        // APPH5Dto, so dto() never returns null and the getters never fail when they dereference
        // it.
        return dto instanceof APPH5Dto ? (APPH5Dto) dto : new APPH5Dto();
    }

    public List<APPH5Dto.MenuTitle> getApp_menu_title() {
        return dto().app_menu_title;
    }

    public String getVr() {
        return dto().vr;
    }

    public String getVip() {
        return dto().vip;
    }

    public String getTour_auth_url() {
        return dto().tour_auth_url;
    }

    public String getUser_agreement() {
        return dto().user_agreement;
    }

    public String getPrivacy_agreement() {
        return dto().privacy_agreement;
    }

    public String getSecurity_center() {
        return dto().security_center;
    }
    public String getPassport_help_url() {
        return dto().passport_help_url;
    }
    public String getClock_share() {
        return dto().clock_share;
    }
    public String getGuider_recruit() {
        return dto().guider_recruit;
    }
    public String getBadge_mp4() {
        return dto().badge_mp4;
    }
}
