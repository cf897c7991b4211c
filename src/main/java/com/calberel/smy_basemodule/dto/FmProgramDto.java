/*
 * Holds an FM programme's detail and its recommended programmes in public fields. The getters only
 * return those fields and neither check nor copy them, so a field that was never set reads as
 * null, or as 0 for the int fields.
 */
package com.calberel.smy_basemodule.dto;

import com.bratetra.basecomponet.common.bean.ShareInfoAll;
import com.calberel.smy_basemodule.entity.Promote_by_geo_list;

import java.io.Serializable;
import java.util.List;

/** An FM programme's detail and the programmes recommended with it. */
public class FmProgramDto implements Serializable {
    public AudioDetail audio_detail;
    public List<Promote_by_geo_list> promote_audio_list;

    public AudioDetail getAudio_detail() { return audio_detail; }
    public List<Promote_by_geo_list> getPromote_audio_list() { return promote_audio_list; }

    /**
     * The programme itself: imgs holds its own pictures, and album_info keeps a separate picture
     * list for its album.
     */
    public static class AudioDetail implements Serializable {
        public int id;
        public String title;
        /**
         * clicks is a String, not a number, so it must be parsed before any arithmetic.
         */
        public String clicks;
        public List<Img> imgs;
        public String audio_url;
        /** URL-encoded HTML. */
        public String brief;
        public AlbumInfo album_info;
        public ShareInfoAll share_info;
        public int favorite_num;
        /**
         * favorite_num and vote_num are ints, so an unset count reads as 0 rather than null.
         */
        public int vote_num;

        public String getTitle() { return title; }
        public String getClicks() { return clicks; }
        public List<Img> getImgs() { return imgs; }
        public String getAudio_url() { return audio_url; }
        public String getBrief() { return brief; }
        public ShareInfoAll getShareInfo() { return share_info; }
        public int getFavorite_num() { return favorite_num; }
        public int getVote_num() { return vote_num; }
    }

    public static class AlbumInfo implements Serializable {
        public List<Img> imgs;

        public List<Img> getImgs() { return imgs; }
    }

    /**
     * One picture, given only by its URL; AudioDetail and AlbumInfo both use this type.
     */
    public static class Img implements Serializable {
        public String img_url;

        public String getImg_url() { return img_url; }
    }
}
