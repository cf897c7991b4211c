/*
 * A read-only holder of one gallery entry: every field is private with only a getter, so values
 * come only from deserialization.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** One painting or treasure of a gallery list, as the server answers it. */
public class BaoBean implements Serializable {
    private String cover_img;
    /**
     * Width and height arrive as text, so a caller must parse them before it can work out an
     * aspect ratio.
     */
    private String cover_img_width;
    private String cover_img_height;
    private String zh_name;
    private String title;
    private String author;
    private String museum;
    private DateBean date;

    public String getCover_img() {
        return cover_img;
    }

    public String getCover_img_width() {
        return cover_img_width;
    }

    public String getCover_img_height() {
        return cover_img_height;
    }

    public String getZh_name() {
        return zh_name;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getMuseum() {
        return museum;
    }

    public DateBean getDate() {
        return date;
    }
}
