/*
 * A self-contained row view that inflates item_fm_audio into itself and fills the width. A tap
 * navigates through AppRouter to the programme details route, passing the bound bean's audio_id
 * and album_id.
 */
package com.calberel.smy_basemodule.widght.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_comlibrary.arouter.AppRouter;

/**
 * A programme row of an album: its title and length; a tap opens the programme.
 */
public class FmListItem extends FrameLayout {
    private final Activity activity;
    private FmAudioItemBean bean;

    public FmListItem(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.item_fm_audio, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener reads the bean field when the tap happens, so it follows the latest
        // setData. setData must therefore run before the first tap.
        setOnClickListener(v -> AppRouter.getInstance().build("/fm/path/ProgramDetailsActivity")
                .withInt("audio_id", bean.audio_id)
                .withInt("album_id", bean.album_id)
                .navigation(activity));
    }

    /**
     * The views are looked up on every call, so one row can be rebound to any number of beans.
     */
    public void setData(FmAudioItemBean bean) {
        this.bean = bean;
        ((TextView) findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) findViewById(R.id.tv_duration)).setText(bean.duration);
    }
}
