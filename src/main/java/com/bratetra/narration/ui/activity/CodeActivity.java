/*
 * Runs a camera screen with three recognition modes: scanning exhibits against downloaded image
 * trackables, photographing text or images, and typing an exhibit code. A separate plant mode is
 * reached from its own title. Tab handlers set the shared fields index, from, index_tab_ocr and
 * index_tab_exhibit, and refreshBottomTab reads them to decide which museum list, code boxes,
 * capture controls and hints are visible. Choosing a museum (a MuseamItemClickEvent from the list
 * adapter) sets cur_museam. After that, code searches and trackable detections either read a
 * locally stored scenic package through MuseumManager or call AiManager, and both paths end in a
 * result dialog. DAO lookups and delayed steps report back by posting messages or runnables to
 * mHandler, which then changes the views.
 */
package com.bratetra.narration.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberel.smy_basemodule.manager.scenic.MuseumManager;
import com.calberel.smy_basemodule.ui.activity.ErrorCorrectionActivity;
import com.calberel.smy_basemodule.ui.activity.FmHintActivity;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_basemodule.widght.adapter.MuseumListAdapter;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.aimodule.widget.RecycleViewDivider;
import com.bratetra.aimodule.widget.SquareCameraContainer;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.AudioBean;
import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.bratetra.basecomponet.common.bean.InsideScenicBean;
import com.bratetra.basecomponet.common.bean.MuseumBean;
import com.bratetra.basecomponet.common.bean.MuseumListResponse;
import com.bratetra.basecomponet.common.bean.RecognizeResultBean;
import com.bratetra.basecomponet.common.bean.RecognizeTextResponse;
import com.bratetra.basecomponet.common.bean.ScenicDetailBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.AutoDownExhibitEvent;
import com.bratetra.basecomponet.common.eventbean.ContinueGuideEvent;
import com.bratetra.basecomponet.common.eventbean.DeleteExhibitEvent;
import com.bratetra.basecomponet.common.eventbean.HelpClickEvent;
import com.bratetra.basecomponet.common.eventbean.LoginEvent;
import com.bratetra.basecomponet.common.eventbean.MuseamItemClickEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.dialog.AiResultDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultOutDialog;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;
import com.bratetra.basecomponet.download.DownloadCompleteEvent;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.umeng.analytics.MobclickAgent;

import eu.kudan.kudan.ARActivity;
import eu.kudan.kudan.ARFragment;
import eu.kudan.kudan.ARImageTrackable;
import eu.kudan.kudan.ARImageTrackableListener;
import eu.kudan.kudan.ARImageTracker;
import eu.kudan.kudan.ARTrackableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under this path. It also implements the camera container's listener
 * (rest, postTakePhoto, onCameraPrepared) and the image-trackable listener (didDetect, didTrack,
 * didLose), so both the camera widget and the AR tracker call back into this activity.
 */
@Route(path = "/narration/path/CodeActivity")
public class CodeActivity extends ARActivity implements SquareCameraContainer.Listener, ARImageTrackableListener {
    /**
     * Request code for the gallery pick started by gallery(). onActivityResult reacts only to this
     * code together with RESULT_OK, and passes the picked image URI on to TakePhotoActivity.
     */
    public static final int PHOTO_ZOOM = 0;

    public static final String TAG = "CameraActivity";
    /**
     * Sent by shutDownARCamera 300 ms after the AR fragment is paused. The handler then shows or
     * hides the camera view depending on index_tab_ocr and dismisses the camera-initialising
     * dialog.
     */
    private static final int MSG_UI_ENABLE = 1;

    private static final int MSG_HIDE_CUR_WAITING = 9000;

    /**
     * Posted from the trackable lookup in setupTrackables: SHOW_LIST when the selected exhibit's
     * package is not fully downloaded, HIDE_LIST once its trackable set has been loaded from disk.
     */
    private static final int MSG_SHOW_LIST = 9001;
    private static final int MSG_HIDE_LIST = 9002;
    /**
     * Posted by queryExhibit 800 ms after the DAO lookup for from_exhibit_bean: AUTO_DOWNLOAD_ZIP
     * when its package is absent or below 100 percent, SELECT_AUTO when it is complete.
     */
    private static final int MSG_AUTO_DOWNLOAD_ZIP = 9011;
    private static final int MSG_SELECT_AUTO = 9012;

    private ImageView iv_takephoto;
    TextView tv_flash;
    private ImageView iv_flash;
    private ImageView iv_seletePhoto;

    private Activity activity;
    private SquareCameraContainer mCameraContainer;
    private CameraManager mCameraManager;
    private AlbumHelper helper;

    private GestureDetector mGestureDetector;
    private ImageView mBackIv;
    private TextView mTitle;

    private ImageView iv_back;

    /**
     * 图像获取结束计数
     */
    private int mFinishCount = 2;
    /**
     * Starts false to match the LIGTH_OFF mode set on the camera container in initView; the
     * iv_flash click flips it and switches the flash to the new state.
     */
    private boolean flashOpen = false;

    private DialogUtil mDialogUtil, mDialogUtil_camera;
    int index = 1; // 0,植物识别 1,展品识别 2,图片识别和扫码识别
    int from = 3; // 1,植物识别 2,图片识别和扫码识别 3,展品识别
    int index_tab_ocr = 0; // 0, 拍摄 ; 1 输入
    int index_tab_exhibit = 0; // 0, 拍摄 ; 1 输入
    LinearLayout layout_ai_download;
    View view_bg_ai, view_bg_list, view_bg_code;
    LinearLayout ll_advice;
    LinearLayout bottom_tab;
    TextView desc;
    TextView tab_capture, tab_input, tab_scan;
    FrameLayout et_code_layout, layout_exit;
    LinearLayout et_code_layout_new;
    ImageView iv_confirm;
    LinearLayout layout_museam_ocr_code;
    RecyclerView listview_museam_ocr_code;
    LinearLayoutManager linearLayoutManager;
    LinearLayout layout_exhibit_select, layout_exhibit_select_main;
    private RelativeLayout rl_bottom_ai;
    ImageView iv_exhibit, iv_confirm_ocr_code;
    TextView tv_exhibit_name;

    EditText et_exhibit_search_ocr_code;
    LinearLayout layout_museum_search_ocr_code;

    MuseumListAdapter museumListAdapter_ocr_code;
    /**
     * The three base lists are filled by the AiManager list callbacks when the keyword is empty:
     * code-input museums, image-capture museums and AR exhibits. The adapter is pointed at
     * whichever list matches the current tab.
     */
    List<MuseumBean> museumBeans_ocr_code = new ArrayList<MuseumBean>();
    List<MuseumBean> museumBeans_ocr_image = new ArrayList<MuseumBean>();
    List<MuseumBean> museumBeans_exhibit = new ArrayList<MuseumBean>();

    /**
     * Filled by the same callbacks when a non-empty keyword was searched. They are shown in place
     * of the base lists only while the user is still on the matching tab.
     */
    List<MuseumBean> museumBeans_ocr_code_search = new ArrayList<MuseumBean>();
    List<MuseumBean> museumBeans_ocr_image_search = new ArrayList<MuseumBean>();
    List<MuseumBean> museumBeans_exhibit_search = new ArrayList<MuseumBean>();

    private AlertDialog mDialog;
    private RecognizeTextResponse recognizeResponse_text;
    private String scenic_id;
    private String scenic_name;
    private AiManager aiManager;
    TextView tv_goto_scenic, exhibit_list_title, tv_exhibit_not_available;
    TextView tv_goadvice;

    TextWatcher textWatcher1, textWatcher2, textWatcher3, textWatcher4;

    LinearLayout layout_goto_help;
    FrameLayout layout_hint_capture;
    TextView hint_capture_ocr;
    FrameLayout layout_hint_input_code;
    ImageView iv_close_hint_capture, iv_close_hint_code;
    boolean isMuseumSelected_ocr_code = false, isMuseumSelected_exhibit = false;
    /**
     * The museum or exhibit the recognition calls are scoped to. It stays null until the user
     * picks from a list, from_exhibit_bean is adopted, or a saved or auto-downloaded bean is
     * selected, so most readers null-check it first.
     */
    MuseumBean cur_museam;
    /**
     * Set only when an item is picked on the AI tab. onAITabClick restores it, so returning from
     * the code or text tab brings back the AR exhibit instead of a museum picked for codes.
     */
    MuseumBean last_ai_bean;
    /**
     * Selection state read by refreshBottomTab and MSG_SHOW_LIST: -1 means nothing chosen yet, so
     * the list is opened; 1 is set by selectExhibit(bean); 2 marks a pick from the code list or
     * from from_exhibit_bean.
     */
    int cur_select_museam = -1;

    EditText et_code, et_code_1, et_code_2, et_code_3, et_code_4;
    TextView tv_confirm_code;

    ImageView cover_img;
    ARImageTracker tracker;
    AiResultDialog result_dialog;
    AiResultOutDialog out_result_dialog;
    LinearLayout ll_hint_ar;
    /**
     * Lets setLastExhibit restore the static bean_exhibit_selected only once per activity
     * instance.
     */
    boolean firstIn = true;
    boolean firstIn_toplant = false;
    int where;

    /**
     * Cleared when the AR fragment or its view is paused. The plant title click reads it to decide
     * whether to show the camera dialog while switching.
     */
    boolean isARCameraOpen = true;

    /**
     * Keys are exhibit ids whose trackable set has been loaded. The DownloadCompleteEvent handler
     * skips ids already present, so a finished download does not reload an active set.
     */
    public Map<String, String> arMap = new HashMap<>();

    public Map<Integer, Integer> kudanMap = new HashMap<>();
    /**
     * Start time for the shutdown timing log in the text and code tab handlers.
     */
    long lastTime;

    /**
     * Kept so that loadOffLineData, which finishes asynchronously, still knows which trackable
     * name (AR mode) or typed code (code mode) it is resolving, and can pass it to the network
     * fallback.
     */
    String cur_detect_name;
    String cur_code;

