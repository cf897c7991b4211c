/*
 * Builds one row of a spot list. It inflates item_spot, fills it from a BroadCastPointBean in
 * setData, and sends each tap to audio playback, a search event or a lock event, depending on the
 * owning adapter's lock flag and origin. A row is owned by either a SpotAdapter or a
 * SpotsRvAdapter, chosen by the constructor; the other adapter field stays null, so branches check
 * which one is present. The row registers with EventBus on creation and again on attach, and
 * unregisters on detach. Each AudioEvent repaints its play icon, highlight and title colour. In
 * continuous-play mode a tap builds a playlist from the adapter's beans that starts at this spot.
 */
package com.calberel.smy_basemodule.widght.item;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.widght.adapter.SpotAdapter;
import com.calberel.smy_basemodule.widght.adapter.SpotsRvAdapter;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.audioPlayer.audio.ExoAudioPlayer;
import com.bratetra.basecomponet.common.base.MyUtils;
import com.bratetra.basecomponet.common.bean.AudioBean;
import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.bratetra.basecomponet.common.bean.ExplainAudioBean;
import com.bratetra.basecomponet.common.eventbean.LockSpotClickEvent;
import com.bratetra.basecomponet.common.eventbean.SearchScenicClickEvent;
import com.bratetra.basecomponet.common.utils.SPUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.imageload.GlideWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列表Item view 单个播放点
 */
public class SpotItem extends LinearLayout {
    Context context;
    TextView tv_duration;
    ImageView iv_cover;
    View view_gray_bg;
    View greenView;
    View bg_view_selected;
    TextView tv_name;
    TextView tv_trial_tag;
    TextView tv_must_listen_tag;
    ImageView iv_play;
    ImageView iv_lock;
    CardView layout_main;
    LinearLayout hall_layout;
    TextView tv_hall_name;
    TextView tv_spot_count;
    /**
     * Set only by the first constructor; it is null when a SpotsRvAdapter owns the row.
     */
    SpotAdapter adapter;
    /**
     * Set only by the second constructor; its getFrom value picks the tap behaviour and decides
     * whether navigation is skipped.
     */
    SpotsRvAdapter adapter2;
    /**
     * Passed as the parent id to every playback call, to the continuous-play preference lookup and
     * to the SpotPlayActivity route; it stays 0 when the SpotAdapter constructor is used.
     */
    int parent_id;
    /**
     * Holds the last non-null bean given to setData; the click handler and dealAudioEvent both
     * read it, so setData must run before a tap or an audio event reaches the row.
     */
    BroadCastPointBean bean;
    //播放按钮状态 0 未播放 1 播放中
    private int play_btn_status = 0;

    /**
     * Registers with EventBus before inflating, so the row can receive AudioEvents even before it
     * is attached to a window.
     */
    public SpotItem(Context context, SpotAdapter adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        EventBus.getDefault().register(this);
        initView();
    }

