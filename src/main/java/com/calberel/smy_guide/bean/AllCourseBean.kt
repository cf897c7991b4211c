package com.calberel.smy_guide.bean

import com.bratetra.basecomponet.common.bean.HotCourseBean

/**
 * The all-courses list of the tour-guide garden (GET tour/course): its sort choices, categories
 * and one page of courses, as handed to that list's screen.
 */
class AllCourseBean {
    var sort: Sort? = null
    var course_cate: AllClassify? = null
    var course_list: Course? = null

    class Sort

    class AllClassify

    class Course {
        var items: List<HotCourseBean>? = null
    }
}