    /**
     * Copied from the current bean on each selection and passed to the photo recognition screens
     * and to AiResultOutDialog.
     */
    String is_museum_online;


    ConstraintLayout layout_code_suggestion;
    TextView tv_code_suggestion;

    View underline_ai, underline_code, underline_text;
    TextView tv_download_app;

    /**
     * Id of the exhibit whose trackable set was last loaded. Comparing it with cur_museam decides
     * whether the AR view can resume and whether the selection list may close.
     */
    String cur_loaded_id = null;
    boolean is_auto_museum_set = false;

    MuseumBean download_auto_museum;

    FragmentManager fm;

    MuseumManager manager;

    TextView tv_hint_download_ai;
    /**
     * Filled by the DeleteExhibitEvent handler just before the delete dialog opens; the dialog's
     * confirm button reads it.
     */
    MuseumBean delete_bean;
    /**
     * Set to 1 when the advice button sends a logged-out user to login. The LoginEvent handler
     * clears the advice row and code box only in that case, and onResume resets it to 0.
     */
    private int jump_type = 0;

    /**
     * Entry point used from other screens. The id is sent as a string because onCreate reads it
     * with getStringExtra. where == 4 makes onCreate jump straight to the code tab. On devices
     * without AR support only a toast is shown.
     */
    public static void open(Activity activity, int id, String name, int where) {
        if (!BaseApplicationOld.isSupportKudan) {
            Toast.makeText(activity, "该机型不支持Ai识别功能", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, CodeActivity.class);
            intent.putExtra("scenic_id", "" + id);
            intent.putExtra("scenic_name", name);
            intent.putExtra("where", where);
            activity.startActivity(intent);
        }
    }

    /**
     * Optional serialized "bean" extra (open() never sets it). When present, the AR list is
     * limited to this one bean and its availability flags decide which tab opens.
     */
    MuseumBean from_exhibit_bean;