    public SpotItem(Context context, SpotsRvAdapter adapter2, int parent_id) {
        super(context);
        this.context = context;
        this.adapter2 = adapter2;
        this.parent_id = parent_id;
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Registers again after a detach, because onDetachedFromWindow unregisters; the isRegistered
     * check prevents a second registration for a row that has not been detached since it was
     * built.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so that a detached row stops repainting itself on audio events.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spot, this, true);// 加载布局
        bg_view_selected = view.findViewById(R.id.bg_view_selected);
        tv_duration = view.findViewById(R.id.tv_duration);
        iv_cover = view.findViewById(R.id.iv_cover);
        view_gray_bg = view.findViewById(R.id.view_gray_bg);
        greenView = view.findViewById(R.id.greenView);
        tv_name = view.findViewById(R.id.tv_name);
        tv_trial_tag = view.findViewById(R.id.tv_trial_tag);
        tv_must_listen_tag = view.findViewById(R.id.tv_must_listen_tag);
        iv_play = view.findViewById(R.id.iv_play);
        iv_lock = view.findViewById(R.id.iv_lock);
        layout_main = view.findViewById(R.id.layout_main);
        hall_layout = view.findViewById(R.id.hall_layout);
        tv_hall_name = view.findViewById(R.id.tv_hall_name);
        tv_spot_count = view.findViewById(R.id.tv_spot_count);
        //设置item view 宽度为 屏幕宽度-15dp=自适应全面屏
        DisplayMetrics dm = MyUtils.getScreenMetrics(context);//屏幕信息包含：分辨率(宽高像素值)、密度等
        int width = dm.widthPixels;//屏幕宽度
        // The row is the screen width minus 15dp; for example, a 1080px-wide screen at density 3
        // gives about 1080 - 45 = 1035px.
        LayoutParams params = new LayoutParams(width - DisplayUtil.dip2px(context,15), LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.layout_main).setLayoutParams(params);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {//item点击事件
                // Unlocked path, taken when whichever adapter owns the row reports that it is not
                // locked.
                if ((adapter == null || !adapter.isIs_lock()) && (adapter2 == null || !adapter2.isIs_lock())) {//未锁定
                    // Rows from the AI scenic search only post the bean and return, so nothing
                    // plays and no page opens.
                    if (adapter2 != null && adapter2.getFrom() == SpotsRvAdapter.FROM_SCENIC_SEARCH_AI) {
                        SearchScenicClickEvent event = new SearchScenicClickEvent();
                        event.setBroadCastPointBean(bean);
                        EventBus.getDefault().post(event);
                        return;
                    }
                    // The preference is keyed by parent_id; when it is off, only this one spot is
                    // played.
                    if (!SPUtil.getContinuouslyPlay(context, parent_id)) {//非连续播放
                        // Inside the spot-play list, the same tap toggles pause and resume instead
                        // of restarting the audio.
                        if (adapter2 != null && adapter2.getFrom() == SpotsRvAdapter.FROM_SPOT_PLAY) {
                            AudioPlayManager.play((Activity) context, "toggle", 0, parent_id, 0, bean.getScenic_name(), bean);
                        } else {
                            AudioPlayManager.play((Activity) context, "play", 0, parent_id, 0, bean.getScenic_name(), bean);
                        }
                    } else {//连续播放
                        // Compares the player's current url with this spot's first audio url to
                        // decide whether a new playlist is needed.
                        ExoAudioPlayer mMediaPlayer = AudioService.mMediaPlayer;
                        // A null player, a null url or a spot with no audios all count as not
                        // playing this spot, so a fresh list is built.
                        if (mMediaPlayer == null || mMediaPlayer.getUrl() == null
                                || bean.getAudios().size() <= 0 || !AudioService.mMediaPlayer.getUrl()
                                .equals(((AudioBean) bean.getAudios().get(0)).getAudio_url())) {
                            //当前播放的不是这个点，生成从这个点开始的播放列表
                            XLog.e("Serial-----------", "" + parent_id);
                            // Collects audio entries for every bean of whichever adapter is
                            // present, in adapter order.
                            ArrayList<ExplainAudioBean> list = new ArrayList<>();
                            if (adapter != null) {
                                ArrayList<BroadCastPointBean> beans = (ArrayList) adapter.getBeans();
                                list.addAll(AudioPlayManager.getScenicAudioList(beans, parent_id, 0,
                                        bean.getScenic_name(), 0));
                            }
                            if (adapter2 != null) {
                                ArrayList<BroadCastPointBean> beans = adapter2.getBeans();
                                list.addAll(AudioPlayManager.getScenicAudioList(beans, parent_id, 0,
                                        bean.getScenic_name(), 0));
                            }
                            //去掉点击的点之前的音频
                            Iterator<ExplainAudioBean> iterator = list.iterator();
                            // Drops entries from the front until one matches this spot's id, then
                            // plays the rest. For example, with spots A, B and C, a tap on B plays
                            // B then C. If no entry matches, the list ends up empty and nothing is
                            // played.
                            while (iterator.hasNext()) {
                                if (iterator.next().getBroadcastId() == bean.getId()) {
                                    AudioPlayManager.playScenicAudioList((Activity) context, list);
                                    break;
                                }
                                iterator.remove();
                            }
                        } else if (adapter2 != null && adapter2.getFrom() == SpotsRvAdapter.FROM_SPOT_PLAY) {
                            AudioPlayManager.play((Activity) context, "toggle", 0, parent_id, 0, bean.getScenic_name(), bean, true);
                        } else {
                            AudioPlayManager.play((Activity) context, "play", 0, parent_id, 0, bean.getScenic_name(), bean, true);
                        }
                    }
                    // In the unlocked path, navigation comes after playback starts; gotoSpotPlay
                    // itself does nothing when the row is already in the spot-play list.
                    gotoSpotPlay();
                    return;
                }
                // Under a lock, a spot with can_listen 1 can still be played or searched; only the
                // other spots raise the lock event.
                if (bean.getCan_listen() == 1) {//可听优先于门票状态
                    if (adapter2.getFrom() == SpotsRvAdapter.FROM_SCENIC_SEARCH_AI) {
                        SearchScenicClickEvent event = new SearchScenicClickEvent();
                        event.setBroadCastPointBean(bean);
                        EventBus.getDefault().post(event);
                        return;
                    }
                    if (adapter2.getFrom() == SpotsRvAdapter.FROM_SPOT_PLAY) {//当前是从播放点列表进来的，只切换播放状态，不用跳转播放页面
                        AudioPlayManager.play((Activity) context, "toggle", 0, parent_id, 0, bean.getScenic_name(), bean);
                    } else {//非播放点列表，需先切换到播放页面
                        // Here the page opens before play starts, the reverse of the order in the
                        // unlocked path.
                        gotoSpotPlay();//跳转到播放页面
                        AudioPlayManager.play((Activity) context, "play", 0, parent_id, 0, bean.getScenic_name(), bean);
                    }
                } else {//锁定状态
                    // Posts an empty LockSpotClickEvent and leaves the response to its
                    // subscribers.
                    LockSpotClickEvent event = new LockSpotClickEvent();
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Opens SpotPlayActivity with parent_id as a string unless the row already sits in the
     * spot-play list; when adapter2 has a route, all its beans also go along as route_data.
     */
    public void gotoSpotPlay() {
        if (adapter2 == null || adapter2.getFrom() != SpotsRvAdapter.FROM_SPOT_PLAY) {
            if (adapter2 != null && adapter2.getRoute() != null) {//从路线详情过来
                AppRouter.getInstance().build("/narration/path/SpotPlayActivity")
                        .withString("id", parent_id + "")
                        .withParcelableArrayList("route_data", adapter2.getBeans())
                        .navigation(context);
            } else {
                AppRouter.getInstance().build("/narration/path/SpotPlayActivity")
                        .withString("id", parent_id + "")
                        .navigation(context);
            }

        }
    }


    /**
     * Fills the row from bean; position is used only by the must-listen tab to read the previous
     * row's bean from adapter2.
     */
    public void setData(BroadCastPointBean bean, int position) {
        if (bean != null) {
            this.bean = bean;
            // The green dot needs a digit just before the first '.' and checks the digit just
            // after it. "12.3" shows the dot and "1.0" hides it. If the character before '.' is
            // not a digit, the dot stays hidden. A missing '.' or a null name
            // throws, and the exception is caught with the dot hidden.
            greenView.setVisibility(View.INVISIBLE);
            try {
                String trim = bean.getName();
                int i = trim.indexOf(".");//小数点的位置
                String str2 = trim.substring(i + 1, i + 2);//小数点下一位数
                String str3 = trim.substring(i - 1, i);//小数点上一位数
                if (str3.equals("1") || str3.equals("0") || str3.equals("2") || str3.equals("3") || str3.equals("4")
                        || str3.equals("5") || str3.equals("6") || str3.equals("7") || str3.equals("8") || str3.equals("9")) {
                    if (str2.equals("1") || str2.equals("2") || str2.equals("3") || str2.equals("4") || str2.equals("5")
                            || str2.equals("6") || str2.equals("7") || str2.equals("8") || str2.equals("9")) {
                        greenView.setVisibility(View.VISIBLE);//如果小数点下一位数为非零，则绿点显示
                    } else {
                        greenView.setVisibility(View.INVISIBLE);//如果小数点下一位数为零，则绿点不显示
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_name.setText(bean.getName() + "");
            GlideWrapper.loadRounddedCornersImage(bean.getIcon_url(), iv_cover, 3);
            // A null duration string keeps whatever text the view already had.
            if (bean.getAudio_time_str() != null) {
                tv_duration.setText(bean.getAudio_time_str());
            }
            //是否免费试听标签
            int can_listen = bean.getCan_listen();//是否可收听
            if (can_listen == 1) {
                tv_trial_tag.setVisibility(VISIBLE);
            } else {
                tv_trial_tag.setVisibility(GONE);
            }
            //总开关（来判断是否锁定的），然后隐藏标签
            if (adapter2 != null && !adapter2.isIs_lock()) {//免费试听标签
                tv_trial_tag.setVisibility(View.GONE);
            }
            // The grey overlay and lock icon appear only when can_listen is not 1 and the owning
            // adapter is locked; otherwise the play icon shows.
            if (can_listen == 1) {//可听
                view_gray_bg.setVisibility(GONE);
                iv_lock.setVisibility(GONE);
                iv_play.setVisibility(VISIBLE);
            } else {//锁定
                if (adapter != null && adapter.isIs_lock()) {
                    view_gray_bg.setVisibility(VISIBLE);
                    iv_lock.setVisibility(VISIBLE);
                    iv_play.setVisibility(GONE);
                } else if (adapter2 != null && adapter2.isIs_lock()) {
                    view_gray_bg.setVisibility(VISIBLE);
                    iv_lock.setVisibility(VISIBLE);
                    iv_play.setVisibility(GONE);
                } else {
                    view_gray_bg.setVisibility(GONE);
                    iv_lock.setVisibility(GONE);
                    iv_play.setVisibility(VISIBLE);
                }
            }
            //是否精听标签
            if ((bean.isMustLis()) || (bean.getMust_listen() == 1)) {
                tv_must_listen_tag.setVisibility(VISIBLE);
            } else {
                tv_must_listen_tag.setVisibility(GONE);
            }
        }
        //已上线，必听tab和全部tab都展示
        try {
            // Hall headers are shown only while the museum is online; otherwise the header is
            // hidden.
            if (adapter2.isIs_museum_online()) {
                if (adapter2.isIs_must_listen_tab()) {//必听tab
                    // The first row always shows a header. Later rows show one only when their
                    // hall name differs from the previous row's. For example, halls A, A, B put
                    // headers on rows 0 and 2.
                    if (position == 0) {//第一条显示分组
                        hall_layout.setVisibility(VISIBLE);
                        tv_hall_name.setText(bean.getHall_name());
                        tv_spot_count.setText("(" + bean.getHall_spot_count_must_listen() + "个讲解点)");
                    } else {
                        BroadCastPointBean lastBean = adapter2.getBeans().get(position - 1);
                        if (bean.getHall_name() != null && lastBean != null && !bean.getHall_name().equals(lastBean.getHall_name())) {
                            hall_layout.setVisibility(VISIBLE);
                            tv_hall_name.setText(bean.getHall_name());
                            tv_spot_count.setText("(" + bean.getHall_spot_count_must_listen() + "个讲解点)");
                        } else {
                            hall_layout.setVisibility(GONE);
                        }
                    }
                } else {//全部tab
                    // The all tab uses the bean's first-spot flag instead of comparing neighbours,
                    // and it also requires a non-empty hall name.
                    if (bean.getHall_name() != null && !bean.getHall_name().equals("") && bean.isFristSPot()) {
                        hall_layout.setVisibility(VISIBLE);
                        tv_hall_name.setText(bean.getHall_name());
                        tv_spot_count.setText("(" + bean.getHall_spot_count() + "个讲解点)");
                    } else {
                        hall_layout.setVisibility(GONE);
                    }
                }
            } else {
                hall_layout.setVisibility(GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*以下为播放状态显示bean*/
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioEvent event) {
        dealAudioEvent(event);
    }

    /**
     * Highlights this row when the event's broadcast id equals this bean's id, and clears the
     * highlight otherwise.
     */
    public void dealAudioEvent(AudioEvent event) {
        int item_bean_id = event.getExplainAudioBean().getBroadcastId();//播放对象的id
        int current_id = bean.getId();//当前对象的id
        try {
            // For a row named 简介, the event is skipped unless its parent id equals this bean's
            // scenic id. The early return also leaves the current highlight untouched.
            if ((bean.getName()).equals("简介")) {
                if (bean.getScenic_id() != event.getExplainAudioBean().getParentId()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item_bean_id == current_id) {
            // PLAY_PLAYING shows the animated gif, while pause and end restore the static icon;
            // any other code keeps the icon but still highlights the row.
            if (event.getCode() == AudioEvent.PLAY_PLAYING) {
                play_btn_status = 1;
                GlideWrapper.loadImageGIF(R.mipmap.audioplaying,iv_play);
            }
            if (event.getCode() == AudioEvent.PLAY_PAUSE || event.getCode() == AudioEvent.PLAY_END) {
                play_btn_status = 0;
                iv_play.setImageResource(R.mipmap.icon_play_spot);
            }
            bg_view_selected.setVisibility(VISIBLE);
            tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            // The icon is reset only if this row was marked playing, so it is not reloaded on
            // every event; the highlight and colour are cleared each time.
            if (play_btn_status != 0) {
                //非当前播放对象的状态
                play_btn_status = 0;
                iv_play.setImageResource(R.mipmap.icon_play_spot);
            }
            bg_view_selected.setVisibility(GONE);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }
}
