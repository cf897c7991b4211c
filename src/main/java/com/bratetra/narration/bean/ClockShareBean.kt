/*
 * Describes one shared check-in as three parts: the check-in with its badges and location, the
 * user's passport profile, and the WeChat share text and links. Every class here, nested ones
 * included, implements Serializable, because Java serialization fails on any object in the graph
 * that does not.
 */
package com.bratetra.narration.bean

import java.io.Serializable

/**
 * 打卡分享实体类
 */
class ClockShareBean : Serializable {
    var clock_info: ClockInfo? = null
    var passport_info: PassportInfo? = null
    var share_info: ShareInfo? = null

    class PassportInfo : Serializable {
        var avatar_url: String? = null
        var level: Int? = null
        var level_name: String? = null
        var nick_name: String? = null
        var rank: Int? = null
    }

    class ClockInfo : Serializable {
        var badge_list: List<Badge>? = null
        var badge_name: String? = null
        var badge_url: String? = null
        var clock_cday: String? = null
        var colleagues: String? = null
        var content: String? = null
        var date_str: String? = null
        var en_name: String? = null
        /**
         * Image addresses for the check-in, kept as plain strings.
         */
        var img_url: List<String>? = null

        /**
         * Unlike the other fields, lat, lng and radius are non-null and default to 0.0, so a
         * missing value reads as zero.
         */
        var lat: Double = 0.0
        var lng: Double = 0.0
        var mood_id: String? = null
        var radius: Double = 0.0
        var scenic_name: String? = null
        var short_intro: String? = null

        class Badge : Serializable {
            var badge_name: String? = null
            var badge_url: String? = null
        }
    }

    class ShareInfo : Serializable {
        /**
         * Holds the title, description, icon, link and audio used when sharing to WeChat.
         */
        var wechat: WeChat? = null

        class WeChat : Serializable {
            var audio: String? = null
            var desc: String? = null
            var icon: String? = null
            var title: String? = null
            var url: String? = null
        }

    }

}
