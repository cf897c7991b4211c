package com.calberel.smy_basemodule.entity;

import java.io.Serializable;
import java.util.List;

/** A comment: who wrote it, the text, its pictures and score, and how many liked it. */
public class CommentBean implements Serializable {
    public String id;
    public int type;
    public String relation_id;
    public String uid;
    public String nickname;
    public String content;
    public String score;
    public List<String> imgs;
    public int like_num;
    public String cdate;
}
