/*
 * Keeps the user's records in one list per kind, and list(type) fetches a kind by its key string.
 * Every record class extends Record, which stores uid and obj_id. BaseFavorite, FmVote and
 * FmFavorite also copy the id into a second field when they are built. The keys in list are the
 * field names spelled exactly, so a caller's type string must match them character for character.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.CourseDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own data of one kind (MyDataType): course orders, or the objects voted for,
 * collected or followed. Each record names the user and the object.
 */
public class MyDataEntity implements Serializable {
    public List<CourseDetailBean> course_order;
    public List<BaseFavorite> course_favorite;
    public List<CourseFollow> course_follow;
    /**
     * guider_follow reuses CourseFollow, so followed guides and followed courses share one record
     * shape.
     */
    public List<CourseFollow> guider_follow;
    public List<VodVote> vod_vote;
    public List<VodFavorite> vod_favorite;
    public List<TopicVote> topic_vote;
    public List<TopicFavorite> topic_favorite;
    public List<FmVote> fm_vote;
    public List<FmFavorite> fm_favorite;

    public List<CourseDetailBean> getCourse_order() {
        return course_order;
    }

    /** The list of that kind. */
    public List<?> list(String type) {
        // A switch on a String throws NullPointerException when type is null, so callers must pass
        // a key. For example, list("fm_vote") returns the fm_vote field, which may itself still be
        // null.
        switch (type) {
            case "course_order": return course_order;
            case "course_favorite": return course_favorite;
            case "course_follow": return course_follow;
            case "guider_follow": return guider_follow;
            case "vod_vote": return vod_vote;
            case "vod_favorite": return vod_favorite;
            case "topic_vote": return topic_vote;
            case "topic_favorite": return topic_favorite;
            case "fm_vote": return fm_vote;
            case "fm_favorite": return fm_favorite;
            // Any other key gives null rather than an empty list, and that includes a different
            // case such as "FM_VOTE".
            default: return null;
        }
    }

    /**
     * The base of every record: the user's uid and the obj_id of the object acted on.
     */
    public static class Record implements Serializable {
        public String uid;
        public String obj_id;

        public Record(String uid, String objId) {
            this.uid = uid;
            this.obj_id = objId;
        }

        public String getObj_id() {
            return obj_id;
        }
    }

    public static class CourseFollow extends Record {
        public CourseFollow(String uid, String objId) {
            super(uid, objId);
        }
    }

    /**
     * fav_id is assigned the same id that goes to obj_id, so both start equal. Reassigning one of
     * them later leaves the other unchanged.
     */
    public static class BaseFavorite extends Record {
        public String fav_id;

        public BaseFavorite(String uid, String id) {
            super(uid, id);
            fav_id = id;
        }

        public String getFav_id() {
            return fav_id;
        }
    }

    public static class VodVote extends Record {
        public VodVote(String uid, String id) {
            super(uid, id);
        }
    }

    public static class VodFavorite extends Record {
        public VodFavorite(String uid, String id) {
            super(uid, id);
        }
    }

    public static class TopicVote extends Record {
        public TopicVote(String uid, String id) {
            super(uid, id);
        }
    }

    public static class TopicFavorite extends Record {
        public TopicFavorite(String uid, String id) {
            super(uid, id);
        }
    }

    /**
     * main_obj_id starts as a copy of objId, in the same way as fav_id in BaseFavorite and
     * FmFavorite.
     */
    public static class FmVote extends Record {
        public String main_obj_id;

        public FmVote(String uid, String objId) {
            super(uid, objId);
            main_obj_id = objId;
        }

        public String getMain_obj_id() {
            return main_obj_id;
        }
    }

    public static class FmFavorite extends Record {
        public String fav_id;

        public FmFavorite(String uid, String objId) {
            super(uid, objId);
            fav_id = objId;
        }

        public String getFav_id() {
            return fav_id;
        }
    }
}
