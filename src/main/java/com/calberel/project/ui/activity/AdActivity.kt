/*
 * Shows the launch ad stored in MMKV, reading it from a file cached under the camera image folder.
 * It counts down on the skip label and then opens the main screen. With no stored ad it goes
 * straight on. The skip tap, the countdown and onDestroy share one main-thread handler, and toMain
 * is the only way out.
 */
package com.calberel.project.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.calberel.project.R
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.AdResponse
import com.bratetra.basecomponet.common.utils.data.FileUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.mmkv.MainMMKV
import java.io.File

/**
 * The splash ad: the cached image or video of the launcher's ad config, for a few seconds or until
 * "skip", then the main screen.
 */
class AdActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 3
    /**
     * The first tick runs at once and shows 3. Later ticks, one per second, show 2 and 1, and the
     * fourth tick, three seconds in, calls toMain.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (seconds <= 0) {
                toMain()
            } else {
                findViewById<TextView>(R.id.tv_skip).text = "跳过 $seconds"
                seconds--
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        // A missing step in the cached config, or a stored object of another type, gives null.
        val ad = (MainMMKV.get().getObject<Any>("AdResponse") as? AdResponse)?.result?.boot_index?.result
        if (ad == null) {
            toMain()
            return
        }
        val url = if (ad.sub_type == "1") ad.adv_config.video_url else ad.adv_config.img_url
        // The cached file name is the URL's last path segment, so a URL ending in /ad/x.jpg is
        // read as x.jpg from that folder.
        val file = Uri.fromFile(File(FileUtil.getCameraImageFolder() + url.substring(url.lastIndexOf("/") + 1)))
        if (ad.sub_type == "1") {
            val video = findViewById<VideoView>(R.id.video_ad)
            video.visibility = View.VISIBLE
            video.setVideoURI(file)
            video.start()
        } else {
            Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_ad))
        }
        SharedPreference.saveTodayADShowed(this)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener { toMain() }
        handler.post(tick)
    }

    private fun toMain() {
        // The skip tap and the countdown can both arrive. This guard stops a second navigation
        // once finish has been called.
        if (isFinishing) {
            return
        }
        handler.removeCallbacks(tick)
        AppRouter.getInstance().build("/main/path/MainActivity").navigation(this)
        finish()
    }

    override fun onDestroy() {
        // Drops any pending ticks when the screen closes early, so tick never runs after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
