/*
 * Lists the exhibitions of one exhibition type. Each Exhibition carries its id, name, cover
 * picture and museum name, all as text.
 */
package com.calberel.smy_basemodule.entity;

import java.io.Serializable;
import java.util.List;

/** The exhibitions of one exhibition type. */
public class HomeExhibitionDto implements Serializable {
    public List<Exhibition> exhibition;

    public static class Exhibition implements Serializable {
        public String id;
        public String name;
        public String cover_img;
        public String museum_name;
    }
}
