package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A narration a narrator can share: its share card, listeners and scenic spot. */
public class GuiderBean implements Serializable {
    public String share_card_url;
    public String listen_cnt;
    public String name;
    public String id;
    /** "1": an online museum's narration; map_type 1 or 2: a narration on a map; the narrator. */
    public String is_museum_online;
    public int map_type;
    public GuiderInfoBean guider_info;
    /** Its cover, and 1 while the signed-in user has not bought it. */
    public String intro_pic_id;
    public int is_lock;

    public String getShare_card_url() { return share_card_url; }
}