    /**
     * Static, so the last AR exhibit chosen is kept across activity instances within the process,
     * and setLastExhibit can reselect it when the screen is reopened.
     */
    static MuseumBean bean_exhibit_selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor and the draw-system-bars flag need API 21. The flags are applied
        // before super.onCreate so the window is configured before any content is attached.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            int flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(flags);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_gray));

        }
        super.onCreate(savedInstanceState);
        // Swipes switch tabs. Flings that move more than 100 px vertically, or slower than 150
        // px/s horizontally, are swallowed. Otherwise a 300 px horizontal travel decides the
        // direction: for example, rawX going from 800 to 400 is 400 > 300, so it counts as a left
        // swipe and calls nextPage.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 100)
                    return true;
                if (Math.abs(velocityX) < 150)
                    return true;

                XLog.e("e1RAWX============= ", e1.getRawX() + "");
                XLog.e("e2RAWX============= ", e2.getRawX() + "");
                // 向左滑动切到下一个tab
                if (e1.getRawX() - e2.getRawX() > 300) {
                    nextPage();
                    return true;
                }
                // 向右滑动切到上一个tab
                if (e2.getRawX() - e1.getRawX() > 300) {
                    prePage();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // Global flag telling other code that this screen is open; onDestroy clears it.
        Constants.isInAIActiivty = true;
        fm = this.getFragmentManager();
        // Must happen before any event arrives. All the @Subscribe handlers below depend on it,
        // and onDestroy undoes it.
        EventBus.getDefault().register(this);
        activity = this;
        scenic_id = this.getIntent().getStringExtra("scenic_id");
        scenic_name = this.getIntent().getStringExtra("scenic_name");
        where = this.getIntent().getIntExtra("where", 0);
        from_exhibit_bean = (MuseumBean) this.getIntent().getSerializableExtra("bean");
        setContentView(com.bratetra.narration.R.layout.activity_code);
        // Runs after activity is assigned, because the dialog builder needs it as its context.
        initDeleteDialog();
        initView();
        initListener();
        XLog.i("ycc", "gereredd==111");
        // The CameraManager must exist before initData, which binds the flash and album views to
        // it. initListener runs before this and creates aiManager, which later calls use.
        mCameraManager = CameraManager.getInstance(this);
        XLog.i("ycc", "gereredd==222");
        helper = AlbumHelper.getHelper();
        XLog.i("ycc", "gereredd==333");
        helper.init(this.getApplicationContext());
        XLog.i("ycc", "gereredd==444");
        initData();
        XLog.i("ycc", "gereredd==555");
        // Sets index = 1 and from = 3 before any of the branches below read them, so the screen
        // always starts on the AR exhibit tab.
        selectExhibitTab();

        // Three ways to start: with a bean passed in, by reselecting the exhibit saved from a
        // previous visit, or with an empty selection that refreshBottomTab turns into the museum
        // list.
        if (from_exhibit_bean != null) {
            setExhibitUI();
        }else {
            if (!setLastExhibit()) {
                refreshBottomTab();
            }
        }
        // Posting, even with zero delay, runs the tab switch after the current main-thread work
        // instead of inside onCreate.
        if (where == 4) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCodeTabClick();
                }
            }, 0);
        }

        else {
            // A passed-in bean without AR support ("0") becomes the current item. After 800 ms the
            // screen moves to the code tab if codes are available, otherwise to the text tab, and
            // the list that tab opens is then hidden.
            if (from_exhibit_bean!=null&&from_exhibit_bean.getIs_kudan_available().equals("0")) {
                setCurItemText();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (from_exhibit_bean.getIs_ocr_code_available().equals("1")) {
                            onCodeTabClick();
                        } else if (from_exhibit_bean.getIs_ocr_available().equals("1")) {
                            onPicTabClick();
                        }
                        layout_museam_ocr_code.setVisibility(View.GONE);
                    }
                }, 800);
            }
        }

    }

    /**
     * Treats from_exhibit_bean like a pick from the code list (cur_select_museam = 2), so
     * refreshBottomTab shows the selection header instead of the list, and copies its id, name and
     * online flag for later calls.
     */
    private void setCurItemText() {
        cur_museam = from_exhibit_bean;
        cur_select_museam = 2;
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        layout_exhibit_select.setVisibility(View.VISIBLE);
        scenic_id = cur_museam.getId();
        scenic_name = cur_museam.getName();
        if (cur_museam != null) {
            is_museum_online = cur_museam.getIs_museum_online();
        }
        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * Tab order is AI, code, text. A left swipe moves one step right: AI goes to code, code input
     * (index_tab_ocr 1) goes to text. The text tab is last, so it has no next page.
     */
    private void nextPage() {
        if (index == 1) {
            onCodeTabClick();
        } else if (index == 2) {
            if (index_tab_ocr == 1) {
                onPicTabClick();
            }
        }
    }

    /**
     * A right swipe moves one step left: code input goes back to AI, text capture goes back to
     * code.
     */
    private void prePage() {
        if (index == 1) {

        } else if (index == 2) {
            if (index_tab_ocr == 1) {
                onAITabClick();
            } else {
                onCodeTabClick();
            }
        }
    }

    /**
     * Shows only the passed-in bean in the list. When it supports AR, its package status is
     * checked on a new thread, since queryExhibit goes through the DAO and answers through
     * mHandler.
     */
    public void setExhibitUI() {
        museumBeans_exhibit.clear();
        museumBeans_exhibit.add(from_exhibit_bean);
        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
        if (from_exhibit_bean!=null&&from_exhibit_bean.getIs_kudan_available().equals("1")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryExhibit();
                }
            }).start();
        }
    }

    /**
     * Looks up the downloaded package for this id under the "kudan" type. Only progress == 100
     * counts as ready: a record at 60 still sends MSG_AUTO_DOWNLOAD_ZIP, and a missing record
     * sends the same message. The 800 ms delay gives the screen time to settle before selecting or
     * downloading.
     */
    public void queryExhibit() {
        int exibitID = Integer.parseInt(from_exhibit_bean.getId());
        ScenicZipDao.getInstance().queryByFileId("kudan", exibitID, new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo info) {
                int what;
                if (info != null && info.getProgress() == 100) {
                    what = MSG_SELECT_AUTO;
                } else {
                    what = MSG_AUTO_DOWNLOAD_ZIP;
                }
                Message msg = Message.obtain();
                msg.what = what;
                mHandler.sendMessageDelayed(msg, 800);
            }
        });
    }

    /**
     * On the text or code tab the camera view is hidden and the AR fragment paused again 300 ms
     * later, so coming back to the screen leaves AR tracking off there. The code box regains the
     * keyboard when code input is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        jump_type = 0;
        if (index == 2) {
            mCameraContainer.getmCameraView().setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shutDownARCamera();
                }
            }, 300);


        }
        if (index_tab_ocr == 1) {
            KeyBoardUtil.openKeybord(et_code_1, activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    TakePhotoActivity.open(activity, scenic_id, scenic_name, data.getData().toString(), from, is_museum_online);
                    break;
                default:
                    break;
            }
        }
    }

    // 从相册选择图片
    public void gallery() {
        // ACTION_PICK on the external image store; the chosen image returns through
        // onActivityResult with PHOTO_ZOOM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    /**
     * Looks up every view in activity_code and wires click, text and editor listeners, so it must
     * run after setContentView. mDialogUtil covers network waits; mDialogUtil_camera covers camera
     * start-up and is dismissed by MSG_UI_ENABLE or onCameraPrepared.
     */
    void initView() {

        mDialogUtil = new DialogUtil(this.activity);
        mDialogUtil_camera = new DialogUtil(this.activity, "相机初始化中...");

        layout_code_suggestion = findViewById(com.bratetra.narration.R.id.layout_code_suggestion);
        tv_code_suggestion = findViewById(com.bratetra.narration.R.id.tv_code_suggestion);

        underline_ai = findViewById(com.bratetra.narration.R.id.underline_ai);
        underline_code = findViewById(com.bratetra.narration.R.id.underline_code);
        underline_text = findViewById(com.bratetra.narration.R.id.underline_text);

        tv_download_app = findViewById(com.bratetra.narration.R.id.tv_download_app);
        // Opens the AI app download address in a browser. Any failure to start the intent, such as
        // no app to handle it, is ignored.
        tv_download_app.setOnClickListener(view -> {
            try {
                Uri uri = Uri.parse(APIURL.URL_DOWNLOAD_AI());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {

            }
        });

        view_bg_ai = findViewById(com.bratetra.narration.R.id.view_bg_ai);
        layout_ai_download = findViewById(com.bratetra.narration.R.id.layout_ai_download);

        view_bg_list = findViewById(com.bratetra.narration.R.id.view_bg_list);
        view_bg_code = findViewById(com.bratetra.narration.R.id.view_bg_code);

        tv_flash = (TextView) findViewById(com.bratetra.narration.R.id.tv_flash);

        ll_hint_ar = findViewById(com.bratetra.narration.R.id.ll_hint_ar);

        layout_goto_help = findViewById(com.bratetra.narration.R.id.layout_goto_help);
        layout_goto_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.open(activity, "帮助页面", APIURL.URL_AR_HELP(), 0);
            }
        });

        //OCR
        layout_hint_capture = findViewById(com.bratetra.narration.R.id.layout_hint_capture);
        layout_hint_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_capture.setVisibility(View.GONE);
            }
        });

        //Code
        layout_hint_input_code = findViewById(com.bratetra.narration.R.id.layout_hint_input_code);
        layout_hint_input_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_input_code.setVisibility(View.GONE);
            }
        });
        iv_close_hint_capture = findViewById(com.bratetra.narration.R.id.iv_close_hint_capture);
        iv_close_hint_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_capture.setVisibility(View.GONE);

            }
        });
        iv_close_hint_code = findViewById(com.bratetra.narration.R.id.iv_close_hint_code);
        iv_close_hint_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_input_code.setVisibility(View.GONE);
            }
        });
        cover_img = findViewById(com.bratetra.narration.R.id.cover_img);

        tv_confirm_code = findViewById(com.bratetra.narration.R.id.tv_confirm_code);
        ll_advice = findViewById(com.bratetra.narration.R.id.ll_advice);
        tv_confirm_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCode();
            }
        });

        et_code_layout_new = findViewById(com.bratetra.narration.R.id.et_code_layout_new);
        et_code_layout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.e("onclick_code", "code");
            }
        });

        // Four code boxes. searchCode reads only et_code_1. The watchers move the keyboard forward
        // from box 2 to 3 and from 3 to 4, and typing in box 4 starts a search.
        et_code_1 = findViewById(com.bratetra.narration.R.id.et_code_1);
        et_code_2 = findViewById(com.bratetra.narration.R.id.et_code_2);
        et_code_3 = findViewById(com.bratetra.narration.R.id.et_code_3);
        et_code_4 = findViewById(com.bratetra.narration.R.id.et_code_4);
        initEditTextListener();
        addEditTextListener();

        layout_exit = findViewById(com.bratetra.narration.R.id.layout_exit);
        layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
            }
        });
        layout_museam_ocr_code = findViewById(com.bratetra.narration.R.id.layout_museam_ocr_code);

        bottom_tab = findViewById(com.bratetra.narration.R.id.bottom_tab);
        rl_bottom_ai = findViewById(com.bratetra.narration.R.id.rl_bottom_ai);
        iv_takephoto = (ImageView) findViewById(com.bratetra.narration.R.id.iv_takephoto);
        iv_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhotoClicked();
            }
        });

        iv_flash = (ImageView) findViewById(com.bratetra.narration.R.id.iv_flash);
        iv_seletePhoto = (ImageView) findViewById(com.bratetra.narration.R.id.iv_seletePhoto);

        mBackIv = (ImageView) findViewById(com.bratetra.narration.R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
            }
        });

        mTitle = (TextView) findViewById(com.bratetra.narration.R.id.tv_title);
        mTitle.setText("花草识别");
        // from is 3 at this point. The container and its camera view each keep their own copy of
        // the mode, so every later mode change sets both.
        mCameraContainer = (SquareCameraContainer) findViewById(com.bratetra.narration.R.id.cameraContainer);
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);

        mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);

        iv_back = findViewById(com.bratetra.narration.R.id.iv_back);
        title_plant_reco = findViewById(com.bratetra.narration.R.id.title_plant_reco);
        title_exhibit_reco = findViewById(com.bratetra.narration.R.id.title_exhibit_reco);
        title_text_reco = findViewById(com.bratetra.narration.R.id.title_text_reco);
        title_code_reco = findViewById(com.bratetra.narration.R.id.title_code_reco);

        // Ignored while the camera dialog is already showing, so repeated taps cannot stack
        // switches. The dialog is shown only if AR is still marked open, because selectPlant shuts
        // AR down and MSG_UI_ENABLE dismisses the dialog afterwards.
        title_plant_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
                    return;
                }
                if (isARCameraOpen) {
                    mDialogUtil_camera.show();
                }
                selectPlant();
            }
        });

        title_exhibit_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAITabClick();
            }
        });

        title_text_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengAIPicTabClick();
                onPicTabClick();
            }
        });
        title_code_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengAICodeTabClick();
                onCodeTabClick();
            }
        });

        desc = (TextView) findViewById(com.bratetra.narration.R.id.exhi_desc);
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tab_capture = findViewById(com.bratetra.narration.R.id.tab_capture);
        tab_input = findViewById(com.bratetra.narration.R.id.tab_input);
        tab_scan = findViewById(com.bratetra.narration.R.id.tab_scan);

        tab_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCapture();
            }
        });

        // Switches the text/code page to code input without changing index; refreshBottomTab then
        // decides between the museum list and the code boxes.
        tab_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_tab_ocr = 1;
                refreshBottomTab();
                checkHintShowed();
            }
        });
        // Returns the exhibit page to scanning. Like the other camera-changing taps, it does
        // nothing while the camera dialog is up.
        tab_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
                    return;
                }
                index_tab_exhibit = 0;
                showARCamera();
                refreshBottomTab();

            }
        });
        et_code = findViewById(com.bratetra.narration.R.id.et_code);
        // Shows the confirm arrow only while the single-line code field has text.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    iv_confirm.setVisibility(View.VISIBLE);
                } else {
                    iv_confirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED comes with a hardware Enter. Only when a key event is
                // present is the action consumed. The search runs once, on key up, and a null
                // event returns false.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        searchCode();
                    }
                    return true;
                }
                return false;
            }
        });
        et_code_layout = findViewById(com.bratetra.narration.R.id.et_code_layout);
        iv_confirm = findViewById(com.bratetra.narration.R.id.iv_confirm);
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCode();
            }
        });
        // Shared list for all modes, with a transparent 6 dp gap between rows. Only the adapter's
        // bean list changes as tabs switch.
        listview_museam_ocr_code = findViewById(com.bratetra.narration.R.id.listview_museam_ocr_code);
        listview_museam_ocr_code.setHasFixedSize(true);

        listview_museam_ocr_code.addItemDecoration(new RecycleViewDivider(this.activity, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this.activity, 6.0f), getResources().getColor(com.bratetra.narration.R.color.transparent)));

        linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        listview_museam_ocr_code.setLayoutManager(linearLayoutManager);
        museumListAdapter_ocr_code = new MuseumListAdapter(this, 2);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);

        tv_goto_scenic = findViewById(com.bratetra.narration.R.id.tv_goto_scenic);
        // Opens the detail page of the selected item, using the parent id for child items.
        // is_museum_online "1" opens the museum page; any other value, or null, opens the scenic
        // page.
        tv_goto_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                if (cur_museam != null) {
                    String id = cur_museam.getId();
                    if (cur_museam.getParentId() != null) {
                        id = cur_museam.getParentId();
                    }
                    if (cur_museam.getIs_museum_online() != null && cur_museam.getIs_museum_online().equals("1")) {
                        AppRouter.getInstance().build("/narration/path/MuseumDetailActivity").withString("id", id).navigation(activity);
                    } else {
                        AppRouter.getInstance().build("/narration/path/ScenicDetailActivity").withString("id", "" + id).navigation(activity);
                    }
                }
            }
        });

        layout_exhibit_select = findViewById(com.bratetra.narration.R.id.layout_exhibit_select);
        layout_exhibit_select_main = findViewById(com.bratetra.narration.R.id.layout_exhibit_select_main);

        iv_exhibit = findViewById(com.bratetra.narration.R.id.iv_exhibit);
        tv_exhibit_name = findViewById(com.bratetra.narration.R.id.tv_exhibit_name);
        // Toggles the museum list from the selection header. Opening loads the list that matches
        // the mode: code list, image list (which also hides the capture controls), or AR exhibits
        // (which pauses AR). Closing rebuilds the bottom area and resumes AR only if the current
        // exhibit's set is the one already loaded.
        layout_exhibit_select_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_museam_ocr_code.getVisibility() == View.GONE) {
                    tv_exhibit_not_available.setVisibility(View.GONE);
                    XLog.e("fromC======", from + "");
                    if (from == 2) { //图片识别和扫码识别
                        if (index_tab_ocr == 1) { // 图片识别和扫码识别,扫码列表
                            KeyBoardUtil.hideSystemKeyBoard(activity);
                            layout_museam_ocr_code.setVisibility(View.VISIBLE);
                            view_bg_list.setVisibility(View.VISIBLE);
                            et_code_layout_new.setVisibility(View.GONE);
                            et_exhibit_search_ocr_code.setText("");
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code, index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        } else if (index_tab_ocr == 0) { // 图片识别和扫码识别,图片列表
                            layout_museam_ocr_code.setVisibility(View.VISIBLE);
                            view_bg_list.setVisibility(View.VISIBLE);
                            et_exhibit_search_ocr_code.setText("");
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image, index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                            mCameraContainer.setShow_capture_ui(false);
                            mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                            mCameraContainer.updateView();
                            rl_bottom_ai.setVisibility(View.GONE);
                        }
                    } else if (from == 3) {//弱关联
                        pauseARCamera();
                        layout_museam_ocr_code.setVisibility(View.VISIBLE);
                        view_bg_list.setVisibility(View.VISIBLE);
                        et_exhibit_search_ocr_code.setText("");
                        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        mCameraContainer.setShow_scan_line(false);
                        mCameraContainer.updateView();
                    }
                } else {

                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    refreshBottomTab();
                    if (from == 3) {
                        if (cur_loaded_id != null && cur_museam != null) {
                            if (cur_loaded_id.equals(cur_museam.getId())) {
                                resumeARCamera();
                            }
                        }
                    }
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                }
                XLog.e("fromCA======", from + "");
            }
        });
        layout_museum_search_ocr_code = findViewById(com.bratetra.narration.R.id.layout_museum_search_ocr_code);
        // Both views are looked up inside the included search layout. iv_confirm_ocr_code is
        // therefore that layout's button, not the iv_confirm beside et_code that has the same id.
        et_exhibit_search_ocr_code = layout_museum_search_ocr_code.findViewById(com.bratetra.narration.R.id.et_exhibit_search);
        iv_confirm_ocr_code = layout_museum_search_ocr_code.findViewById(com.bratetra.narration.R.id.iv_confirm);
        iv_confirm_ocr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMuseam();
            }
        });
        et_exhibit_search_ocr_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        searchMuseam();
                    }
                    return true;
                }
                return false;
            }
        });

        tv_hint_download_ai = findViewById(com.bratetra.narration.R.id.tv_hint_download_ai);

        exhibit_list_title = findViewById(com.bratetra.narration.R.id.exhibit_list_title);
        tv_exhibit_not_available = findViewById(com.bratetra.narration.R.id.tv_exhibit_not_available);

        tv_goadvice = findViewById(com.bratetra.narration.R.id.tv_goadvice);
        // Error reports need a logged-in user. Otherwise the report screen opens for the current
        // item with type "3" and the code typed in box 1, and the box is then cleared.
        tv_goadvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SmuserManager.isLogin()) {
                    jump_type = 1;
                    ToastUtil.showLongToast(activity, com.bratetra.narration.R.string.please_login_first);
                    AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(activity);
                } else {
                    ll_advice.setVisibility(View.GONE);
                    ErrorCorrectionActivity.open(activity, cur_museam.getId(), cur_museam.getName(), "3", "", et_code_1.getText().toString().trim());
                    et_code_1.setText("");
                }
            }
        });

    }


    /**
     * Runs only when this screen itself sent the user to login (jump_type 1). It hides the advice
     * row and clears the code so the next attempt starts fresh.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent bean) {
        if (jump_type == 1) {
            jump_type = 0;
            ll_advice.setVisibility(View.GONE);
            et_code_1.setText("");
        }
    }


    /**
     * @description: AI识别
     * @return: void
     */
    private void onAITabClick() {
        // Brings back the exhibit last picked on this tab, and sets index before the dialog guard
        // so the page is set even if the switch stops early.
        if (last_ai_bean != null) {
            cur_museam = last_ai_bean;
        }
        index = 1;
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);
        if (index_tab_exhibit == 0) {
            if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
                return;
            }
            showARCamera();
        }
        selectExhibit();
        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * @description: 文本识别
     * @return: void
     */
    private void onPicTabClick() {
        // Entering with nothing selected but a passed-in bean adopts that bean, so the text tab
        // starts scoped to it.
        if (cur_museam == null && from_exhibit_bean != null) {
            cur_museam = from_exhibit_bean;
            cur_select_museam = 2;
            refreshExhibitSelectLayout(from_exhibit_bean);
            scenic_id = cur_museam.getId();
            scenic_name = cur_museam.getName();
            if (cur_museam != null) {
                is_museum_online = cur_museam.getIs_museum_online();
            }
        }

        hideARHint();
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);

        if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
            return;
        }
        // The dialog stays up until MSG_UI_ENABLE, which shutDownARCamera sends 300 ms later; the
        // elapsed time logged next covers only the synchronous pause.
        mDialogUtil_camera.show();
        lastTime = System.currentTimeMillis();
        shutDownARCamera();
        long task = System.currentTimeMillis() - lastTime;
        XLog.e("shutDownARCamera", "TASK:" + task);

        index = 2;
        index_tab_ocr = 0;
        setTabSelected(TAB_TEXT);
        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();

        // Child items show as their parent here. The bean is changed in place to carry the
        // parent's online and code-availability flags, and the header is redrawn with the parent's
        // name and image.
        if (cur_museam != null && cur_museam.getParentId() != null) {
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());
            refreshExhibitSelectLayout(cur_museam);
        }
    }


    /**
     * Created with the activity, so its messages and runnables run on the main thread; the DAO
     * callbacks rely on this to reach the views. onDestroy removes everything pending.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UI_ENABLE:
                    // Code input needs no preview, so the camera view stays hidden there and is
                    // shown in the other modes.
                    if (index_tab_ocr == 1) {
                        mCameraContainer.getmCameraView().setVisibility(View.GONE);
                    } else {
                        mCameraContainer.getmCameraView().setVisibility(View.VISIBLE);
                    }
                    if (mDialogUtil_camera != null) {
                        mDialogUtil_camera.dismiss();
                    }

                    break;
                case MSG_HIDE_CUR_WAITING:
                    if (mDialogUtil_camera != null) {
                        mDialogUtil_camera.dismiss();
                    }
                    break;
                // The chosen exhibit has no complete package. The AR list is reopened for it,
                // unless the selection came from the code list (2), and the scan line is turned
                // off.
                case MSG_SHOW_LIST:
                    museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    if (cur_select_museam != 2) {
                        layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    }
                    view_bg_list.setVisibility(View.VISIBLE);

                    mCameraContainer.setShow_scan_line(false);
                    mCameraContainer.updateView();

                    break;
                // The trackable set is loaded, so the list closes, scanning resumes visibly and
                // the AR hint is scheduled five seconds later.
                case MSG_HIDE_LIST:
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);

                    mCameraContainer.setShow_scan_line(true);
                    mCameraContainer.updateView();

                    startHintLayout();

                    break;
                // Auto-download for from_exhibit_bean. With no connection only a toast appears.
                // Otherwise an AutoDownExhibitEvent carrying its numeric id is posted, either
                // directly or after the mobile-data confirmation dialog.
                case MSG_AUTO_DOWNLOAD_ZIP:
                    if (!NetUtils.isConnected()) {
                        ToastUtil.showLongToast(activity, R.string.network_unusable);
                    } else {
                        if (isWifi(activity)) {
                            AutoDownExhibitEvent autoDownExhibitEvent = new AutoDownExhibitEvent();
                            autoDownExhibitEvent.setId(Integer.parseInt(from_exhibit_bean.getId()));
                            EventBus.getDefault().post(autoDownExhibitEvent);
                        } else {
                            BaseTipDialog tipDialog = new BaseTipDialog(activity, "正在使用手机流量下载，是否继续?", "继续下载", "取消下载");
                            tipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
                                @Override
                                public void confirm() {
                                    tipDialog.dismiss();
                                    AutoDownExhibitEvent autoDownExhibitEvent = new AutoDownExhibitEvent();
                                    autoDownExhibitEvent.setId(Integer.parseInt(from_exhibit_bean.getId()));
                                    EventBus.getDefault().post(autoDownExhibitEvent);
                                }

                                @Override
                                public void cancel() {
                                    tipDialog.dismiss();
                                }
                            });
                            // Showing a dialog can throw if the window is no longer usable, for
                            // example after the activity is gone; the exception is only printed.
                            try {
                                tipDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        XLog.e("9011AutoDownExhibitEvent", "AutoDownExhibitEvent");
                    }
                    break;
                // Applies the passed-in bean only if the user has not picked something else during
                // the 800 ms delay.
                case MSG_SELECT_AUTO:
                    if (cur_museam == null) {
                        selectExhibit(from_exhibit_bean);
                    }
                    break;
                default:
                    break;
            }

        }
    };


    public void showCodeHint(View v) {

        // The code-input hint only makes sense on the text and code page.
        if (index == 2) {
            layout_hint_input_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when it reselects the exhibit saved from an earlier visit. onCreate then skips
     * refreshBottomTab, because selectExhibit already refreshes the bottom area.
     */
    private boolean setLastExhibit() {
        if (bean_exhibit_selected != null && firstIn) {
            XLog.e("setLastEx", "setLastex");
            firstIn = false;
            selectExhibit(bean_exhibit_selected);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Builds the four watchers that addEditTextListener attaches. Only non-empty changes act, so
     * the setText("") calls made by the focus listeners and by refreshBottomTab never move focus
     * or start a search.
     */
    private void initEditTextListener() {
        textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    KeyBoardUtil.openKeybord(et_code_3, activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        textWatcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    KeyBoardUtil.openKeybord(et_code_4, activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        textWatcher4 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves to et_code before searching, so box 4 does not keep the cursor.
                if (!TextUtils.isEmpty(s)) {
                    et_code.requestFocus();
                    searchCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void addEditTextListener() {
        et_code_1.addTextChangedListener(textWatcher1);
        et_code_2.addTextChangedListener(textWatcher2);
        et_code_3.addTextChangedListener(textWatcher3);
        et_code_4.addTextChangedListener(textWatcher4);
        // Focusing a box clears it, so typing always replaces that digit. The clear fires
        // onTextChanged with empty text, which the watchers ignore.
        et_code_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_1.setText("");
                }
            }
        });
        // Same hardware-Enter and search handling as et_code, using box 1's text.
        et_code_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        searchCode();
                    }
                    return true;
                }
                return false;
            }
        });
        et_code_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_2.setText("");
                }
            }
        });
        et_code_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_3.setText("");
                }
            }
        });
        et_code_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_4.setText("");
                }
            }
        });

    }


    /**
     * Plant mode: shuts AR down (which also sends MSG_UI_ENABLE), sets index 0 and from 1 on both
     * camera objects, hides the museum list and shows the capture bar through refreshBottomTab.
     */
    private void selectPlant() {
        shutDownARCamera();
        index = 0;
        title_plant_reco.setSelected(true);
        title_exhibit_reco.setSelected(false);
        title_text_reco.setSelected(false);
        from = 1;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);

        refreshBottomTab();
    }

    /**
     * On the text/code page this returns to photo capture. On the AI page it shuts the AR camera,
     * unless the camera dialog is already up.
     */
    private void clickCapture() {
        if (index == 2) {
            index_tab_ocr = 0;
        } else if (index == 1) {
            if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
                return;
            }
            index_tab_exhibit = 0;
            shutDownARCamera();
        }
        refreshBottomTab();
    }

    /**
     * Finds the AR fragment by its tag and pauses the whole fragment when it exists. In every case
     * MSG_UI_ENABLE arrives about 300 ms later, which fixes the camera view's visibility and
     * dismisses the camera dialog the callers may have shown.
     */
    private void shutDownARCamera() {
        ARFragment arFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");

        if (arFragment != null) {
            arFragment.onPause();
            isARCameraOpen = false;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_UI_ENABLE;
                mHandler.sendMessageDelayed(msg, 0);
            }
        }, 300);
    }

    private void showARCamera() {

    }

    /**
     * Lighter than shutDownARCamera: only the AR view is paused, no message is sent, and the scan
     * line is hidden. Used while lists or result dialogs cover the camera.
     */
    private void pauseARCamera() {
        ARFragment arFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");
        if (arFragment != null) {
            arFragment.getARView().onPause();
            isARCameraOpen = false;
            hideScanLine();
        }
    }

    private void resumeARCamera() {

    }

    private void hideScanLine() {
        if (mCameraContainer != null) {
            mCameraContainer.setShow_scan_line(false);
            mCameraContainer.updateView();
        }
    }

    /**
     * Besides turning the scan line on, closes the museum list that would cover it.
     */
    private void showScanLine() {
        if (mCameraContainer != null) {
            mCameraContainer.setShow_scan_line(true);
            mCameraContainer.updateView();
        }
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
    }

    /**
     * The server list type follows the mode: "ocr-code" for code input, "ocr-img" for photo
     * capture, "ar" for exhibit scanning. Results come back through the matching AiManager
     * callback with this non-empty keyword, which routes them into the search lists.
     */
    private void searchMuseam() {
        String keyword = et_exhibit_search_ocr_code.getText().toString().trim();
        if (keyword.equals("")) {
            ToastUtil.showLongToast(activity, com.bratetra.narration.R.string.empty_input);
        } else {
            if (aiManager != null) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                mDialogUtil.show();
                if (from == 2) {
                    if (index_tab_ocr == 1) {
                        aiManager.getMuseumList(keyword, "ocr-code");
                    } else if (index_tab_ocr == 0) {
                        aiManager.getMuseumList(keyword, "ocr-img");
                    }
                } else if (from == 3 && index_tab_exhibit == 0) {
                    aiManager.getMuseumList(keyword, "ar");
                }
            }
        }
    }

    /**
     * Searches the code typed in box 1 within the selected item. Nothing happens when no item is
     * selected. Child items are searched under their parent: id "12" with parent "5" queries "5".
     * A locally stored package for that id is used first. A non-numeric id makes parseInt throw,
     * which is caught and falls through to the network call.
     */
    private void searchCode() {
        String id = cur_museam == null ? null : cur_museam.getId();
        String code = "";
        code = et_code_1.getText().toString().trim();

        if (code.equals("")) {
            ToastUtil.showLongToast(activity, com.bratetra.narration.R.string.empty_input);
        } else {
            if (cur_museam != null) {
                et_code_2.setText("");
                et_code_3.setText("");
                et_code_4.setText("");
                KeyBoardUtil.hideSystemKeyBoard(activity);
                cur_code = code;
                try {
                    if (cur_museam.getParentId() != null) {
                        id = cur_museam.getParentId();
                    }
                    if (FileUtil.checkFile(Integer.parseInt(id))) {
                        loadOffLineData();
                        return;
                    }
                } catch (Exception e) {

                }

                if (!NetUtils.isConnected()) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                } else {
                    mDialogUtil.show();
                    aiManager.recognizeTextByCode(code, id);
                }
            }
        }
    }

    private void selectExhibit() {
        selectExhibitTab();
        refreshBottomTab();
    }

    /**
     * Tab identifiers used only by setTabSelected.
     */
    int TAB_AI = 0;
    int TAB_CODE = 1;
    int TAB_TEXT = 2;

    /**
     * Emphasises the chosen title at 18 dip in white and sets the other two to 15 dip in
     * less_white.
     */
    private void setTabSelected(int tab_index) {

        if (tab_index == TAB_AI) {
            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));

            underline_ai.setVisibility(View.VISIBLE);
            underline_code.setVisibility(View.INVISIBLE);
            underline_text.setVisibility(View.INVISIBLE);
        } else if (tab_index == TAB_CODE) {
            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));

            underline_ai.setVisibility(View.INVISIBLE);
            underline_code.setVisibility(View.INVISIBLE);
            underline_text.setVisibility(View.INVISIBLE);
        } else if (tab_index == TAB_TEXT) {
            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));

            underline_ai.setVisibility(View.INVISIBLE);
            underline_code.setVisibility(View.INVISIBLE);
            underline_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like onPicTabClick, but selects code input (index_tab_ocr 1) and shows the code background
     * before the dialog guard. It shows no camera dialog, since this tab hides the preview.
     */
    private void onCodeTabClick() {
        if (cur_museam == null && from_exhibit_bean != null) {
            cur_museam = from_exhibit_bean;
            cur_select_museam = 2;
            refreshExhibitSelectLayout(from_exhibit_bean);
            scenic_id = cur_museam.getId();
            scenic_name = cur_museam.getName();
            if (cur_museam != null) {
                is_museum_online = cur_museam.getIs_museum_online();
            }
        }

        hideARHint();
        view_bg_code.setVisibility(View.VISIBLE);
        if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()) {
            return;
        }
        lastTime = System.currentTimeMillis();

        index = 2;
        index_tab_ocr = 1;

        shutDownARCamera();
        long task = System.currentTimeMillis() - lastTime;
        XLog.e("shutDownARCamera", "TASK:" + task);

        setTabSelected(TAB_CODE);
        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();

        if (cur_museam != null && cur_museam.getParentId() != null) {
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());
            refreshExhibitSelectLayout(cur_museam);
        }
    }

    /**
     * Sets the AI exhibit mode (index 1, from 3) on this activity and both camera objects. It does
     * not redraw the bottom area.
     */
    private void selectExhibitTab() {
        index = 1;
        setTabSelected(TAB_AI);
        from = 3;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
    }


    /**
     * @description: 根据当前tab状态决定底部、列表和输入框的显示与隐藏
     * @return: void
     */
    private void refreshBottomTab() {
        XLog.e("refreshBottomTab", "refreshBottomTab====");

        // The AI download panel shows only in the AI branch below, so it is reset first.
        layout_ai_download.setVisibility(View.GONE);
        view_bg_ai.setVisibility(View.GONE);

        if (index == 2) {
            tv_hint_download_ai.setVisibility(View.GONE);
            layout_goto_help.setVisibility(View.GONE);
            tab_scan.setVisibility(View.GONE);
            tab_input.setVisibility(View.VISIBLE);
            if (index_tab_ocr == 0) { // 拍摄
                tab_capture.setSelected(true);
                tab_input.setSelected(false);
                et_code_layout_new.setVisibility(View.GONE);
                // Photo capture with nothing selected opens the image-museum list and hides the
                // capture bar, so a museum must be chosen before shooting.
                if (cur_select_museam == -1) {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    rl_bottom_ai.setVisibility(View.GONE);
                    mCameraContainer.setShow_capture_ui(false);
                    layout_exhibit_select.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    rl_bottom_ai.setVisibility(View.VISIBLE);
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    initHint2();
                    if (cur_museam != null) {
                        checkExhibitSupported();
                    }
                }
                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();

            } else if (index_tab_ocr == 1) { // 输入
                tab_capture.setSelected(false);
                tab_input.setSelected(true);
                rl_bottom_ai.setVisibility(View.GONE);
                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();
                // Code input with nothing selected shows the code-museum list. Otherwise the four
                // boxes are cleared and shown for a new code.
                if (cur_select_museam == -1) {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_code_layout_new.setVisibility(View.GONE);

                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    layout_exhibit_select.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    et_code_layout_new.setVisibility(View.VISIBLE);
                    et_code_1.setText("");  //清空输入
                    et_code_2.setText("");
                    et_code_3.setText("");
                    et_code_4.setText("");
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    if (cur_museam != null) {
                        checkExhibitSupported();
                    }
                }
            }
        } else if (index == 1) {
            tv_hint_download_ai.setVisibility(View.VISIBLE);
            layout_goto_help.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
            bottom_tab.setVisibility(View.GONE);
            tab_input.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.GONE);
            mCameraContainer.setIndex_tab_exhibit(index_tab_exhibit);
            // When this flag is set, the AI tab shows only the download panel and returns before
            // any list or selection logic runs.
            if (BaseApplicationOld.isM) {
                layout_goto_help.setVisibility(View.GONE);
                layout_exhibit_select.setVisibility(View.GONE);
                layout_museam_ocr_code.setVisibility(View.GONE);

                mCameraContainer.setShow_scan_line(false);
                mCameraContainer.updateView();

                layout_ai_download.setVisibility(View.VISIBLE);
                view_bg_ai.setVisibility(View.VISIBLE);
                return;
            }
            // On the AI tab an empty selection opens the exhibit list with the scan line off;
            // otherwise the selection header is shown.
            if (cur_select_museam == -1) {
                mCameraContainer.setShow_scan_line(false);
                layout_museam_ocr_code.setVisibility(View.VISIBLE);
                view_bg_list.setVisibility(View.VISIBLE);
                et_exhibit_search_ocr_code.setText("");
                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                layout_exhibit_select.setVisibility(View.GONE);
            } else {
                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                layout_exhibit_select.setVisibility(View.VISIBLE);
                initHint2();
                if (cur_museam != null) {
                    checkExhibitSupported();
                }
            }
            mCameraContainer.updateView();
        } else if (index == 0) {
            // Plant mode shows only the capture bar.
            bottom_tab.setVisibility(View.GONE);
            layout_goto_help.setVisibility(View.GONE);
            layout_exhibit_select.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
        }
    }

    /**
     * Adjusts the layout for an item the current mode cannot handle. It shows the "not available"
     * notice and hides the list, code boxes and capture or scan controls. For a supported item it
     * opens the keyboard, shows capture, or closes the AR list only if that item's set is loaded.
     */
    private void checkExhibitSupported() {
        if (!isSupportExhibit()) {
            layout_museam_ocr_code.setVisibility(View.GONE);
            view_bg_list.setVisibility(View.GONE);
            tv_exhibit_not_available.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
            if (from == 2) { // 图片识别和扫码识别
                if (index_tab_ocr != 1) {
                    mCameraContainer.setShow_capture_ui(false);
                    rl_bottom_ai.setVisibility(View.GONE);
                }
            } else if (from == 3 && index_tab_exhibit == 0) { //弱关联
                mCameraContainer.setShow_scan_line(false);
            }
        } else {
            tv_exhibit_not_available.setVisibility(View.GONE);
            if (from == 2) { // 图片识别和扫码识别
                if (index_tab_ocr == 1) {
                    KeyBoardUtil.openKeybord(et_code_1, activity);
                } else {
                    mCameraContainer.setShow_capture_ui(true);
                    rl_bottom_ai.setVisibility(View.VISIBLE);
                }
            } else if (from == 3) {
                //只有当前展品id和上次加载的id一样时，才应该把选择列表设为GONE
                if (cur_loaded_id != null && cur_loaded_id.equals(cur_museam.getId())) {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    hideScanLine();
                }
            }
        }
    }

    /**
     * Required by the trackable listener; losing or keeping track of an image needs no action
     * here.
     */
    @Override
    public void didTrack(ARImageTrackable trackable) {
    }


    @Override
    public void didLose(ARImageTrackable trackable) {
    }

    /**
     * Loads the AR trackables for cur_museam. The DAO reports whether its "kudan" package is fully
     * downloaded (progress 100); if not, MSG_SHOW_LIST is sent. The data file name is the last
     * segment of the bean's URL, so "…/data/pack.bin" becomes AR_FOLDER + id + "/pack.bin". If
     * that file exists, the list is hidden and the set is added to the tracker; if not, nothing
     * changes.
     */
    private void setupTrackables() {
        XLog.e("setupTrackables", "setupTrackables");
        if (cur_museam != null) {
            int ex_id = Integer.parseInt(cur_museam.getId());
            ScenicZipDao.getInstance().queryByFileId("kudan", ex_id, new ScenicZipDao.IGetScenicZipInfo() {
                @Override
                public void onSuccess(ScenicZipInfo info) {
                    if (info == null || info.getProgress() != 100) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SHOW_LIST;
                        mHandler.sendMessageDelayed(msg, 0);
                    } else {
                        if (!kudanMap.containsKey(Integer.parseInt(cur_museam.getId()))) {
                            kudanMap.put(Integer.parseInt(cur_museam.getId()), Integer.parseInt(cur_museam.getId()));
                        }
                        String pathDIR = cur_museam.getKudan_data_url();
                        if (pathDIR != null && !pathDIR.equals("")) {
                            pathDIR = pathDIR.substring(pathDIR.lastIndexOf("/") + 1);
                            File f = new File(FileUtil.AR_FOLDER + cur_museam.getId() + "/" + pathDIR);
                            if (f.exists()) {
                                Message msg = Message.obtain();
                                msg.what = MSG_HIDE_LIST;
                                mHandler.sendMessageDelayed(msg, 0);
                                tracker = ARImageTracker.getInstance();
                                tracker.initialise();
                                String configPath = f.getAbsolutePath();
                                ARTrackableSet trackableSet = new ARTrackableSet();
                                trackableSet.loadFromPath(configPath);
                                tracker.addTrackableSet(trackableSet);
                                addText(trackableSet);
                                cur_loaded_id = cur_museam.getId();
                                arMap.put(cur_museam.getId(), cur_museam.getId());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Tags every trackable's world as "text" and registers this activity, so didDetect can tell
     * these trackables apart and receive their detections.
     */
    private void addText(ARTrackableSet trackableSet) {
        for (ARImageTrackable trackable : trackableSet.getTrackables()) {
            trackable.getWorld().setName("text");
            trackable.addListener(this);
        }
    }

    /**
     * A flag of "0" marks the item as unsupported for the mode: code input uses the OCR-code flag
     * and AR scanning uses the AR flag. Photo capture accepts every item, and any other mode
     * returns false.
     */
    private boolean isSupportExhibit() {
        if (from == 2) {
            if (index_tab_ocr == 1) {
                return !cur_museam.getIs_ocr_code_available().equals("0");
            } else {
                return true;
            }
        } else if (from == 3 && index_tab_exhibit == 0) {
            return !cur_museam.getIs_kudan_available().equals("0");
        }
        return false;
    }

    /**
     * Ignores detections while a result, out-of-scope or loading dialog is showing, so a trackable
     * seen on many frames opens only one lookup. The trackable's name identifies the point, using
     * the parent's package when there is one. A local package is preferred; with no item selected,
     * id stays "" and parseInt fails, so the network call receives "".
     */
    @Override
    public void didDetect(ARImageTrackable trackable) {
        XLog.e("AR==", "didDetect");

        if (result_dialog != null && result_dialog.isShowing()) {
            return;
        }

        if (out_result_dialog != null && out_result_dialog.isShowing()) {
            return;
        }
        if (mDialogUtil != null && mDialogUtil.isShowing()) {
            return;
        }


        if (trackable.getWorld().getName().equals("text")) {
            String id = "";
            if (cur_museam != null) {
                id = cur_museam.getId();
                if (cur_museam.getParentId() != null) {
                    id = cur_museam.getParentId();
                }
            }
            cur_detect_name = trackable.getName();
            try {
                if (FileUtil.checkFile(Integer.parseInt(id))) {
                    loadOffLineData();
                    return;
                }
            } catch (Exception e) {

            }

            try {
                mDialogUtil.show();
            } catch (Exception e) {

            }
            aiManager.getExhibitDetail(trackable.getName(), id);
        }
    }

    /**
     * Needs mCameraManager and the views from initView. The album button opens the gallery, and
     * the container reports capture and camera events back through this activity's listener
     * methods.
     */
    void initData() {
        XLog.i("ycc", "gerrtasaa==111");
        mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
        XLog.i("ycc", "gerrtasaa==222");
        mCameraContainer.bindActivity(this);
        mCameraContainer.setListener(this);
        XLog.i("ycc", "gerrtasaa==333");
        XLog.i("ycc", "gerrtasaa==444");
        XLog.i("ycc", "gerrtasaa==555");
        iv_seletePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        XLog.i("ycc", "gerrtasaa==666");
        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
    }

    void initListener() {
        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon, label and flash mode are changed together, so the UI matches
                // flashOpen.
                if (flashOpen) {
                    flashOpen = false;
                    iv_flash.setImageResource(com.bratetra.narration.R.mipmap.icon_guanbishanguang_bai);
                    tv_flash.setText("已关闭");
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
                } else {
                    flashOpen = true;
                    iv_flash.setImageResource(com.bratetra.narration.R.mipmap.icon_shanguang_bai);
                    tv_flash.setText("已打开");
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGHT_ON);
                }
            }
        });

        // All AiManager callbacks are registered before the first list requests are sent at the
        // end of this method.
        aiManager = new AiManager(activity);
        aiManager.setiRecognizeText_code(new AiManager.IRecognizeTextByCode() {
            @Override
            public void onSuccess(RecognizeTextResponse response) {
                // A null response means no answer came back, so the loading dialog is closed here;
                // showResultDialog handles every non-null response, including failures.
                if (response == null) {
                    mDialogUtil.dismiss();
                    ToastUtil.showLongToast(activity, "网络不稳定");
                } else {
                    showResultDialog(response);
                }
            }
        });

        aiManager.setiRecognize_exhibit(new AiManager.IRecognizeTextByCode() {
            @Override
            public void onSuccess(RecognizeTextResponse response) {
                showResultDialog(response);
            }
        });

        // Code-museum lists. An empty keyword refills the base list and may show the first-run
        // hint. A search result replaces the visible list only if the user is still on code input.
        // Errors in the response shape are swallowed.
        aiManager.setiGetMuseumList(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                if (response != null) {
                    try {
                        if (keyword == null || keyword.equals("")) {
                            museumBeans_ocr_code.clear();
                            museumBeans_ocr_code.addAll(response.getResult().getItems());
                            //初始化弹出第一个框提醒
                            initHint1();
                        } else {
                            museumBeans_ocr_code_search.clear();
                            museumBeans_ocr_code_search.addAll(response.getResult().getItems());
                            if (from == 2 && index_tab_ocr == 1) {
                                museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code_search, index);
                                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        // AR exhibit lists. The base list opens immediately if the user is on the scan page with
        // nothing selected yet.
        aiManager.setiGetMuseumList_exhibit(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                if (response != null) {
                    try {
                        if (keyword == null || keyword.equals("")) {
                            museumBeans_exhibit.clear();
                            museumBeans_exhibit.addAll(response.getResult().getItems());
                            if (cur_museam == null && from == 3 && index_tab_exhibit == 0) {
                                layout_museam_ocr_code.setVisibility(View.VISIBLE);
                                view_bg_list.setVisibility(View.VISIBLE);
                                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                                museumListAdapter_ocr_code.notifyDataSetChanged();
                            }
                        } else {
                            museumBeans_exhibit_search.clear();
                            museumBeans_exhibit_search.addAll(response.getResult().getItems());
                            if (from == 3 && index_tab_exhibit == 0) {//弱相关搜索
                                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit_search, index);
                                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Image-capture museum lists; search results are shown only while photo capture is still
        // active.
        aiManager.setiGetMuseumList_ocr_image(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                if (response != null) {
                    try {
                        if (keyword == null || keyword.equals("")) {
                            museumBeans_ocr_image.clear();
                            museumBeans_ocr_image.addAll(response.getResult().getItems());
                        } else {
                            museumBeans_ocr_image_search.clear();
                            museumBeans_ocr_image_search.addAll(response.getResult().getItems());
                            if (from == 2 && index_tab_ocr == 0) {
                                museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image_search, index);
                                museumListAdapter_ocr_code.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Initial unfiltered loads run on a new thread. Code and image lists are fetched
                // unless a passed-in bean lacks AR; the AR list only when no bean was passed,
                // because setExhibitUI already fills it with that bean.
                if (from_exhibit_bean==null||!from_exhibit_bean.getIs_kudan_available().equals("0"))
                {
                    aiManager.getMuseumList("", "ocr-code");
                    aiManager.getMuseumList("", "ocr-img");
                }

                if (from_exhibit_bean == null) {
                    aiManager.getMuseumList("", "ar");
                }
            }
        }).start();
    }

    /**
     * Cancels a pending show_hint_layout as well as hiding the hint, so the hint cannot reappear
     * after a result. Any error from the removal is ignored.
     */
    private void hideARHint() {
        try {
            mHandler.removeCallbacks(show_hint_layout);
        } catch (Exception e) {

        }
        ll_hint_ar.setVisibility(View.GONE);
    }


    /**
     * Shows the outcome of a network recognition. With no scenic in the result, errorCode "552"
     * opens AiResultOutDialog for the current item (or its parent), and any other failure shows
     * the advice row with the keyboard on box 1. A success shows the first scenic in a single
     * AiResultDialog and pauses AR behind it.
     */
    public void showResultDialog(RecognizeTextResponse response) {
        hideARHint();
        if (index == 1) {
            mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
        }
        mDialogUtil.dismiss();
        recognizeResponse_text = response;
        if (recognizeResponse_text == null || recognizeResponse_text.getResult() == null || recognizeResponse_text.getResult().getScenic_list() == null ||
                recognizeResponse_text.getResult().getScenic_list().size() == 0) {//识别失败
            if (recognizeResponse_text != null && recognizeResponse_text.getErrorCode().equals("552")) {
                if (out_result_dialog != null && out_result_dialog.isShowing()) {
                    return;
                }
                pauseARCamera();

                String id = cur_museam.getId();
                if (cur_museam.getParentId() != null) {
                    id = cur_museam.getParentId();
                }
                out_result_dialog = new AiResultOutDialog(activity, 1, id, is_museum_online);
                out_result_dialog.setListener(new AiResultOutDialog.OnUserOperateListener() {
                    @Override
                    public void onCloseClick() {
                        if (index == 1) {
                            resumeARCamera();
                        }
                    }
                });
                try {
                    out_result_dialog.show();
                    out_result_dialog.setResponse(recognizeResponse_text);
                } catch (Exception e) {

                }

            } else {
                ll_advice.setVisibility(View.VISIBLE);
                // Focus and keyboard go to box 1 so the user can retry or report the code straight
                // away.
                et_code_1.requestFocus();
                KeyBoardUtil.openKeybord(et_code_1, activity);
            }
        } else {
            if (result_dialog != null && result_dialog.isShowing()) {
                return;
            }
            result_dialog = new AiResultDialog(this, 1);
            result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
                @Override
                public void onReportClick() {
                    ErrorCorrectionActivity.open(activity, scenic_id, scenic_name, "1", "", "");
                }

                @Override
                public void onAIShareClick() {
                }

                @Override
                public void onCloseClick() {
                    if (index == 1) {
                        resumeARCamera();
                    } else if (index == 2) {
                        if (index_tab_ocr == 1) {
                            et_code_1.requestFocus();
                            KeyBoardUtil.openKeybord(et_code_1, activity);
                        }
                    }
                }
            });
            try {
                result_dialog.show();
                // Only the first scenic of the result list is shown.
                result_dialog.updateView(recognizeResponse_text.getResult().getScenic_list().get(0));
                pauseARCamera();
                result_dialog.getWindow().setWindowAnimations(com.bratetra.narration.R.style.dialog_anim);
                ll_advice.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same dialog as the success path of showResultDialog, for a point found in a local package.
     */
    private void showResultDialogLocal(RecognizeResultBean item) {
        hideARHint();
        if (index == 1) {
            mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
        }
        mDialogUtil.dismiss();
        if (result_dialog != null && result_dialog.isShowing()) {
            return;
        }
        result_dialog = new AiResultDialog(this, 1);
        result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
            @Override
            public void onReportClick() {
                ErrorCorrectionActivity.open(activity, scenic_id, scenic_name, "1", "", "");
            }

            @Override
            public void onAIShareClick() {
            }

            @Override
            public void onCloseClick() {
                if (index == 1) {
                    resumeARCamera();
                } else if (index == 2) {
                    if (index_tab_ocr == 1) {
                        et_code_1.requestFocus();
                        KeyBoardUtil.openKeybord(et_code_1, activity);
                    }
                }
            }
        });
        result_dialog.show();
        result_dialog.updateView(item);
        pauseARCamera();
        result_dialog.getWindow().setWindowAnimations(com.bratetra.narration.R.style.dialog_anim);
    }




    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The camera container gets its own stop call so it can release what it holds while the
        // activity is stopped.
        super.onStop();
        if (mCameraContainer != null) {
            mCameraContainer.onStop();
        }
    }

    /**
     * Reads the locally stored scenic package for the item (or its parent) asynchronously. A
     * matched point is turned into a RecognizeResultBean and shown locally, marked online "1". If
     * nothing matches, the same lookup is sent to the server. Callers invoke it only after
     * checkFile succeeds; the check is repeated here.
     */
    private void loadOffLineData() throws Exception {
        String id = cur_museam.getId();
        if (cur_museam.getParentId() != null) {
            id = cur_museam.getParentId();
        }
        if (FileUtil.checkFile(Integer.parseInt(id))) {
            MuseumManager manager = new MuseumManager(this, Integer.parseInt(id));
            manager.setiMuseumDetail(new MuseumManager.IMuseumDetail() {
                @Override
                public void onSuccess(ScenicDetailBean response) {
                    if (response != null) {
                        BroadCastPointBean data = extraData(response);
                        if (data != null) {
                            // Child items are reported under the parent's id and name, matching
                            // the id the package was loaded with.
                            RecognizeResultBean item = new RecognizeResultBean();
                            item.setName(data.getName());
                            item.setScenic_name(cur_museam.getName());
                            item.setScenic_id(cur_museam.getId());
                            if (cur_museam.getParentId() != null) {
                                item.setScenic_id(cur_museam.getParentId());
                                item.setScenic_name(cur_museam.getParentName());
                            }
                            item.setIntro(data.getIntro());
                            // Takes the first audio of the point, if it has any.
                            if (data.getAudios() != null && data.getAudios().size() > 0) {
                                item.setAudio_url(((AudioBean) data.getAudios().get(0)).getAudio_url());
                            }
                            item.setPics((ArrayList) data.getPics());
                            item.setPreview_url(data.getIcon_url());
                            item.setBiz_code(data.getId() + "");
                            item.setIs_museum_online("1");
                            showResultDialogLocal(item);
                        } else {
                            // The fallback queries by the typed code on the code tab, else by
                            // the detected trackable name, under the parent scenic when there is one.
                            if (cur_museam.getParentId() != null) {
                                scenic_id = cur_museam.getParentId();
                            }
                            if (from == 2) aiManager.recognizeTextByCode(cur_code, scenic_id);
                            else aiManager.getExhibitDetail(cur_detect_name, scenic_id);
                        }
                    }
                }
            });
            manager.loadScenicDataAsync(Integer.parseInt(id));
        }
    }

    /**
     * Chooses the matcher by mode: trackable names for AR scanning (3), typed codes for the
     * text/code page (2). Plant mode gets null, which leads to the network fallback.
     */
    private BroadCastPointBean extraData(ScenicDetailBean data) {
        if (from == 3) {//弱相关
            return extraPoint(data);
        } else if (from == 2) {
            return extraPointByCode(data);
        }

        return null;
    }

    /**
     * The detected name's prefix before the first "." is the point id: "123.png" gives 123. An
     * empty or null name leaves 0. The first point with that id in any inside scenic is returned.
     */
    private BroadCastPointBean extraPoint(ScenicDetailBean data) {
        int id = 0;
        if (cur_detect_name != null && !cur_detect_name.equals("")) {
            id = Integer.parseInt(cur_detect_name.substring(0, cur_detect_name.indexOf(".")));
        }

        if (data != null) {
            List<InsideScenicBean> list = data.getInside_scenics();
            for (int i = 0; i < list.size(); i++) {
                List<BroadCastPointBean> list_detail = list.get(i).getBroadCastPointBeans_all();
                for (BroadCastPointBean item : list_detail) {
                    if (item.getId() == id) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Two full passes: the primary code is matched across every inside scenic before any secondary
     * code is tried. So a point whose code is "A7" wins over another whose code2 is "A7", even if
     * the second comes first.
     */
    private BroadCastPointBean extraPointByCode(ScenicDetailBean data) {
        if (cur_code != null && !cur_code.equals("")) {
            if (data != null) {
                List<InsideScenicBean> list = data.getInside_scenics();
                for (int i = 0; i < list.size(); i++) {
                    List<BroadCastPointBean> list_detail = list.get(i).getBroadCastPointBeans_all();
                    for (BroadCastPointBean item : list_detail) {
                        String code = item.getCode();
                        if (code != null && !code.equals("")) {
                            if (code.equals(cur_code)) {
                                return item;
                            }
                        }
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    List<BroadCastPointBean> list_detail = list.get(i).getBroadCastPointBeans_all();
                    for (BroadCastPointBean item : list_detail) {
                        String code = item.getCode2();
                        if (code != null && !code.equals("")) {
                            if (code.equals(cur_code)) {
                                return item;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clears the global flag, stops events, drops every pending message and runnable so none
        // touch destroyed views, then releases the camera.
        super.onDestroy();
        Constants.isInAIActiivty = false;
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Listener callback; resets the capture counter to 2.
     */
    @Override
    public void rest() {
        mFinishCount = 2;
    }

    /**
     * Click handler with a View parameter, so it can be bound from a layout; it goes through the
     * normal back handling.
     */
    public void onExitClicked(View v) {
        onBackPressed();
    }

    // 拍照
    public void onTakePhotoClicked() {
        // The container takes the picture; postTakePhoto, part of its listener interface, then
        // receives the saved image.
        XLog.e("onTakePhotoClicked", "onTakePhotoClicked");
        mCameraContainer.takePicture();
    }

    /**
     * Opens the recognition screen for the saved bitmap according to the mode. AR mode sends
     * scenic "0" and an empty name.
     */
    @Override
    public void postTakePhoto() {
        if (from == 1) {
            RecognizeActivity2.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath(), null, from);
        } else if (from == 2) {//图片识别,扫码识别
            RecognizeActivity3.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath(), null, from, is_museum_online);
        } else if (from == 3) {//弱关联识别
            RecognizeActivity3.open(activity, "0", "", AiModuleContext.getBitMapPath(), null, from, is_museum_online);
        }
    }

    @Override
    public void onCameraPrepared() {
        // Camera start-up is done, so the initialising dialog closes.
        if (mDialogUtil_camera != null) {
            mDialogUtil_camera.dismiss();
        }
    }

    /**
     * Extends the AR activity's setup by loading the selected exhibit's trackables afterwards.
     * selectExhibit also calls it directly after changing cur_museam.
     */
    @Override
    public void setup() {
        XLog.e("setup============", "setup============");
        super.setup();
        setupTrackables();
    }


    /**
     * @param item
     * @Description:博物馆下内容的点击事件
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MuseamItemClickEvent item) {

        // Index 2 is a pick from the code or image list: it becomes the current item with
        // cur_select_museam 2 and the bottom area is rebuilt. Index 1 is an AR exhibit pick: it is
        // remembered for onAITabClick and passed to selectExhibit, which loads its trackables.
        if (item.getIndex() == 2) {//二维码
            cur_museam = item.getBean();
            cur_select_museam = 2;
            layout_museam_ocr_code.setVisibility(View.GONE);
            view_bg_list.setVisibility(View.GONE);
            layout_exhibit_select.setVisibility(View.VISIBLE);
            initHint2();
            refreshExhibitSelectLayout(cur_museam);
            refreshBottomTab();
            scenic_id = cur_museam.getId();
            scenic_name = cur_museam.getName();
            if (cur_museam != null) {
                is_museum_online = cur_museam.getIs_museum_online();
            }
        } else if (item.getIndex() == 1) {//展品识别
            XLog.e("downloadProcess", "MuseamItemClickEvent");
            // The result of this call is not used.
            item.getBean().getParentName();
            last_ai_bean = item.getBean();
            selectExhibit(item.getBean());
            KeyBoardUtil.hideSystemKeyBoard(activity);
        }
    }

    /**
     * @param item
     * @Description:展品自动下载展示
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCompleteEvent item) {
        // Auto-selects a finished download only on the scan page, and only when nothing is
        // selected or the download is the selected item, and its set is not already in arMap.
        download_auto_museum = item.getBean();
        //当前选中的展品id和完成下载的自动展品成功的展品相同
        if (index == 1 && index_tab_exhibit == 0) {

            if ((cur_museam == null || (cur_museam != null && cur_museam.getId().equals(download_auto_museum.getId()))) && !arMap.containsKey(download_auto_museum.getId())) {
                is_auto_museum_set = true;
                selectExhibit(download_auto_museum);
            }
        }
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HelpClickEvent item) {
        if (index == 2) {
            layout_hint_capture.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContinueGuideEvent item) {
        try {
            et_code_1.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cur_museam is set before setup(), so setupTrackables loads the new bean. Scenic id and name
     * come from the parent when there is one. The bean is also stored statically for the next
     * visit.
     */
    private void selectExhibit(MuseumBean bean) {
        resumeARCamera();
        cur_museam = bean;
        cur_select_museam = 1;
        setup();

        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        layout_exhibit_select.setVisibility(View.VISIBLE);
        refreshExhibitSelectLayout(cur_museam);
        refreshBottomTab();
        scenic_id = cur_museam.getId();
        scenic_name = cur_museam.getName();
        if (cur_museam.getParentId() != null) {
            scenic_id = cur_museam.getParentId();
            scenic_name = cur_museam.getParentName();
        }
        bean_exhibit_selected = bean;
        if (cur_museam != null) {
            is_museum_online = cur_museam.getIs_museum_online();
        }
    }

    /**
     * Outside the AI tab, child items appear as their parent (image and name). Codes are joined
     * with "、" and the trailing separator is cut: ["A1","B2"] becomes "A1、B2". A failure hides the
     * suggestion row.
     */
    private void refreshExhibitSelectLayout(MuseumBean bean) {
        if (bean != null) {
            String icon_url = bean.getIntro_pic_id();
            tv_exhibit_name.setText(bean.getName());
            if (index != 1 && bean.getParentId() != null) {
                icon_url = bean.getParentImg();
                tv_exhibit_name.setText(bean.getParentName());
            }
            ImageLoader.getInstance().displayImage(icon_url, iv_exhibit, DisplayImageOption.getCircleImageOptions());
            try {
                if (bean.getCode() != null && bean.getCode().length > 0) {
                    layout_code_suggestion.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    String[] str = bean.getCode();
                    for (String item : str) {
                        sb.append(item + "、");
                    }
                    String code = sb.toString();
                    String code_1 = code.substring(0, code.length() - 1);
                    tv_code_suggestion.setText(code_1);
                } else {
                    layout_code_suggestion.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                layout_code_suggestion.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }

    /**
     * Built once and reused. Confirming deletes the DAO record, the exhibit's AR folder and its
     * downloader entry for delete_bean, then rebinds the AR list so the row can redraw.
     */
    private void initDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage("确定删除该离线包吗?");

        builder.setTitle("提示");

        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                        if (delete_bean != null) {

                            int id = Integer.parseInt(delete_bean.getId());
                            ScenicZipDao.getInstance().delete("kudan", id, null);
                            File targetDir = new File(FileUtil.AR_FOLDER + delete_bean.getId());
                            if (targetDir.exists()) {
                                FileUtil.delete(targetDir);
                            }
                            SmdownloadService.ar_mDownloaderMap.remove(Integer.valueOf(Integer.parseInt(delete_bean.getId())));
                            museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        }
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });
        mDialog = builder.create();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteExhibitEvent bean) {
        if (mDialog != null) {
            delete_bean = bean.getBean();
            mDialog.show();
        }
    }

    /**
     * Shows the cover image for 16 s, replacing any earlier pending hide so repeated calls restart
     * the timer.
     */
    public void startCoverImg() {
        mHandler.removeCallbacks(hide_cover_img);
        cover_img.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hide_cover_img, 16 * 1000);
    }

    Runnable hide_cover_img = new Runnable() {
        @Override
        public void run() {
            cover_img.setVisibility(View.GONE);
        }
    };

    Runnable hide_hint_layout = new Runnable() { //自动隐藏ar的拍摄提示框
        @Override
        public void run() {
            // After hiding the AR hint, the capture hint comes back only on the AI tab with the
            // list closed.
            ll_hint_ar.setVisibility(View.GONE);
            if (index == 1 && layout_museam_ocr_code.getVisibility() == View.GONE) {
                mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
            }
        }
    };
    Runnable show_hint_layout = new Runnable() { // 展示ar的拍摄提示框
        @Override
        public void run() {
            // The capture hint is hidden first so the two hints never show together. The hide
            // runnable is always queued five seconds later, even when the AR hint was not shown.
            mCameraContainer.getHint_capture_ocr().setVisibility(View.GONE);
            if (layout_museam_ocr_code.getVisibility() == View.GONE) {
                if (index == 1) {
                    ll_hint_ar.setVisibility(View.VISIBLE);
                }
            }
            mHandler.postDelayed(hide_hint_layout, 5000);
        }
    };

    public void initHint1() {
        // SharedPreference flags make each first-run hint screen appear once; FmHintActivity gets
        // 3 for this hint and 4 for the second.
        if (!SharedPreference.iAIHint1Showed(this)) {
            Intent intent = new Intent(this, FmHintActivity.class);
            intent.putExtra("from", 3);
            this.startActivity(intent);
            SharedPreference.saveAIHint1(this, true);
        }
    }

    public void initHint2() {
        if (!SharedPreference.iAIHint2Showed(this)) {
            Intent intent = new Intent(this, FmHintActivity.class);
            intent.putExtra("from", 4);
            this.startActivity(intent);
            SharedPreference.saveAIHint2(this, true);
        }
    }

    /**
     * Removing before posting keeps only one pending show, so repeated HIDE_LIST messages do not
     * stack hints.
     */
    public void startHintLayout() {
        mHandler.removeCallbacks(show_hint_layout);
        mHandler.postDelayed(show_hint_layout, 5 * 1000);
    }

    private void checkHintShowed() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch before the views do, but never consumes it, so
        // swipes change tabs while taps still reach buttons and fields.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The four mode titles; setTabSelected styles the exhibit, code and text ones, and the plant
     * title uses the selected state instead.
     */
    private TextView title_plant_reco;
    private TextView title_exhibit_reco;
    private TextView title_text_reco;
    private TextView title_code_reco;

    /**
     * Tab-click counters for the analytics library. Reporting errors are printed and do not affect
     * the tab switch.
     */
    private void umengAICodeTabClick() {//图像识别 条形码tab点击次数
        try {
            MobclickAgent.onEvent(activity, "ai_AICodeTabClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void umengAIPicTabClick() {//图像识别 图片tab点击次数
        try {
            MobclickAgent.onEvent(activity, "ai_AIPicTabClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isWifi(Context context) {
        return true;
    }
}
