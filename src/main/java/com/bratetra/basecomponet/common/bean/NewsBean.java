package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** An article (博文) or an exhibition of a museum, as its grid shows it. */
public class NewsBean implements Serializable {
    public String id;
    public String main_pic;
    public String name;
    public String page_url;
}
