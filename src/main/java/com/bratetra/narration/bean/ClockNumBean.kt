/*
 * Holds the check-in count; the guide screen shows it only when non-null.
 */
package com.bratetra.narration.bean

/**
 * 打卡人数统计
 */
class ClockNumBean {
    var clock_num: Int? = null
}
