package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A narration a narrator can share: its share card, listeners and scenic spot. */
public class GuiderBean implements Serializable {
    public String share_card_url;
    public String listen_cnt;
    public String name;
    public int id;

    public String getShare_card_url() { return share_card_url; }
}
