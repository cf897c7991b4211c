/*
 * Holds a topic article's content, counts and share data, along with next_topic summaries.
 * favorite_num and vote_num are Strings, so they must be parsed before they can be incremented.
 * next_topic is a list, not a single item.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ShareInfoAll;

import java.io.Serializable;
import java.util.List;

/** A topic article and the topic after it. */
public class TopicDetailEntity implements Serializable {
    /** URL-encoded HTML. */
    public String content;
    public String favorite_num;
    public String vote_num;
    public ShareInfoAll share_info;
    public List<NextTopic> next_topic;

    /**
     * A short card for another topic: its vertical picture, tags, author and counts, without its
     * content.
     */
    public static class NextTopic implements Serializable {
        public String id;
        public String vertical_img;
        public String title;
        public String clicks;
        public List<String> tags;
        public String author_head_img;
        public String author_name;
        public String like_count;
    }
}
