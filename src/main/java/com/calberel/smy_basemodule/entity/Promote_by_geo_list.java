/*
 * Holds a recommended programme's title and picture. album_info carries its audio_id and album_id,
 * both ints, so each reads 0 when unset.
 */
package com.calberel.smy_basemodule.entity;

import java.io.Serializable;

/** A programme recommended with another one. */
public class Promote_by_geo_list implements Serializable {
    public String title;
    public String img_url;
    public AlbumInfo album_info;

    public AlbumInfo getAlbum_info() { return album_info; }

    public static class AlbumInfo implements Serializable {
        public int audio_id;
        public int album_id;

        public int getAudio_id() { return audio_id; }
        public int getAlbum_id() { return album_id; }
    }
}
