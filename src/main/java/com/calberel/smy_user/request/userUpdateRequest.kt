package com.calberel.smy_user.request

/**
 * A change to the user's profile; type says which: 0 avatar (img), 3 sex (gender "1"/"2"),
 * 5 birthday or nationality.
 */
class userUpdateRequest {
    var type: Int = 0
    var img: String? = null
    var gender: String? = null
    var birthday: String? = null
    var nationality: String? = null
}
