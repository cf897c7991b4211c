package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A narration (audio guide) point of a scenic spot or museum, found by its code or AR image. */
public class BroadCastPointBean implements Serializable {
    private int id;
    private String name;
    private String intro;
    private List<AudioBean> audios;
    private List<String> pics;
    private String icon_url;
    private String code;
    private String code2;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getIntro() { return intro; }
    public List getAudios() { return audios; }
    public List getPics() { return pics; }
    public String getIcon_url() { return icon_url; }
    public String getCode() { return code; }
    public String getCode2() { return code2; }
}
