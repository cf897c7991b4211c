/*
 * A multi-type row for the tour-guide list. getItemType returns whatever setItemType stored, the
 * adapter picks the layout from it, and each type reads only its own group of fields.
 */
package com.calberel.smy_guide.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * One row of the tour-guide page. itemType: 1 section title, 2 exam guide and silk bag, 3 exam
 * icons, 4 experts, 5 recommended courses, 6 news, 7 guide-word courses.
 */
public class TourGuideBean implements MultiItemEntity {
    /**
     * Stays 0 until setItemType is called, and TourGuideAdapter registers no layout for 0.
     */
    private int itemType;
    public String title;
    /**
     * Only title rows read this; true shows their "all" link.
     */
    public boolean showAll;
    public String examGuideName;
    public String examGuideDescribe;
    public String examGuideH5Url;
    public String silkBagName;
    public String silkBagDescribe;
    public String silkBagH5Url;
    public ArrayList<ExamInfo> examInfoList;
    public ArrayList<CourseInfo> courseInfoList;
    public ArrayList<ExpertInfo> expertInfoList;
    public ArrayList<TradeInfo> tradeInfoList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static class ExamInfo {
        public String examItemName;
        public String examItemImgUrl;
        public String examItemH5Url;
    }

    public static class CourseInfo {
        public String id;
        public String courseImgUrl;
        public String courseName;
        public String courseTagOne;
        public String courseTagTwo;
        public String coursePrice;
        /**
         * Checked together with the user's certification to choose between playing the course and
         * opening the certification page.
         */
        public boolean courseIsCertification;
    }

    public static class ExpertInfo {
        public String id;
        public String expertCourseName;
        public String expertUserName;
        public String expertDescribe;
        public String expertImgUrl;
    }

    public static class TradeInfo {
        public String tradeTitle;
        public String tradeSource;
        public String h5Url;
    }
}
