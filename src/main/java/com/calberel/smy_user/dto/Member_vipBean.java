/*
 * Holds a list of products, each exposing its data only through getters, and a product can carry
 * its own list of combination entries. With private fields and no setters or constructors, only
 * reflection can fill these objects.
 */
package com.calberel.smy_user.dto;

import java.util.List;

/** The VIP products on sale. */
public class Member_vipBean {
    public List<ProductList> product_list;

    /** A VIP product; a combination product bundles two memberships. */
    public static class ProductList {
        private int id;
        /**
         * Prices stay strings here, so any arithmetic on them needs the caller to parse them
         * first.
         */
        private String price;
        private String sell_price;
        private String discount_price;
        private String new_product_url;
        private String icon;
        private int is_combination;
        private List<CombinationProduct> combination_product;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getNew_product_url() {
            return new_product_url;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_combination() {
            // An int, not a boolean, and returned unchanged; callers decide which values count as
            // a combination.
            return is_combination;
        }

        /**
         * Returns the stored list itself, not a copy, and it is null if nothing set it.
         */
        public List<CombinationProduct> getCombination_product() {
            return combination_product;
        }
    }

    /** One membership of a combination product. */
    public static class CombinationProduct {
        private String sell_price;
        private String member_name;
        private String icon;

        /**
         * The price is a string, parsed, if at all, by the caller.
         */
        public String getSell_price() {
            return sell_price;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
