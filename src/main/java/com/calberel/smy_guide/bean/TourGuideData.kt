/*
 * The raw tour-guide index payload: ads, the user's certification, an exam zone, two course lists,
 * specialist courses and industry news. All fields are nullable, with flags and prices held as
 * strings. Every nested class is Serializable too, since Java serialization of the whole object
 * fails on any reachable class that is not.
 */
package com.calberel.smy_guide.bean

import com.calberel.smy_basemodule.entity.Ad_info
import java.io.Serializable

/**
 * The tour-guide page as the server sends it (GET tour/index).
 */
class TourGuideData : Serializable {
    var ad_info: List<Ad_info>? = null
    var certification: Certification? = null
    var exam_zone: ExamZone? = null
    var recommend_word_course: List<Course>? = null
    var recommend_course: List<Course>? = null
    var specialist_course: List<Specialist>? = null
    var industry: List<Industry>? = null

    /** The user's guide certification: is_tour_guide "1" certified, "-1" under review. */
    class Certification : Serializable {
        var nickName: String? = null
        var thirdImg: String? = null
        var is_tour_guide: String? = null
        var uid: String? = null
        var study_url: String? = null
    }

    class ExamZone : Serializable {
        var title: String? = null
        /**
         * module_1 entries carry a title, a subtitle and a url; module_2 entries carry an
         * icon_name, an icon_url and a url.
         */
        var module_1: List<Module1>? = null
        var module_2: List<Module2>? = null
    }

    class Module1 : Serializable {
        var title: String? = null
        var sub_title: String? = null
        var url: String? = null
    }

    class Module2 : Serializable {
        var icon_name: String? = null
        var icon_url: String? = null
        var url: String? = null
    }

    class Course : Serializable {
        var id: String? = null
        var cover_img: String? = null
        var title: String? = null
        /**
         * Holds any number of tags, unlike the two fixed tag fields of TourGuideBean.CourseInfo.
         */
        var tag: List<String>? = null
        var price: String? = null
        var is_certification: String? = null
    }

    class Specialist : Serializable {
        var title: String? = null
        /**
         * The specialist's user details sit one level down, in guide_info.
         */
        var guide_info: GuideInfo? = null
    }

    class GuideInfo : Serializable {
        var uid: String? = null
        var nickname: String? = null
        var guider_slogan: String? = null
        var avatar_url: String? = null
    }

    class Industry : Serializable {
        var title: String? = null
        var source: String? = null
        var link: String? = null
    }
}
