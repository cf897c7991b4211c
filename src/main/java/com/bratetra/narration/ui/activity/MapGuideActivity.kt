package com.bratetra.narration.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.bratetra.basecomponet.common.bean.ScenicDetailBean

/** Where a scenic spot is (extra scenicDetailBean: its name and coordinates; OPENTYPE 1: from its home page). */
class MapGuideActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = intent.getSerializableExtra("scenicDetailBean") as ScenicDetailBean?
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        text.text = "${bean?.name}\n${bean?.lat}, ${bean?.lng}"
        setContentView(text)
    }
}
