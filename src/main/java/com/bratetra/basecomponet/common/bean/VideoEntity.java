/*
 * Holds one video or topic entry in public fields, most of them also exposed through getters.
 * favorite_num and vote_num are ints and stay 0 when never set, while clicks is kept as text.
 * share_info carries what the entry's page shares.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A video, or a topic in the topic lists. */
public class VideoEntity implements Serializable {
    public String id;
    public String img_url;
    public String audio_url;
    public String title;
    public String nick_name;
    /** The author's avatar. */
    public String third_img;
    public String show_destination_title;
    public List<String> cate_list;
    public String brief;
    public ShareInfoAll share_info;
    public int favorite_num;
    public int vote_num;
    public String clicks;

    public String getId() { return id; }
    public String getImg_url() { return img_url; }
    public String getAudio_url() { return audio_url; }
    public String getTitle() { return title; }
    public String getNick_name() { return nick_name; }
    public String getThird_img() { return third_img; }
    public String getShow_destination_title() { return show_destination_title; }
    public List<String> getCate_list() { return cate_list; }
    public String getBrief() { return brief; }
    public int getFavorite_num() { return favorite_num; }
    public int getVote_num() { return vote_num; }
}
