/*
 * Holds a list of items whose public fields are assigned from outside; the class has no logic, so
 * each value is whatever was set, and unset lists stay null.
 */
package com.calberel.smy_user.dto;

import java.util.List;

/** The user's offline packages from the orders: single scenics and bundles of them. */
public class DownloadOrderEntity {
    public List<Item> items;

    public static class Item {
        public int scenic_id;
        public String scenic_name;
        public String zip_https_host;
        public String data_url;
        /**
         * A long, so sizes beyond the int range still fit.
         */
        public long zip_size;
        public String version_id;
        public int order_id;
        public String obj_id;
        public int obj_type;
        public String product_no;
        public String valid_start_date;
        public String valid_end_date;
        public int scenic_num;
        public int map_type;
        public List<Integer> scenic_list;
    }
}
