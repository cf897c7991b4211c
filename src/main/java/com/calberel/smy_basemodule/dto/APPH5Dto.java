package com.calberel.smy_basemodule.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The app's configuration from the server: its H5 pages and which home titles are on, in which
 * order (highest sort first).
 */
public class APPH5Dto implements Serializable {
    public String vr;
    public String vip;
    public String tour_auth_url;
    public String user_agreement;
    public String privacy_agreement;
    public String security_center;
    /** The comment rules page. */
    public String comment_agreement;
    /** 护照帮助页, 护照分享说明页 */
    public String passport_help_url;
    public String clock_share;
    /** 导览员招募页 */
    public String guider_recruit;
    /** The stamp video (its file is looked for among the downloaded scenic files). */
    public String badge_mp4;
    public List<MenuTitle> app_menu_title;

    public static class MenuTitle implements Serializable {
        public String key;
        /** 1 shown */
        public Integer status;
        public Integer sort;
    }
}
