package com.bratetra.narration.bean

/** One badge (chapter) shown on the passport page share card. */
class ClockChapterBean {
    var badgeUrl: String? = null
    var name: String? = null
}
