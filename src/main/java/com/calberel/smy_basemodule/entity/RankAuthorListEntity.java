/*
 * Holds a hot list's heading (title, short_brief, img_url), its share data and its ranked guides
 * as GuiderInfoBean items. items is declared as ArrayList, not List.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ShareInfoAll;
import com.bratetra.basecomponet.common.bean.GuiderInfoBean;

import java.io.Serializable;
import java.util.List;

/** A hot list ("榜单") and its ranked items. */
public class RankAuthorListEntity implements Serializable {
    public String title;
    public String short_brief;
    public String img_url;
    public ShareInfoAll share_info;
    public java.util.ArrayList<GuiderInfoBean> items;
}
