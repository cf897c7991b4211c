package com.calberel.smy_homepage.mmkv.entity

import com.calberel.smy_homepage.adapter.bean.HomeTitleBean
import java.io.Serializable

/**
 * The home tab's titles in the order the user arranged them.
 */
class HomeTitleEntity(val titleList: List<HomeTitleBean>) : Serializable
