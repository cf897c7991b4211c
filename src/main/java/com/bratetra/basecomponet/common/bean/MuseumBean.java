package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * A venue (museum or scenic area) that offers AI recognition: by exhibit code (ocr-code), by
 * picture (ocr-img) or by AR scan (kudan). Flags are "1" (available) or "0". A hall of a museum
 * names its parent, whose flags it takes on the code and picture tabs.
 */
public class MuseumBean implements Serializable {
    private String id;
    private String name;
    private String parentId;
    private String parentName;
    private String parentImg;
    private String intro_pic_id;
    private String is_museum_online;
    private String is_museum_online_parent;
    private String is_ocr_code_available;
    private String is_ocr_code_available_parent;
    private String is_ocr_available;
    private String is_kudan_available;
    private String kudan_data_url;
    private String[] code;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getParentId() { return parentId; }
    public String getParentName() { return parentName; }
    public String getParentImg() { return parentImg; }
    public String getIntro_pic_id() { return intro_pic_id; }
    public String getIs_museum_online() { return is_museum_online; }
    public String getIs_museum_online_parent() { return is_museum_online_parent; }
    public String getIs_ocr_code_available() { return is_ocr_code_available; }
    public String getIs_ocr_code_available_parent() { return is_ocr_code_available_parent; }
    public String getIs_ocr_available() { return is_ocr_available; }
    public String getIs_kudan_available() { return is_kudan_available; }
    public String getKudan_data_url() { return kudan_data_url; }
    public String[] getCode() { return code; }

    public void setIs_museum_online(String is_museum_online) { this.is_museum_online = is_museum_online; }
    public void setIs_ocr_code_available(String value) { this.is_ocr_code_available = value; }
}
