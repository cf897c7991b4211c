/*
 * Holds one FM album as public fields, with nested holders for its images and editors; getters
 * cover only the title, the programmes and the images.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** An FM album: cover, editors and voices, brief and its programmes. */
public class FmAlbumItemBean implements Serializable {
    public int id;
    public String title;
    public String brief;
    public String country_name;
    public List<Img> imgs;
    public List<Editor> editors;
    /**
     * Both editor lists use the same Editor shape, a nick_name and a third_img.
     */
    public List<Editor> editors_voice;
    public List<FmAudioItemBean> audios;
    public ShareInfoAll share_info;

    public String getTitle() { return title; }
    public List<FmAudioItemBean> getAudios() { return audios; }
    public List<Img> getImgs() { return imgs; }

    public static class Img implements Serializable {
        public String img_url;

        public String getImg_url() { return img_url; }
    }

    public static class Editor implements Serializable {
        public String nick_name;
        public String third_img;
    }
}
