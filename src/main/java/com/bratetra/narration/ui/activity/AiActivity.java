/*
 * Runs a camera screen with three recognition modes, kept in index: AR image tracking (1), a code
 * or photo OCR mode (2) split by index_tab_ocr, and a plant mode (0); from mirrors these as 3, 2
 * and 1 for the camera container and the result screens. A venue picked from a list, passed in the
 * intent or remembered in the static bean_exhibit_selected becomes cur_museam, and
 * refreshBottomTab rebuilds the visible panels from index, the sub-tab fields, cur_select_museam
 * and cur_museam. In AR mode setup loads the venue's downloaded trackable file into the Kudan
 * image tracker, and didDetect resolves a detected image. Code entry resolves a typed code the
 * same way: offline scenic data first, otherwise a request through AiManager, ending in a result
 * dialog. Delayed and background work reports back through mHandler message codes and EventBus
 * events.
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
import com.blankj.utilcode.util.PermissionUtils;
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
 * 相机页面
 *
 */
@Route(path = "/narration/path/AiActivity")
public class AiActivity extends ARActivity implements SquareCameraContainer.Listener, ARImageTrackableListener {

	/**
	 * Fed every touch from dispatchTouchEvent; a horizontal fling moves between the AR, code and
	 * photo tabs through nextPage and prePage.
	 */
	private GestureDetector mGestureDetector;

    /**
     * Refuses to start on devices where BaseApplicationOld.isSupportKudan is false and shows a
     * toast instead. Otherwise it starts this screen with the venue id, venue name and the where
     * flag; where 4 makes onCreate open the code tab.
     */
    public static void open(Activity activity, int id, String name, int where) {

		if (!BaseApplicationOld.isSupportKudan){
			Toast.makeText(activity, "该机型不支持Ai识别功能", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, AiActivity.class);
		// The id goes in as a string because onCreate reads it back with getStringExtra; an int
		// extra would come back null there.
		intent.putExtra("scenic_id", id+"");
		intent.putExtra("scenic_name", name);
		intent.putExtra("where", where);
		activity.startActivity(intent);
    }
    public static final int PHOTO_ZOOM = 0;
    public static final String TAG = "CameraActivity";
    /**
     * Static, so it outlives this activity instance: selectExhibit stores the last AR venue here
     * and setLastExhibit restores it when the screen is opened again in the same process.
     */
    static MuseumBean bean_exhibit_selected;
    private Activity activity;
    private ImageView iv_takephoto;
    private ImageView iv_back;// 返回
    private TextView title_plant_reco;
    private TextView title_exhibit_reco;
    private TextView title_text_reco;
    private TextView title_code_reco;
    private ImageView iv_flash;
    private ImageView iv_seletePhoto;
    private SquareCameraContainer mCameraContainer;
    private CameraManager mCameraManager; 
    private boolean flashOpen = false;

    private DialogUtil mDialogUtil;
    private DialogUtil mDialogUtil_camera;
    private TextView mTitle;
    private ImageView mBackIv;

    private String scenic_id;
    private String scenic_name;
    int where;

    /**
     * Mode 2 covers both the code tab and the photo tab; index_tab_ocr tells them apart.
     */
    int index = 1;// 0 plant 1 ai 2 label  
    int from = 3;// 1 plant 2 lable 3 ai
    int index_tab_ocr = 0;// 0 capture 1 input code
    /**
     * Only ever assigned 0 in this class, and every AR branch tests for 0.
     */
    int index_tab_exhibit = 0;

 // ocr
    TextView tab_capture;
    TextView tab_input;
    TextView tab_scan;
    TextView exhibit_list_title;
    TextView tv_exhibit_name;
    ImageView iv_exhibit;
    FrameLayout et_code_layout;
    LinearLayout et_code_layout_new;
    EditText et_code;
    ImageView iv_confirm_ocr_code;
    EditText et_exhibit_search_ocr_code;
    LinearLayout layout_museum_search_ocr_code;
    ImageView iv_confirm;
    LinearLayout layout_museam_ocr_code;
    LinearLayout bottom_tab;
    FrameLayout layout_exit;
    LinearLayout layout_exhibit_select;
    LinearLayout layout_exhibit_select_main;
    MuseumListAdapter museumListAdapter_ocr_code;
    RecyclerView listview_museam_ocr_code;
    /**
     * Full venue lists for each mode, filled by the empty-key getMuseumList responses; the _search
     * lists below hold the results of a typed search and replace the full list in the adapter only
     * while that mode is showing.
     */
    List<MuseumBean> museumBeans_ocr_code = new ArrayList<>();
    List<MuseumBean> museumBeans_ocr_image = new ArrayList<>();
    List<MuseumBean> museumBeans_exhibit = new ArrayList<>();
    List<MuseumBean> museumBeans_ocr_code_search = new ArrayList<>();
    List<MuseumBean> museumBeans_ocr_image_search = new ArrayList<>();
    List<MuseumBean> museumBeans_exhibit_search = new ArrayList<>();
    private RelativeLayout rl_bottom_ai;
    LinearLayoutManager linearLayoutManager;
    boolean isMuseumSelected_ocr_code = false;
    boolean isMuseumSelected_exhibit = false;
    TextView tv_goadvice;
    TextView tv_flash;
    LinearLayout ll_hint_ar;
    TextView tv_goto_scenic; //景区，频道的详情
    String is_museum_online;
    boolean is_auto_museum_set = false;
    // end

    View view_bg_list;
    View view_bg_code;
LinearLayout layout_goto_help;

    /**
     * -1 means no venue is chosen yet, which makes refreshBottomTab show the venue list instead of
     * the mode's controls. selectExhibit sets 1, and a pick from the OCR list or the intent bean
     * sets 2; message 9001 leaves the list hidden when it is 2.
     */
    int cur_select_museam = -1;
    /**
     * Current venue. isSupportExhibit and the result dialogs dereference it, so callers test it
     * for null first.
     */
    MuseumBean cur_museam;
    /**
     * Exhibit passed in the "bean" extra; when present the AR list holds only this entry and the
     * full AR list is never requested.
     */
    MuseumBean from_exhibit_bean;

    TextView tv_confirm_code;
    ConstraintLayout layout_code_suggestion;
    TextView tv_code_suggestion;

    ImageView cover_img;

    /**
     * Lets setLastExhibit restore the remembered venue only once per instance.
     */
    boolean firstIn = true;
    boolean firstIn_toplant = false;

    LinearLayout layout_ai_download;
    TextView tv_download_app;
    View view_bg_ai;// ar不支持背景
    TextView tv_exhibit_not_available;
    TextView tv_hint_download_ai;

    LinearLayout ll_advice;
    EditText et_code_1;
    EditText et_code_2;
    EditText et_code_3;
    EditText et_code_4;

   /**
    * Reset in onResume; the LoginEvent handler clears the advice form only while this is still 1.
    */
   private int jump_type=0; //1 未登录时跳转登录
   ImageView iv_close_hint_capture;
   ImageView iv_close_hint_code;
    TextView hint_capture_ocr;
    FrameLayout layout_hint_capture;
    FrameLayout layout_hint_input_code;
    private AlbumHelper helper;
    ARImageTracker tracker;
    MuseumManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// setStatusBarColor needs API 21, hence the version check; the layout flags let content
		// draw under the status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			View decorView = window.getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_gray));
		}


		// Only asks for the camera permission; nothing below waits for the answer.
		PermissionUtils.permission( "android.permission.CAMERA" )
				.request();

        super.onCreate(savedInstanceState);
		// A fling counts only when vertical drift is at most 100 px, horizontal speed is at least
		// 150 px/s and horizontal travel exceeds 300 px. Example: a drag from x 800 to x 400 with
		// 40 px drift at 900 px/s travels 400 px leftward and calls nextPage.
		mGestureDetector =new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {


			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            	           if(Math.abs(e1.getRawY() - e2.getRawY()) > 100){
           	           	return true;//纵向移动过大无效
            	           }
            	                                                      // x轴移动速度（像素/秒）
            	           if(Math.abs(velocityX) < 150){
            	                                                             return true; //移动速度无效
            	           }
            	           XLog.e("e1RAWX============= ",e1.getRawX()+"");
            	           XLog.e("e2RAWX============= ",e2.getRawX()+"");
            	                   // Finger moving left (start x greater than end x) means next
            	                   // page.
            	                   if(e1.getRawX() - e2.getRawX() > 300){
            	                              nextPage();                                               // 左滑
            	                          return true;
            	                        }
            	                    if(e2.getRawX() - e1.getRawX() > 300){
            	                        prePage();                                               // 右滑
            	                        return true;
            	                    }

            	           return super.onFling(e1, e2, velocityX, velocityY);
            	               }
		});
		// Global flag that stays true until onDestroy clears it.
		Constants.isInAIActiivty = true;
        // shutDownARCamera, pauseARCamera and resumeARCamera look the "ar_fragment" up through fm,
        // so it must be set before any of them runs.
        fm = getFragmentManager();

        // Registration is undone in onDestroy; the @Subscribe handlers below only receive events
        // between the two.
        EventBus.getDefault().register(this);
        activity = this;
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        where = getIntent().getIntExtra("where", 0);
        from_exhibit_bean = (MuseumBean) getIntent().getSerializableExtra("bean");

        // The layout must be inflated before initView, whose findViewById calls would otherwise
        // return null.
        setContentView(com.bratetra.narration.R.layout.activity_ai);
        initDeleteDialog();
        // initView, initListener and initData run in this order: initListener uses iv_flash from
        // initView and creates aiManager, and initData needs the views and mCameraManager.
        initView();
        initListener();

        XLog.i("ycc","gereredd==111");
        mCameraManager = CameraManager.getInstance(this);
        XLog.i("ycc","gereredd==222");
        helper = AlbumHelper.getHelper();
        XLog.i("ycc","gereredd==333");
        helper.init(getApplicationContext());
        XLog.i("ycc","gereredd==444");
        // initData binds the flash and gallery views to mCameraManager, so it has to follow the
        // getInstance call above.
        initData();

        XLog.i("ycc","gereredd==555");

        // Every start lands on the AR tab first; the branches below then decide what that tab
        // shows.
        selectExhibitTab();
        // With an intent exhibit the list shows only that entry; without one the remembered venue
        // is restored, and if none exists refreshBottomTab shows the AR venue list because
        // cur_select_museam is still -1.
        if (from_exhibit_bean != null){
            setExhibitUI();
        }else {
            if (!setLastExhibit()){// 不成功刷新bottom tab
                refreshBottomTab();
            }

        }

        // Switching tabs is posted with a delay on mHandler, so it runs after onCreate and the AR
        // setup above have returned.
        if (where == 4){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCodeTabClick();
                }
            },500);
        }else if(from_exhibit_bean != null && from_exhibit_bean.getIs_kudan_available().equals("0")){
            // When the passed exhibit has no AR data ("0") it becomes the current venue now, and
            // 800 ms later the code tab opens if its code flag is "1", else the photo tab if its
            // OCR flag is "1"; the list is hidden in either case.
            setCurItemText();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (from_exhibit_bean.getIs_ocr_code_available().equals("1")){
                        onCodeTabClick();
                    }else {
                        if (from_exhibit_bean.getIs_ocr_available().equals("1")){
                            onPicTabClick();
                        }
                    }
                    layout_museam_ocr_code.setVisibility(View.GONE);
                }
            },800);

        }
    }

    /**
     * Makes the intent exhibit the current venue; cur_select_museam 2 tells refreshBottomTab that
     * a venue is already chosen, so the list stays hidden.
     */
    private void setCurItemText() {
        cur_museam = from_exhibit_bean;
        cur_select_museam = 2;
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        layout_exhibit_select.setVisibility(View.VISIBLE);
        scenic_id = cur_museam.getId();
        scenic_name = cur_museam.getName();
        if (cur_museam != null){
            is_museum_online = cur_museam.getIs_museum_online();

        }
        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * Tab order is AR, code, photo: from AR a left fling opens the code tab, from the code tab it
     * opens the photo tab, and the photo tab has no next page.
     */
    private void nextPage() {
        if (index == 1){
            onCodeTabClick();
        }else if (index == 2){
            if (index_tab_ocr == 1){
                onPicTabClick();
            }
        }
    }

    /**
     * Reverse of nextPage: photo goes to code, code goes back to AR, and AR stays put.
     */
    private void prePage() {
        if (index == 1){
            // nothing to do
        }else if (index == 2){
            if (index_tab_ocr == 1){
                onAITabClick();// back to ai tab
            }else {
                onCodeTabClick();
            }
        }
    }

    /**
     * Shows just the passed exhibit in the list. Only when it has AR data ("1") is its download
     * state checked, on a worker thread because the DAO call is made off the UI thread.
     */
    public void setExhibitUI() {
        museumBeans_exhibit.clear();
        museumBeans_exhibit.add(from_exhibit_bean);
        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
        if (from_exhibit_bean != null && from_exhibit_bean.getIs_kudan_available().equals("1")){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryExhibit();
                }
            }).start();
        }
    }

    /**
     * A finished download (progress 100) posts 9012, which selects the exhibit; anything else,
     * including no record, posts 9011, which offers the download. Both are sent 800 ms later
     * through mHandler so the UI work runs on the main thread. The id is parsed as an int, so a
     * non-numeric id throws here.
     */
    public void queryExhibit() {
        ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(from_exhibit_bean.getId()), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                int iswhich = 0;
				if (scenicZipInfo != null && scenicZipInfo.getProgress() == 100){
					iswhich = 9012;
				}else {
					iswhich = 9011;// download
				}
				Message message = Message.obtain();
				message.what = iswhich;
				mHandler.sendMessageDelayed(message,800);

			}
		});
	}

	/**
	 * Coming back into mode 2, the plain camera view is hidden and the AR camera is shut down 300
	 * ms later; message 1 then shows the view again only on the photo tab. On the code tab the
	 * keyboard is reopened on the second code box.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		jump_type = 0;
		if (index == 2){//is ocr
			mCameraContainer.getmCameraView().setVisibility(View.GONE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shutDownARCamera();
				}
			},300);
		}
		if (index_tab_ocr ==1){
			KeyBoardUtil.openKeybord(et_code_2,activity);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 is PHOTO_ZOOM from gallery(); the picked image's URI goes to
		// TakePhotoActivity with the current mode and venue.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			TakePhotoActivity.open(activity, scenic_id, scenic_name, intent.getData()
					.toString(), from,is_museum_online);
		}
	}

	public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_ZOOM);
    }

	/**
	 * Looks up every view and installs the click, text and editor listeners; activity must already
	 * be assigned because the dialogs and callbacks use it.
	 */
	void initView() {
		mDialogUtil = new DialogUtil(activity);
		mDialogUtil_camera = new DialogUtil(activity,"相机初始化中...");
	    layout_code_suggestion = findViewById(com.bratetra.narration.R.id.layout_code_suggestion);
	    tv_code_suggestion = findViewById(com.bratetra.narration.R.id.tv_code_suggestion);
		underline_ai = findViewById(com.bratetra.narration.R.id.underline_ai);
		underline_code = findViewById(com.bratetra.narration.R.id.underline_code);
		underline_text = findViewById(com.bratetra.narration.R.id.underline_text);


		tv_download_app = (TextView) findViewById(com.bratetra.narration.R.id.tv_download_app);
		// Opens the AI download page in whatever app handles the URL; any exception, for example
		// when no app can handle it, is caught and ignored.
		tv_download_app.setOnClickListener(view -> {
			try {
				String url = APIURL.URL_DOWNLOAD_AI();
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}catch (Exception e){

			}
		});

	    view_bg_ai = findViewById(com.bratetra.narration.R.id.view_bg_ai);
	    layout_ai_download = findViewById(com.bratetra.narration.R.id.layout_ai_download);

	    view_bg_list = findViewById(com.bratetra.narration.R.id.view_bg_list);
	    view_bg_code = findViewById(com.bratetra.narration.R.id.view_bg_code);

	    tv_flash = findViewById(com.bratetra.narration.R.id.tv_flash);
	    ll_hint_ar = findViewById(com.bratetra.narration.R.id.ll_hint_ar);
		layout_goto_help = findViewById(com.bratetra.narration.R.id.layout_goto_help);
		layout_goto_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebActivity.open(activity,"帮助页面", APIURL.URL_AR_HELP(),0);
			}
		});

		// Both hint overlays close on a tap anywhere on them or on their close icon.
		layout_hint_capture = findViewById(com.bratetra.narration.R.id.layout_hint_capture);
		layout_hint_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layout_hint_capture.setVisibility(View.GONE);
			}
		});

		layout_hint_input_code = findViewById(com.bratetra.narration.R.id.layout_hint_input_code);
		layout_hint_input_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layout_hint_input_code.setVisibility(View.GONE);
			}
		});

		iv_close_hint_capture = findViewById(com.bratetra.narration.R.id.iv_close_hint_capture);
		iv_close_hint_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layout_hint_capture.setVisibility(View.GONE);
			}
		});

		iv_close_hint_code = findViewById(com.bratetra.narration.R.id.iv_close_hint_code);
		iv_close_hint_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layout_hint_input_code.setVisibility(View.GONE);
			}
		});


	    cover_img = (ImageView) findViewById(com.bratetra.narration.R.id.cover_img);
		tv_confirm_code = findViewById(com.bratetra.narration.R.id.tv_confirm_code);
		ll_advice = findViewById(com.bratetra.narration.R.id.ll_advice);
		tv_confirm_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchCode();
			}
		});




        et_code_layout_new = findViewById(com.bratetra.narration.R.id.et_code_layout_new);
        et_code_layout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.e("onclick_code","code");
            }
        });
        // Four code boxes; searchCode reads only the first, the others drive keyboard focus
        // through their watchers.
        et_code_1 = (EditText) findViewById(com.bratetra.narration.R.id.et_code_1);
        et_code_2 = (EditText) findViewById(com.bratetra.narration.R.id.et_code_2);
        et_code_3 = (EditText) findViewById(com.bratetra.narration.R.id.et_code_3);
        et_code_4 = (EditText) findViewById(com.bratetra.narration.R.id.et_code_4);
        // Must run before addEditTextListener, which attaches the watcher fields created here; in
        // the other order the fields would still be null.
        initEditTextListener();
        addEditTextListener();

		layout_exit = (FrameLayout) findViewById(com.bratetra.narration.R.id.layout_exit);
		layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
            }
        });
		mTitle = (TextView) findViewById(com.bratetra.narration.R.id.tv_title);
		mTitle.setText("花草识别");
		mCameraContainer = (SquareCameraContainer) findViewById(com.bratetra.narration.R.id.cameraContainer);
		// At this point from still has its field default of 3, the AR mode.
		mCameraContainer.setFrom(from);
		mCameraContainer.getmCameraView().setFrom(from);
		mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
		iv_back = findViewById(com.bratetra.narration.R.id.iv_back);
		title_plant_reco = findViewById(com.bratetra.narration.R.id.title_plant_reco);
		title_exhibit_reco = findViewById(com.bratetra.narration.R.id.title_exhibit_reco);
		title_text_reco = findViewById(com.bratetra.narration.R.id.title_text_reco);
        title_code_reco = findViewById(com.bratetra.narration.R.id.title_code_reco);
		// Ignored while the camera-start dialog is up. If the AR camera is open the dialog is
		// shown, and message 1, posted by shutDownARCamera inside selectPlant, dismisses it 300 ms
		// later.
		title_plant_reco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
                    return;
                }
                if (isARCameraOpen){
                    mDialogUtil_camera.show();
                }
				selectPlant();
			}
		});
		title_exhibit_reco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onAITabClick();
			}
		});
		title_text_reco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The analytics event is sent before the tab switch, so it is recorded even when
				// the switch returns early.
				umengAIPicTabClick();
                onPicTabClick();
			}
		});
		title_code_reco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				umengAICodeTabClick();
				onCodeTabClick();
			}
		});
        desc = (TextView) findViewById(com.bratetra.narration.R.id.exhi_desc);
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tab_capture = (TextView) findViewById(com.bratetra.narration.R.id.tab_capture);
        tab_input = (TextView) findViewById(com.bratetra.narration.R.id.tab_input);
        tab_scan = (TextView) findViewById(com.bratetra.narration.R.id.tab_scan);
        tab_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCapture();
            }
        });
        tab_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches only the sub-tab to code entry; index stays 2.
                index_tab_ocr = 1;
                refreshBottomTab();
                checkHintShowed();
            }
        });
        tab_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the camera-start dialog is showing is dropped.
                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
                    return;
                }
                index_tab_exhibit = 0;
                showARCamera();
                refreshBottomTab();
            }
        });
        et_code = findViewById(com.bratetra.narration.R.id.et_code);
        // The confirm icon is visible only while et_code holds text.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)){
                    iv_confirm.setVisibility(View.VISIBLE);
                }else {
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
                // A null event comes from the soft keyboard's action and is left unhandled. A
                // hardware key event searches only on key-up, but both down and up return true so
                // the pair is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {// 抬起事件
                        searchCode();
                    }
                    return true;
                }
                return false;
            }
        });
        et_code_layout = (FrameLayout) findViewById(com.bratetra.narration.R.id.et_code_layout);
        iv_confirm = (ImageView) findViewById(com.bratetra.narration.R.id.iv_confirm);
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				searchCode();
			}
		});
        listview_museam_ocr_code = (RecyclerView) findViewById(com.bratetra.narration.R.id.listview_museam_ocr_code);
        listview_museam_ocr_code.setHasFixedSize(true);
        // Spaces list rows 6 dp apart with a transparent divider.
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(activity,6), getResources().getColor(com.bratetra.narration.R.color.transparent));
        listview_museam_ocr_code.addItemDecoration(dividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        listview_museam_ocr_code.setLayoutManager(linearLayoutManager);
        // One adapter serves all venue lists; each switch calls setBeans with the list and current
        // index and then resets the adapter on the RecyclerView.
        museumListAdapter_ocr_code = new MuseumListAdapter(this,2);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
        tv_goto_scenic = (TextView) findViewById(com.bratetra.narration.R.id.tv_goto_scenic);
        // Opens the detail page of the current venue, or of its parent when it has one; the museum
        // page is used when the online flag is "1", the scenic page otherwise.
        tv_goto_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                if (cur_museam != null){
                    String parent_id = cur_museam.getId();
                   if (cur_museam.getParentId() != null){
                       parent_id = cur_museam.getParentId();
                   }
                   if (cur_museam.getIs_museum_online() != null && cur_museam.getIs_museum_online().equals("1")){

                       AppRouter.getInstance().build("/narration/path/MuseumDetailActivity").withString("id",parent_id).navigation(activity);

                   }else {
                       AppRouter.getInstance().build("/narration/path/ScenicDetailActivity").withString("id",""+parent_id).navigation(activity);

                   }

                }
            }
        });
        layout_exhibit_select = (LinearLayout) findViewById(com.bratetra.narration.R.id.layout_exhibit_select);
        layout_exhibit_select_main = (LinearLayout) findViewById(com.bratetra.narration.R.id.layout_exhibit_select_main);
        iv_exhibit = (ImageView) findViewById(com.bratetra.narration.R.id.iv_exhibit);
        tv_exhibit_name = (TextView) findViewById(com.bratetra.narration.R.id.tv_exhibit_name);
        // Toggles the venue list. When it is hidden, the list for the current mode opens: code
        // venues hide the code row, photo venues hide the capture controls, and AR venues pause
        // the AR camera and scan line. When it is shown, it closes, the tabs are rebuilt, and AR
        // resumes only if the loaded trackables belong to the current venue.
        layout_exhibit_select_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_museam_ocr_code.getVisibility() == View.GONE){
                    tv_exhibit_not_available.setVisibility(View.GONE);
                    XLog.e("fromC======",""+from);
                    if (from == 2){
                        if (index_tab_ocr ==1){
                            KeyBoardUtil.hideSystemKeyBoard(activity);

                            layout_museam_ocr_code.setVisibility(View.VISIBLE);
                            view_bg_list.setVisibility(View.VISIBLE);
                            et_code_layout_new.setVisibility(View.GONE);
                            et_exhibit_search_ocr_code.setText("");
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code,index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        }else {
                            if (index_tab_ocr == 0){
                                layout_museam_ocr_code.setVisibility(View.VISIBLE);
                                view_bg_list.setVisibility(View.VISIBLE);
                                et_exhibit_search_ocr_code.setText("");
                                museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image,index);
                                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                                mCameraContainer.setShow_capture_ui(false);
                                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                                mCameraContainer.updateView();
                                rl_bottom_ai.setVisibility(View.GONE);
                            }

                        }

                    }else if (from == 3){
                        pauseARCamera();
                        layout_museam_ocr_code.setVisibility(View.VISIBLE);
                        view_bg_list.setVisibility(View.VISIBLE);
                        et_exhibit_search_ocr_code.setText("");
                        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
                        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        mCameraContainer.setShow_scan_line(false);
                        mCameraContainer.updateView();
                    }

                }else {
                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    refreshBottomTab();
                    // cur_loaded_id matching the venue id means setupTrackables already loaded
                    // this venue, so resuming the AR view is enough.
                    if (from == 3 && cur_loaded_id != null && cur_museam != null && cur_loaded_id.equals(cur_museam.getId())){
                        resumeARCamera();
                    }
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                }
                XLog.e("fromCA======",""+from);
            }
        });
        layout_museum_search_ocr_code = findViewById(com.bratetra.narration.R.id.layout_museum_search_ocr_code);
        // The search field and confirm icon are looked up inside the search layout, so they are
        // the copies in that layout and not the top-level iv_confirm found earlier.
        et_exhibit_search_ocr_code = layout_museum_search_ocr_code.findViewById(com.bratetra.narration.R.id.et_exhibit_search);
        iv_confirm_ocr_code = layout_museum_search_ocr_code.findViewById(com.bratetra.narration.R.id.iv_confirm);
        iv_confirm_ocr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMuseam();
            }
        });

        // Same key handling as et_code: only a hardware key-up runs the venue search.
        et_exhibit_search_ocr_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {// 抬起事件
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
        // Correction reports need a signed-in user. Without one, jump_type 1 is recorded and the
        // login page opens. Otherwise the current venue and the code typed in box 1 go to
        // ErrorCorrectionActivity with type "3", and the box is emptied.
        tv_goadvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SmuserManager.isLogin()){
                    jump_type=1;
                    ToastUtil.showLongToast(activity,com.bratetra.narration.R.string.please_login_first);
                    AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(activity);
                    return;
                }
                ll_advice.setVisibility(View.GONE);
				ErrorCorrectionActivity.open(activity,cur_museam.getId(),cur_museam.getName(),"3","",et_code_1.getText().toString().trim());
				et_code_1.setText("");
            }
        });
    }

	/**
	 * After a login that this screen started, the advice form is closed and box 1 is cleared.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent loginEvent) {
		if (jump_type==1){
			jump_type = 0;
			ll_advice.setVisibility(View.GONE);
			et_code_1.setText("");
		}
	}

    /**
     * Restores the venue last picked from the AR list. If the camera-start dialog is showing it
     * returns before selectExhibit, leaving index at 1 but the tab styling and panels unchanged.
     */
    private void onAITabClick() {
        if (last_ai_bean != null){
            cur_museam = last_ai_bean;
        }
        index = 1;
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);
        if (index_tab_exhibit == 0){
            if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
                return;
            }
            showARCamera();
        }
        selectExhibit();
        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * Falls back to the intent exhibit when no venue is set. It shows the camera-start dialog and
     * shuts the AR camera down; 300 ms later message 1 shows the plain camera view, because
     * index_tab_ocr is 0, and dismisses the dialog.
     */
    private void onPicTabClick() {
        if (cur_museam == null){
            if (from_exhibit_bean != null){
                cur_museam = from_exhibit_bean;
                cur_select_museam = 2;
                refreshExhibitSelectLayout(from_exhibit_bean);
                scenic_id = cur_museam.getId();
                scenic_name = cur_museam.getName();
                if (cur_museam != null){
                    is_museum_online = cur_museam.getIs_museum_online();
                }
            }
        }
        hideARHint();
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);
        if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
            return;
        }
        mDialogUtil_camera.show();
        // Measures only the synchronous part of shutDownARCamera; the camera view switch happens
        // later through message 1.
        lastTime = System.currentTimeMillis();
        shutDownARCamera();
        XLog.e("shutDownARCamera","TASK:"+(System.currentTimeMillis() - lastTime));

        index = 2;
        index_tab_ocr = 0;
        setTabSelected(TAB_TEXT);
        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();

        // For a child venue the parent's online and code flags are copied into the bean itself, so
        // later support checks and result lookups use the parent's values.
        if (cur_museam != null && cur_museam.getParentId() != null){
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());
            refreshExhibitSelectLayout(cur_museam);
        }
    }

    /**
     * The chosen tab title gets 18 dp white text and a visible underline; the other two get 15 dp
     * less_white text and invisible underlines. Any other value changes nothing. The plant tab is
     * not styled here.
     */
    private void setTabSelected(int type) {

        if (type == TAB_AI){

            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));

            underline_ai.setVisibility(View.VISIBLE);
            underline_code.setVisibility(View.INVISIBLE);
            underline_text.setVisibility(View.INVISIBLE);

        }else if (type == TAB_CODE){
            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));

            underline_ai.setVisibility(View.INVISIBLE);
            underline_code.setVisibility(View.VISIBLE);
            underline_text.setVisibility(View.INVISIBLE);

        }else if (type == TAB_TEXT){
            title_exhibit_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            title_code_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            title_text_reco.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

            title_exhibit_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_code_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.less_white));
            title_text_reco.setTextColor(getResources().getColor(com.bratetra.narration.R.color.white));

            underline_ai.setVisibility(View.INVISIBLE);
            underline_code.setVisibility(View.INVISIBLE);
            underline_text.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Tab ids passed to setTabSelected; instance fields rather than constants.
     */
    int TAB_AI = 0;
    int TAB_CODE = 1;
    int TAB_TEXT = 2;
    TextView desc;
    View underline_ai;
    View underline_code;
    View underline_text;

    /**
     * Like onPicTabClick, but view_bg_code is shown before the dialog check and no camera-start
     * dialog is opened. index_tab_ocr is set to 1 before shutDownARCamera, so message 1 keeps the
     * plain camera view hidden.
     */
    private void onCodeTabClick() {
        if (cur_museam == null){
            if (from_exhibit_bean != null){
                cur_museam = from_exhibit_bean;
                cur_select_museam = 2;
                refreshExhibitSelectLayout(from_exhibit_bean);
                scenic_id = cur_museam.getId();
                scenic_name = cur_museam.getName();
                if (cur_museam != null){
                    is_museum_online = cur_museam.getIs_museum_online();
                }
            }
        }
        hideARHint();
        view_bg_code.setVisibility(View.VISIBLE);
        if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
            return;
        }
        lastTime = System.currentTimeMillis();
        index = 2;
        index_tab_ocr = 1;
        shutDownARCamera();
        XLog.e("shutDownARCamera","TASK:"+(System.currentTimeMillis() - lastTime));

        setTabSelected(TAB_CODE);
        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();

        // 将父景区参数传递下去
        if (cur_museam != null && cur_museam.getParentId() != null){
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());
            refreshExhibitSelectLayout(cur_museam);
        }
    }

    /**
     * Takes a View so it can act as a click handler; the code hint opens only in mode 2.
     */
    public void showCodeHint(View v){
        if (index == 2){
            layout_hint_input_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the remembered venue was applied; onCreate calls refreshBottomTab itself
     * only on false, because selectExhibit already refreshes.
     */
    private boolean setLastExhibit() {
        if (bean_exhibit_selected != null && firstIn){
            XLog.e("setLastEx","setLastex");
            firstIn = false;
            selectExhibit(bean_exhibit_selected);
            return true;
        }
        return false;
    }

    /**
     * Box 1 has no watcher behaviour. A character in box 2 or 3 moves the keyboard to the next
     * box, and a character in box 4 starts the search.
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
                if (!TextUtils.isEmpty(s)){
                    KeyBoardUtil.openKeybord(et_code_3,activity);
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
                if (!TextUtils.isEmpty(s)){
                    KeyBoardUtil.openKeybord(et_code_4,activity);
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
                if (!TextUtils.isEmpty(s)){
                    // Focus moves off box 4 before searchCode clears boxes 2 to 4; clearing box 4
                    // re-enters this watcher with empty text, which the isEmpty check ignores.
                    et_code.requestFocus();
                    searchCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    TextWatcher textWatcher1;
    TextWatcher textWatcher2;
    TextWatcher textWatcher3;
    TextWatcher textWatcher4;

    private void addEditTextListener() {

        et_code_1.addTextChangedListener(textWatcher1);
        et_code_2.addTextChangedListener(textWatcher2);
        et_code_3.addTextChangedListener(textWatcher3);
        et_code_4.addTextChangedListener(textWatcher4);
        // Each code box empties whenever it gains focus, so any earlier character is replaced by
        // the next one typed.
        et_code_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    et_code_1.setText("");
                }
            }
        });

        et_code_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {// 抬起事件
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
                if (hasFocus){
                    et_code_2.setText("");
                }
            }
        });
        et_code_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    et_code_3.setText("");
                }
            }
        });
        et_code_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    et_code_4.setText("");
                }
            }
        });
    }

    /**
     * Plant mode: shuts the AR camera down, marks the plant title selected, and hides the venue
     * list, since this mode needs no venue.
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
     * In mode 2 it selects the photo sub-tab. In AR mode, unless the camera-start dialog is
     * showing, it resets the AR sub-tab and shuts the AR camera down; in any mode the panels are
     * then rebuilt.
     */
    private void clickCapture() {
    	if (index == 2){
			index_tab_ocr = 0;
		}else if (index == 1){
			if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing()){
				return;
			}
    		index_tab_exhibit = 0;
    		shutDownARCamera();
		}
        refreshBottomTab();
    }
    FragmentManager fm;
    /**
     * Pauses the whole AR fragment when it exists and marks the camera closed. Whether or not a
     * fragment is found, 300 ms later message 1 shows or hides the plain camera view by sub-tab
     * and dismisses the camera-start dialog.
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
            Message message = Message.obtain();
            message.what = 1;
            // Sending with zero delay from inside the 300 ms runnable makes message 1 arrive about
            // 300 ms after the call.
            mHandler.sendMessageDelayed(message,0);
        }
    },300);
    }
    /**
     * Starts true; resumeARCamera acts only after a pause or shutdown has set it false, so
     * repeated resumes do nothing.
     */
    boolean isARCameraOpen = true;
    /**
     * Pauses only the AR view, not the fragment, and hides the scan line; resumeARCamera undoes
     * it.
     */
    private void pauseARCamera() {
    	ARFragment arFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");
		if (arFragment != null){
			arFragment.getARView().onPause();
			isARCameraOpen = false;
			hideScanLine();
		}
	}

	private void hideScanLine() {
		if (mCameraContainer != null){
			mCameraContainer.setShow_scan_line(false);// 扫码线
			mCameraContainer.updateView();
		}
	}

	private void showScanLine() {
		if (mCameraContainer != null){
			mCameraContainer.setShow_scan_line(true);// 扫码线
			mCameraContainer.updateView();
		}
		layout_museam_ocr_code.setVisibility(View.GONE);
		view_bg_list.setVisibility(View.GONE);
	}

	/**
	 * The scan line comes back only when the current venue has AR data ("1").
	 */
	private void resumeARCamera() {
    	ARFragment arFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");
    	if (arFragment != null && !isARCameraOpen){
    		arFragment.getARView().onResume();
    		isARCameraOpen = true;
    		if (cur_museam != null && cur_museam.getIs_kudan_available().equals("1")){
				showScanLine();
			}
		}
	}

	/**
	 * Hides the plain camera view at once. 500 ms later the AR fragment is resumed, and after
	 * another 500 ms message 9000 dismisses the camera-start dialog, about one second after the
	 * call.
	 */
	private void showARCamera() {
		mCameraContainer.getmCameraView().setVisibility(View.GONE);
		mHandler.postDelayed(new Runnable() {
		@Override
		public void run() {
				ARFragment arFragment = (ARFragment) getFragmentManager().findFragmentByTag("ar_fragment");
				if (arFragment != null){
				arFragment.onResume();
				isARCameraOpen = true;
			}
				Message message = Message.obtain();
				message.what = 9000;
				mHandler.sendMessageDelayed(message,500);
			}
		},500);

    }

    private AiManager aiManager;

    /**
     * Sends the trimmed search text with the list type of the current mode and sub-tab; an empty
     * entry only shows a toast. The reply comes back through one of the IGetMuseumList callbacks
     * set in initListener with the key passed back, which makes those callbacks treat it as a
     * search.
     */
    private void searchMuseam() {
        String search_key = et_exhibit_search_ocr_code.getText().toString().trim();
        if (search_key.equals("")){
            ToastUtil.showLongToast(activity, com.bratetra.narration.R.string.empty_input);
            return;
        }
        if (aiManager != null){
            KeyBoardUtil.hideSystemKeyBoard(activity);
            mDialogUtil.show();
            if (from == 2){
                if (index_tab_ocr == 1){
                    aiManager.getMuseumList(search_key,"ocr-code");
                }else if (index_tab_ocr == 0){
                    aiManager.getMuseumList(search_key,"ocr-img");
                }
            }else if (from == 3){
            	if (index_tab_exhibit == 0) {
                    aiManager.getMuseumList(search_key, "ar");
                }
            }
        }

    }

    /**
     * code recognize text
     */
    private void searchCode() {
        // Without a venue nothing is looked up. Only box 1 is read; boxes 2 to 4 are cleared.
        String knownCode = cur_museam == null ? null : cur_museam.getId();

        // For a child venue the lookup uses the parent id. Example: venue 12 with parent 5 checks
        // for offline package 5; if it exists the result comes from loadOffLineData, otherwise
        // recognizeTextByCode(code, "5") is sent. A parse or offline-load exception falls through
        // to the network path.
        String content = et_code_1.getText().toString().trim();
        if (content.equals("")){
            ToastUtil.showLongToast(activity, com.bratetra.narration.R.string.empty_input);
            return;
        }
        if (cur_museam != null){
            et_code_2.setText("");
            et_code_3.setText("");
            et_code_4.setText("");
            KeyBoardUtil.hideSystemKeyBoard(activity);
            // Kept because loadOffLineData's callback matches it against point codes and reuses it
            // for the network fallback.
            cur_code = content;
            try {
				if (cur_museam.getParentId() != null) {
					knownCode = cur_museam.getParentId();
				}
                if (FileUtil.checkFile(Integer.parseInt(knownCode))){
                    loadOffLineData();
                    return;
                }
            }catch (Exception ex){

            }
            if (!NetUtils.isConnected()){
                ToastUtil.showLongToast(activity,R.string.network_unusable);
                return;
            }
            mDialogUtil.show();
            aiManager.recognizeTextByCode(content,knownCode);
        }

    }

    String cur_code;
    /**
     * Switches to the AR tab and rebuilds the panels; the overload that takes a MuseumBean also
     * changes the venue.
     */
    private void selectExhibit() {
        selectExhibitTab();
        refreshBottomTab();
    }

    private void selectExhibitTab() {
        index = 1;
        setTabSelected(TAB_AI);
        // from must match index because the camera container and postTakePhoto branch on from.
        from = 3;// 默认
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
    }

    /**
     * Rebuilds the bottom area from index, the sub-tab fields, cur_select_museam and cur_museam,
     * after first hiding the AR download prompt. Mode 2 hides the AR controls, then shows the
     * venue list when no venue is chosen, otherwise the capture bar or cleared code boxes and a
     * support check. AR mode shows the list or the chosen venue the same way. Plant mode shows
     * only the capture bar.
     */
    private void refreshBottomTab() {
		XLog.e("refreshBottomTab","refreshBottomTab====");
		layout_ai_download.setVisibility(View.GONE);
		view_bg_ai.setVisibility(View.GONE);
        if (index == 2){//ocr
            tv_hint_download_ai.setVisibility(View.GONE);
            layout_goto_help.setVisibility(View.GONE);
            tab_scan.setVisibility(View.GONE);
            tab_input.setVisibility(View.VISIBLE);
            if (index_tab_ocr == 0){
                tab_capture.setSelected(true);
                tab_input.setSelected(false);
                et_code_layout_new.setVisibility(View.GONE);
                // No venue yet: the photo-OCR venue list is shown and the capture controls and
                // venue header are hidden until one is picked.
                if (cur_select_museam == -1){
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image,index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    rl_bottom_ai.setVisibility(View.GONE);
                    mCameraContainer.setShow_capture_ui(false);
                    layout_exhibit_select.setVisibility(View.GONE);
                }else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    rl_bottom_ai.setVisibility(View.VISIBLE);
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    initHint2();
                    if (cur_museam != null){
                        checkExhibitSupported();
                    }
                }
                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();

            }else if (index_tab_ocr == 1){
                tab_capture.setSelected(false);
                tab_input.setSelected(true);
                rl_bottom_ai.setVisibility(View.GONE);
                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();
                if (cur_select_museam == -1){
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_code_layout_new.setVisibility(View.GONE);
                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code,index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    layout_exhibit_select.setVisibility(View.GONE);
                }else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    et_code_layout_new.setVisibility(View.VISIBLE);
                    // The four boxes are emptied each time the code sub-tab is rebuilt with a
                    // venue chosen.
                    et_code_1.setText("");
                    et_code_2.setText("");
                    et_code_3.setText("");
                    et_code_4.setText("");
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    if (cur_museam != null){
                        checkExhibitSupported();
                    }
                }

            }
        }else if (index == 1){//ai
            tv_hint_download_ai.setVisibility(View.VISIBLE);
            layout_goto_help.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
            bottom_tab.setVisibility(View.GONE);
            tab_input.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.GONE);
            mCameraContainer.setIndex_tab_exhibit(index_tab_exhibit);
            // When BaseApplicationOld.isM is set, AR mode shows only the download prompt with its
            // background and stops here.
            if (BaseApplicationOld.isM) {
                layout_goto_help.setVisibility(View.GONE);
				layout_exhibit_select.setVisibility(View.GONE);
				layout_museam_ocr_code.setVisibility(View.GONE);

				mCameraContainer.setShow_scan_line(false);// 扫码线
				mCameraContainer.updateView();
				layout_ai_download.setVisibility(View.VISIBLE);
				view_bg_ai.setVisibility(View.VISIBLE);
        		return;
			}
            if (cur_select_museam == -1){
                mCameraContainer.setShow_scan_line(false);// 扫码线
                layout_museam_ocr_code.setVisibility(View.VISIBLE);
                view_bg_list.setVisibility(View.VISIBLE);
                et_exhibit_search_ocr_code.setText("");
                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                layout_exhibit_select.setVisibility(View.GONE);
            }else {
                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                layout_exhibit_select.setVisibility(View.VISIBLE);
                initHint2();
                if (cur_museam != null){
                    checkExhibitSupported();
                }

            }
            mCameraContainer.updateView();
        }else if (index == 0){// plant
            bottom_tab.setVisibility(View.GONE);
            layout_goto_help.setVisibility(View.GONE);
            layout_exhibit_select.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
        }

    }

    /**
     * An unsupported venue hides the list and shows the not-available label; the capture controls
     * are hidden on the photo tab and the scan line on the AR tab. A supported venue opens the
     * keyboard on box 1 on the code tab, or shows the capture controls on the photo tab. In AR
     * mode the list stays open until this venue's trackables are loaded. Needs a non-null
     * cur_museam.
     */
    private void checkExhibitSupported() {
        if (!isSupportExhibit()){
            layout_museam_ocr_code.setVisibility(View.GONE);
            view_bg_list.setVisibility(View.GONE);
            tv_exhibit_not_available.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
            if (from == 2){
                if (index_tab_ocr != 1){
                    mCameraContainer.setShow_capture_ui(false);// capture button
                    rl_bottom_ai.setVisibility(View.GONE);// capture button
                }
            }else if (from == 3){
                if (index_tab_exhibit == 0){
                    mCameraContainer.setShow_scan_line(false);
                }
            }
        }else {
            tv_exhibit_not_available.setVisibility(View.GONE);
            if (from == 2){
                if (index_tab_ocr == 1){
                    KeyBoardUtil.openKeybord(et_code_1,activity);
                }else {
                    mCameraContainer.setShow_capture_ui(true);// capture button
                    rl_bottom_ai.setVisibility(View.VISIBLE);// capture button
                }

            }else if (from == 3){
                if (cur_loaded_id != null && cur_loaded_id.equals(cur_museam.getId())){
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                }else {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    hideScanLine();
                }

            }
        }
    }
    /**
     * Id of the venue whose trackable set setupTrackables last added; null until the first load.
     */
    String cur_loaded_id = null;
    /**
     * Continues only when the venue's AR download record has progress 100; otherwise message 9001
     * shows the venue list without a scan line. The data file name is the last segment of
     * kudan_data_url, so "x/y/z.dat" for venue 12 is looked for at AR_FOLDER + "12/z.dat". If the
     * file is missing nothing further happens.
     */
    private void setupTrackables() {
    	XLog.e("setupTrackables","setupTrackables");
    	if (cur_museam != null){

			ScenicZipDao.getInstance().queryByFileId("kudan",
				Integer.parseInt(cur_museam.getId()), new ScenicZipDao.IGetScenicZipInfo() {
				@Override
				public void onSuccess(ScenicZipInfo scenicZipInfo) {
					if (scenicZipInfo == null || scenicZipInfo.getProgress() != 100) {
						Message message = Message.obtain();
						message.what = 9001;
						mHandler.sendMessageDelayed(message,0);
						return;
					}

					if (!kudanMap.containsKey(Integer.parseInt(cur_museam.getId()))){
						kudanMap.put(Integer.parseInt(cur_museam.getId()),Integer.parseInt(cur_museam.getId()));
					}
					String url = cur_museam.getKudan_data_url();
					if (url != null && !url.equals("")){
						String tmp = url.substring(url.lastIndexOf("/") + 1);
						File target_dat_file = new File(FileUtil.AR_FOLDER + cur_museam.getId() + "/" + tmp);
						if (target_dat_file.exists()){

							// Message 9002 hides the list and shows the scan line on the UI thread
							// while the tracker is loaded here.
							Message message = Message.obtain();
							message.what = 9002;
							mHandler.sendMessageDelayed(message,0);
							tracker = ARImageTracker.getInstance();
							tracker.initialise();

							String trackableFilePath = target_dat_file.getAbsolutePath();

							// Load the trackable from the file
							ARTrackableSet trackableSet = new ARTrackableSet();
							trackableSet.loadFromPath(trackableFilePath);

							// Add the trackable to the tracker
							tracker.addTrackableSet(trackableSet);
							// Tags the trackables so didDetect reacts to them; cur_loaded_id and
							// arMap then record the venue as loaded.
							addText(trackableSet);
							cur_loaded_id = cur_museam.getId();
							// DownloadCompleteEvent checks arMap, so a venue whose trackables were
							// already added is not selected again when its download finishes.
							arMap.put(cur_museam.getId(),cur_museam.getId());

						}
					}
				}
			});

		}
	}

	/**
	 * Names every trackable's world "text", the name didDetect checks, and registers this activity
	 * for its detection callbacks.
	 */
	private void addText(ARTrackableSet trackableSet) {
		for(ARImageTrackable trackable : trackableSet.getTrackables()){
			trackable.getWorld().setName("text");
			// Make sure we get information about detection of the trackable
			trackable.addListener(this);
		}
	}

	/**
	 * The code tab is unsupported only when the code flag is "0", and the photo tab always counts
	 * as supported. The AR tab is unsupported only when the AR flag is "0". Any other mode or
	 * sub-tab returns false.
	 */
	private boolean isSupportExhibit(){
    	if (from == 2){
    		if (index_tab_ocr == 1){
				if (cur_museam.getIs_ocr_code_available().equals("0")){
					return false;
				}
			}
			return true;

		}else if (from == 3){
    		if (index_tab_exhibit == 0){
    			return !cur_museam.getIs_kudan_available().equals("0");
			}
		}
		return false;
	}
    /**
     * Binds the flash and gallery views to mCameraManager and makes this activity the container's
     * listener, which receives rest, postTakePhoto and onCameraPrepared.
     */
    void initData() {

		XLog.i("ycc","gerrtasaa==111");
		mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
		XLog.i("ycc","gerrtasaa==222");
        mCameraContainer.bindActivity(this);
        mCameraContainer.setListener(this);
		XLog.i("ycc","gerrtasaa==333");
		XLog.i("ycc","gerrtasaa==444");
		XLog.i("ycc","gerrtasaa==555");
		iv_seletePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		XLog.i("ycc","gerrtasaa==666");
        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gallery();
            }
        });
    }

    void initListener() {

        // flashOpen holds the toggle state; each tap flips it and sets the matching icon, label
        // and camera flash mode together.
        iv_flash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        aiManager = new AiManager(activity);
        aiManager.setiRecognizeText_code(new AiManager.IRecognizeTextByCode() {
                                                     @Override
                                                     public void onSuccess(RecognizeTextResponse recognizeResponse) {
                                                         // A null code response dismisses the loading dialog
                                                         // and shows a toast; a non-null one goes to
                                                         // showResultDialog, which also handles an empty
                                                         // result.
                                                         if (recognizeResponse == null) {

                                                             mDialogUtil.dismiss();
                                                             ToastUtil.showLongToast(activity,"网络不稳定");
                                                             return;
                                                         }
                                                         showResultDialog(recognizeResponse);
                                                     }
                                                 }
        );
        aiManager.setiRecognize_exhibit(new AiManager.IRecognizeTextByCode() {
                                             @Override
                                             public void onSuccess(RecognizeTextResponse recognizeResponse) {
                                                 showResultDialog(recognizeResponse);
                                             }
                                         }
        );
    // An empty key means the initial full list: it replaces museumBeans_ocr_code and may show
    // first-time hint 1. A search key fills the search list, which is shown only if the code tab
    // is still active. Any exception while reading the response is caught and the lists are left
    // as they were.
    aiManager.setiGetMuseumList(new AiManager.IGetMuseumList() {
                                             @Override
                                             public void onSuccess(MuseumListResponse resultBean,String key) {
                                                 mDialogUtil.dismiss();
                                                 if (resultBean != null){
                                					 try {
														 if (key == null || key.equals("")){
															 museumBeans_ocr_code.clear();
															 museumBeans_ocr_code.addAll(resultBean.getResult().getItems());
                                                             initHint1();
														 }else {
															 museumBeans_ocr_code_search.clear();

															 museumBeans_ocr_code_search.addAll(resultBean.getResult().getItems());

															 if (from == 2){
																 if (index_tab_ocr == 1){
																	 museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code_search,index);
																	 listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
																 }
															 }
														 }

													 }catch (Exception e){

													 }

											 }

                                             }
                                         }
            );
        // A search key fills the search list, shows it only on the AR tab, and returns. The
        // initial load replaces the full AR list and, if no venue is chosen yet and AR is still
        // active, shows it.
        aiManager.setiGetMuseumList_exhibit(new AiManager.IGetMuseumList() {
                                                   @Override
                                                   public void onSuccess(MuseumListResponse resultBean,String key) {
                                                       mDialogUtil.dismiss();
                                                       if (resultBean != null){
                                                       	  try {

															  if (key == null || key.equals("")){// normal
																  museumBeans_exhibit.clear();
																  museumBeans_exhibit.addAll(resultBean.getResult()
																		  .getItems());

															  }else {// search

																  museumBeans_exhibit_search.clear();

																  museumBeans_exhibit_search.addAll(resultBean.getResult()
																		  .getItems());

																  if (from == 3){
																  	if (index_tab_exhibit == 0){
																		museumListAdapter_ocr_code.setBeans(museumBeans_exhibit_search,index);
																		listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
																	}
																  }
																  return;

															  }


															  if (cur_museam == null && from == 3 && index_tab_exhibit == 0){
																  layout_museam_ocr_code.setVisibility(View.VISIBLE);
																  view_bg_list.setVisibility(View.VISIBLE);
																  museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
																  museumListAdapter_ocr_code.notifyDataSetChanged();
															  }

														  }catch (Exception e){

														  }

                                                       }
                                                   }
                                               }
        );
        // Same split as the other list callbacks for photo-OCR venues; the search result is shown
        // only while the photo sub-tab is active.
        aiManager.setiGetMuseumList_ocr_image(new AiManager.IGetMuseumList() {
                                                       @Override
                                                       public void onSuccess(MuseumListResponse resultBean,String key) {
                                                           mDialogUtil.dismiss();
                                                           if (resultBean != null){
                                                       			try {
                                                       				if (key == null || key.equals("")){
                                                       				 	museumBeans_ocr_image.clear();
																	   museumBeans_ocr_image.addAll(resultBean.getResult()
																			   .getItems());

																   }else {

																	   museumBeans_ocr_image_search.clear();

																	   museumBeans_ocr_image_search.addAll(resultBean.getResult()
																			   .getItems());

																	   if (from == 2){
																		   if (index_tab_ocr == 0){
																			   museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image_search,index);
																			   museumListAdapter_ocr_code.notifyDataSetChanged();
																		   }
																	   }


																   }

															   }catch (Exception e){

															   }


														   }
													   }
	}
            );
        // The initial list requests run on a worker thread. Code and photo lists are fetched
        // unless the passed exhibit has no AR data ("0"); the AR list only when no exhibit was
        // passed. Example: an intent exhibit with AR flag "1" gets the code and photo lists but no
        // AR list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (from_exhibit_bean == null || !from_exhibit_bean.getIs_kudan_available().equals("0")){
                    aiManager.getMuseumList("","ocr-code");
                    aiManager.getMuseumList("","ocr-img");
                }
                if (from_exhibit_bean == null){
                    aiManager.getMuseumList("","ar");
                }
            }
        }).start();
    }

    /**
     * Cancels a pending show of the AR hint before hiding it; the try guards the case where
     * mHandler or the runnable is not usable yet.
     */
    private void hideARHint(){
        try {
            mHandler.removeCallbacks(show_hint_layout);
        }catch (Exception e){

        }
        ll_hint_ar.setVisibility(View.GONE);
    }
    private RecognizeTextResponse recognizeResponse_text;
    AiResultDialog result_dialog;
    AiResultOutDialog out_result_dialog;
    /**
     * An empty result with error code "552" opens the out-of-range dialog for the venue, or its
     * parent, and pauses AR until it closes. Any other empty result opens the advice form with the
     * keyboard on box 1. A non-empty result shows its first entry in the result dialog and pauses
     * AR. Only one of each dialog is shown at a time.
     */
    public void showResultDialog(final RecognizeTextResponse recognizeResponse) {
    	hideARHint();
    	if (index == 1){
    		mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
		}
    	
        mDialogUtil.dismiss();
        recognizeResponse_text = recognizeResponse;
        if (recognizeResponse_text == null
                || recognizeResponse_text.getResult() == null
                || recognizeResponse_text.getResult().getScenic_list() == null
                || recognizeResponse_text.getResult().getScenic_list().size() == 0) {
					if (recognizeResponse_text != null && recognizeResponse_text.getErrorCode().equals("552")){
						if (out_result_dialog != null && out_result_dialog.isShowing()){
							return;
						}
						pauseARCamera();
						String scenic_id = cur_museam.getId();

						if (cur_museam.getParentId() != null){
							scenic_id = cur_museam.getParentId();
						}
						out_result_dialog = new AiResultOutDialog(this,1,scenic_id,is_museum_online);
						out_result_dialog.setListener(new AiResultOutDialog.OnUserOperateListener() {
							@Override
							public void onCloseClick() {
								if (index == 1){
									resumeARCamera();
								}
							}
						});
						// show and setResponse are called in this order inside a try so a failure
						// while showing is caught rather than thrown from the callback.
						try {
							out_result_dialog.show();
							out_result_dialog.setResponse(recognizeResponse_text);
						}catch (Exception e){

						}

						return;
					}
			ll_advice.setVisibility(View.VISIBLE);
			et_code_1.requestFocus();
			KeyBoardUtil.openKeybord(et_code_1,activity);
            return;
        }
        if (result_dialog != null && result_dialog.isShowing()) {
            return;
        }
        result_dialog = new AiResultDialog(this,1);
        result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
			@Override
			public void onAIShareClick() {

			}

			@Override
			public void onReportClick() {
				// The report names the venue and the first recognized entry joined by "-", with
				// type "1".
				ErrorCorrectionActivity.open(activity,scenic_id,scenic_name+"-"+recognizeResponse_text.getResult().getScenic_list().get(0).getName(),"1","","");
			}

			@Override
			public void onCloseClick() {
				// Closing returns to what was active: the AR view resumes in AR mode, and on the
				// code tab focus and keyboard go back to box 1.
				if (index == 1){// ai
					resumeARCamera();
				}else if (index == 2){// from ocr code
					if (index_tab_ocr == 1){
						et_code_1.requestFocus();
						KeyBoardUtil.openKeybord(et_code_1,activity);
					}
				}
			}
		});
        try {
            result_dialog.show();
            result_dialog.updateView(recognizeResponse_text.getResult()
                .getScenic_list().get(0));
            pauseARCamera();
            result_dialog.getWindow().setWindowAnimations(com.bratetra.narration.R.style.dialog_anim);
            ll_advice.setVisibility(View.GONE);
        }catch (Exception e){

        }
    }

    /**
     * Offline counterpart of showResultDialog for a result built locally by loadOffLineData; it
     * has no empty-result branch because it is called only with a matched point.
     */
    private void showResultDialogLocal(final RecognizeResultBean resultBean){
		hideARHint();
		if (index == 1){
			mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
		}
		mDialogUtil.dismiss();
		if (result_dialog != null && result_dialog.isShowing()) {
			return;
		}
		result_dialog = new AiResultDialog(this,1);

		result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
			@Override
			public void onAIShareClick() {

			}

			@Override
			public void onReportClick() {
				ErrorCorrectionActivity.open(activity,scenic_id,scenic_name+"-"+resultBean.getName(),"1","","");
			}

			@Override
			public void onCloseClick() {
				if (index == 1){// ai
					resumeARCamera();
				}else if (index == 2){// from ocr code
					if (index_tab_ocr == 1){
						et_code_1.requestFocus();
						KeyBoardUtil.openKeybord(et_code_1,activity);
					}
				}
			}
		});

			result_dialog.show();
			result_dialog.updateView(resultBean);
			pauseARCamera();
			result_dialog.getWindow().setWindowAnimations(com.bratetra.narration.R.style.dialog_anim);

	}



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The container is stopped with the activity; onDestroy later releases the camera through
        // mCameraManager.
        if (mCameraContainer != null)
            mCameraContainer.onStop();
    }

    /**
     * Loads the offline scenic data of the venue, or its parent, asynchronously and searches it
     * with extraData. A match is turned into a RecognizeResultBean carrying the parent venue's id
     * and name when there is a parent. Throws when the id is not numeric; both callers catch that.
     */
    private void loadOffLineData() throws Exception {

		String knownCode = cur_museam.getId();

		if (cur_museam.getParentId() != null){
			knownCode = cur_museam.getParentId();
		}

        // Checked again here because the file check inside the callers' try blocks may not be the
        // only way in.
        if (FileUtil.checkFile(Integer.parseInt(knownCode))) {
            MuseumManager manager = new MuseumManager(this, Integer.parseInt(knownCode));
            manager.setiMuseumDetail(new MuseumManager.IMuseumDetail() {
                @Override
                public void onSuccess(ScenicDetailBean scenicDetailBean) {
                    if (scenicDetailBean != null){
						BroadCastPointBean broadCastPointBean = extraData(scenicDetailBean);

						if (broadCastPointBean != null) {
							RecognizeResultBean resultBean = new RecognizeResultBean();
							resultBean.setName(broadCastPointBean.getName());

							resultBean.setScenic_name(cur_museam.getName());
							resultBean.setScenic_id(cur_museam.getId());
							if (cur_museam.getParentId() != null){
								resultBean.setScenic_id(cur_museam.getParentId());
								resultBean.setScenic_name(cur_museam.getParentName());
							}

							resultBean.setIntro(broadCastPointBean.getIntro());
							// Only the first audio is used, when the matched point has one.
							if (broadCastPointBean.getAudios() != null && broadCastPointBean.getAudios().size() > 0) {
								resultBean.setAudio_url(((AudioBean) broadCastPointBean.getAudios().get(0)).getAudio_url());
							}
							resultBean.setPics((ArrayList) broadCastPointBean.getPics());
							resultBean.setPreview_url(broadCastPointBean.getIcon_url());
							resultBean.setBiz_code("" + broadCastPointBean.getId());
							// Results built from offline data are always marked online "1".
							resultBean.setIs_museum_online("1");

							showResultDialogLocal(resultBean);

						}else {
							// When no point matches, the scenic_id field is overwritten with the
							// parent id and the network lookup is made instead: by the typed code
							// on the code tab, by the AR image otherwise.
							if (cur_museam.getParentId() != null){
								scenic_id = cur_museam.getParentId();
							}
							if (from == 2) aiManager.recognizeTextByCode(cur_code, scenic_id);
							else aiManager.getExhibitDetail(cur_detect_name,scenic_id);
						}

                    }
                }

            });
            manager.loadScenicDataAsync(Integer.parseInt(knownCode));
        }
    }

	/**
	 * AR mode matches by detected image name, code mode by typed code; other modes have no offline
	 * lookup and return null.
	 */
	private BroadCastPointBean extraData(ScenicDetailBean scenicDetailBean) {
		if (from == 3){
			return extraPoint(scenicDetailBean);
		}
		if (from == 2){
			return extraPointByCode(scenicDetailBean);
		}

		return null;
	}

	// from ai
	private BroadCastPointBean extraPoint(ScenicDetailBean scenicDetailBean) {
		String img_id = "";
		if (cur_detect_name != null && !cur_detect_name.equals("")){
			img_id = cur_detect_name.substring(0,cur_detect_name.indexOf("."));
		}


		int img_id_int = 0;
		if (!img_id.equals("")) {
			img_id_int = Integer.parseInt(img_id);
		}


		if(scenicDetailBean != null){
			List<InsideScenicBean> insideScenicBeans = scenicDetailBean.getInside_scenics();
			for (int i=0;i<insideScenicBeans.size();i++){
				InsideScenicBean insideScenicBean = insideScenicBeans.get(i);
				List<BroadCastPointBean> broadCastPointBeans = insideScenicBean.getBroadCastPointBeans_all();
				for (BroadCastPointBean broadCastPointBean:broadCastPointBeans){
					if (broadCastPointBean.getId() == img_id_int){
						return broadCastPointBean;
					}

				}
			}
		}

		return null;
	}
// from ocr code
	private BroadCastPointBean extraPointByCode(ScenicDetailBean scenicDetailBean) {
		if (cur_code == null || cur_code.equals("") || scenicDetailBean == null){
			return null;
		}
		List<InsideScenicBean> insideScenicBeans = scenicDetailBean.getInside_scenics();
		for (int i=0;i<insideScenicBeans.size();i++){
			InsideScenicBean insideScenicBean = insideScenicBeans.get(i);
			List<BroadCastPointBean> broadCastPointBeans = insideScenicBean.getBroadCastPointBeans_all();
			for (BroadCastPointBean broadCastPointBean:broadCastPointBeans){
				String content = broadCastPointBean.getCode();
				if (content == null || content.equals("")){
					continue;
				}
				if (content.equals(cur_code)){
					return broadCastPointBean;
				}

			}
		}

		for (int i=0;i<insideScenicBeans.size();i++){
			InsideScenicBean insideScenicBean = insideScenicBeans.get(i);
			List<BroadCastPointBean> broadCastPointBeans = insideScenicBean.getBroadCastPointBeans_all();
			for (BroadCastPointBean broadCastPointBean:broadCastPointBeans){
				String content = broadCastPointBean.getCode2();
				if (content == null || content.equals("")){
					continue;
				}
				if (content.equals(cur_code)){
					return broadCastPointBean;
				}

			}
		}
		return null;
	}

    /**
     * The EventBus unregister pairs with the register in onCreate, and the camera is unbound and
     * released after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
		Constants.isInAIActiivty = false;
        EventBus.getDefault().unregister(this);
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    /**
     * Container callback; puts mFinishCount back to 2.
     */
    @Override
    public void rest() {
        mFinishCount = 2;
    }

    private int mFinishCount = 2;
	public void onExitClicked(View v) {
		onBackPressed();
	}

	public void onTakePhotoClicked() {
		XLog.e("onTakePhotoClicked", "onTakePhotoClicked");
		mCameraContainer.takePicture();
	}

	/**
	 * Runs after the container saves a photo. Plant mode opens RecognizeActivity2 with the venue.
	 * Photo mode opens RecognizeActivity3 with the venue and its online flag. AR mode opens
	 * RecognizeActivity3 with venue id "0" and no name.
	 */
	@Override
	public void postTakePhoto() {
		if (from == 1) {
            RecognizeActivity2.open(activity, scenic_id, scenic_name,
				AiModuleContext.getBitMapPath(), null, from);
		}else if (from == 2){
            RecognizeActivity3.open(activity, scenic_id, scenic_name,
					AiModuleContext.getBitMapPath(), null, from,is_museum_online);
        }else if (from == 3){
			RecognizeActivity3.open(activity, "0", "",
					AiModuleContext.getBitMapPath(), null, from,is_museum_online);
		}

	}

	/**
	 * Called by the container once the camera is ready; closes the camera-start dialog.
	 */
	@Override
	public void onCameraPrepared() {
		if (mDialogUtil_camera != null){
            mDialogUtil_camera.dismiss();
        }
	}

	/**
	 * Kudan calls setup after its own initialisation; selectExhibit also calls it to load the
	 * trackables of a newly chosen venue.
	 */
	@Override
	public void setup() {
		XLog.e("setup============", "setup============");
		super.setup();
		setupTrackables();
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so messages run on the
	 * main thread. Codes: 1 after an AR shutdown, 9000 after an AR show, 9001 when the AR data is
	 * not downloaded, 9002 when trackables are loaded, 9011 to offer a download, 9012 to select
	 * the passed exhibit.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				case 1:
					// On the code tab the plain camera view stays hidden; on other tabs it is
					// shown again.
					if (index_tab_ocr == 1){
						mCameraContainer.getmCameraView().setVisibility(View.GONE);
					}else {
						mCameraContainer.getmCameraView().setVisibility(View.VISIBLE);
					}

					if (mDialogUtil_camera != null){
						mDialogUtil_camera.dismiss();
					}
					break;
				case 9000:
					if (mDialogUtil_camera != null){
						mDialogUtil_camera.dismiss();
					}
					break;
				case  9001:
					museumListAdapter_ocr_code.setBeans(museumBeans_exhibit,index);
					listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
					// With a venue from the OCR list (2) the list stays hidden; otherwise it is
					// shown so a venue with downloaded data can be picked.
					if (cur_select_museam != 2){
						layout_museam_ocr_code.setVisibility(View.VISIBLE);
					}

					view_bg_list.setVisibility(View.VISIBLE);

					mCameraContainer.setShow_scan_line(false);// 扫码线
					mCameraContainer.updateView();
					break;

				case 9002:// loaded
					layout_museam_ocr_code.setVisibility(View.GONE);
					view_bg_list.setVisibility(View.GONE);
					mCameraContainer.setShow_scan_line(true);// 扫码线
					mCameraContainer.updateView();
					// Starts the cycle that shows the AR hint after 5 s.
					startHintLayout();
					break;
				// Needs a network connection; the download is requested by posting
				// AutoDownExhibitEvent with the passed exhibit's id, either directly or after a
				// confirmation dialog.
				case 9011:// 检查是否要下载
					if (!NetUtils.isConnected()) {
						ToastUtil.showLongToast(activity,R.string.network_unusable);
						return;
					}
					if (isWifi(activity)) {
						AutoDownExhibitEvent autoDownExhibitEvent = new AutoDownExhibitEvent();
						autoDownExhibitEvent.setId(Integer.parseInt(from_exhibit_bean.getId()));
						EventBus.getDefault().post(autoDownExhibitEvent);
					} else {
						final BaseTipDialog baseTipDialog = new BaseTipDialog(activity,
								"正在使用手机流量下载，是否继续?", "继续下载", "取消下载");
						baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
							@Override
							public void confirm() {
								baseTipDialog.dismiss();
								AutoDownExhibitEvent autoDownExhibitEvent = new AutoDownExhibitEvent();
								autoDownExhibitEvent.setId(Integer.parseInt(from_exhibit_bean.getId()));
								EventBus.getDefault().post(autoDownExhibitEvent);
							}

							@Override
							public void cancel() {
								baseTipDialog.dismiss();
							}
						});
						try {
							baseTipDialog.show();
						}catch (Exception e){
							e.printStackTrace();
						}

					}
					XLog.e("9011AutoDownExhibitEvent","AutoDownExhibitEvent");
					break;
				// Selects the passed exhibit only if no venue was set meanwhile, so a user choice
				// made during the 800 ms delay is kept.
				case 9012:
					if (cur_museam == null){
						selectExhibit(from_exhibit_bean);
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Hides the cover image; posted by startCoverImg.
	 */
	Runnable hide_cover_img = new Runnable() {
		@Override
		public void run() {
			cover_img.setVisibility(View.GONE);
		}
	};

	/**
	 * Hides the AR hint and, in AR mode with the venue list closed, brings the capture hint back.
	 */
	Runnable hide_hint_layout = new Runnable() {
		@Override
		public void run() {
			ll_hint_ar.setVisibility(View.GONE);
			if (index == 1){
				if (layout_museam_ocr_code.getVisibility() == View.GONE){
					mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Swaps the capture hint for the AR hint, which appears only in AR mode with the list closed,
	 * then schedules hide_hint_layout 5 s later.
	 */
	Runnable show_hint_layout = new Runnable() {
		@Override
		public void run() {
			mCameraContainer.getHint_capture_ocr().setVisibility(View.GONE);
			if (layout_museam_ocr_code.getVisibility() == View.GONE){
				if (index == 1){
					ll_hint_ar.setVisibility(View.VISIBLE);
				}

			}
			mHandler.postDelayed(hide_hint_layout,5000);
		}
	};

	/**
	 * cur_museam must be assigned before setup, because setupTrackables reads it to load the
	 * venue's trackables. For a child venue scenic_id and scenic_name take the parent's values;
	 * the bean is also kept in the static field for the next visit.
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

		if (cur_museam.getParentId() != null){
			scenic_id = cur_museam.getParentId();
			scenic_name = cur_museam.getParentName();
		}

		bean_exhibit_selected = cur_museam;// save last ai
		if (cur_museam != null){
			is_museum_online = cur_museam.getIs_museum_online();
		}
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MuseamItemClickEvent event) {
		// Index 2 comes from the OCR venue list: the venue is only made current and the panels are
		// rebuilt, without touching the AR camera.
		if (event.getIndex() == 2){
			cur_museam = event.getBean();
			cur_select_museam = 2;// select explore page
			layout_museam_ocr_code.setVisibility(View.GONE);
			view_bg_list.setVisibility(View.GONE);
			layout_exhibit_select.setVisibility(View.VISIBLE);

			initHint2();
			refreshExhibitSelectLayout(cur_museam);
			refreshBottomTab();
			scenic_id = cur_museam.getId();
			scenic_name = cur_museam.getName();

			if (cur_museam != null){
				is_museum_online = cur_museam.getIs_museum_online();
			}
		}else if (event.getIndex() == 1){// exhibit list
			XLog.e("downloadProcess","MuseamItemClickEvent");
			event.getBean().getParentName();
			// A pick from the AR list is also kept as last_ai_bean so onAITabClick can restore it.
			last_ai_bean = event.getBean();
			selectExhibit(event.getBean());
			KeyBoardUtil.hideSystemKeyBoard(activity);

		}
    }

	MuseumBean download_auto_museum;
	/**
	 * Outside AR mode a child venue shows its parent's name and image. Suggested codes are joined
	 * with "、" and the trailing separator is cut off, so {"A1","B2"} becomes "A1、B2、" and then
	 * "A1、B2". Any exception hides the suggestions.
	 */
	private void refreshExhibitSelectLayout(MuseumBean museumBean) {
		if (museumBean == null){
			return;
		}
		String pic_url = museumBean.getIntro_pic_id();
    	tv_exhibit_name.setText(museumBean.getName());
		if (index != 1){
			if (museumBean.getParentId() != null){
				pic_url = museumBean.getParentImg();
				tv_exhibit_name.setText(museumBean.getParentName());
			}
		}

    	ImageLoader.getInstance().displayImage(pic_url,iv_exhibit, DisplayImageOption.getCircleImageOptions());
    	try {
    		if (museumBean.getCode() == null || museumBean.getCode().length <= 0){
				layout_code_suggestion.setVisibility(View.GONE);
			}else {
				layout_code_suggestion.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				String[] cods = museumBean.getCode();
				for (String cod:cods){
					sb.append(cod+"、");
				}
				String content = sb.toString();
				String result = content.substring(0,content.length() - 1);
				tv_code_suggestion.setText(result);
			}
		}catch (Exception ex){
    		layout_code_suggestion.setVisibility(View.GONE);
    		ex.printStackTrace();
		}
	}

	long lastTime;
	@Override
    public void didDetect(eu.kudan.kudan.ARImageTrackable trackable) {
        XLog.e("AR==","didDetect");
		if (result_dialog != null && result_dialog.isShowing()){
			return;
		}
		if (out_result_dialog != null && out_result_dialog.isShowing()){
			return;
		}
		if (mDialogUtil != null && mDialogUtil.isShowing()){
			return;
		}

        if(trackable.getWorld().getName().equals("text")){
			String knownCode = "";
			if (cur_museam != null){
				knownCode = cur_museam.getId();
				if (cur_museam.getParentId() != null){
					knownCode = cur_museam.getParentId();
				}
			}
        	cur_detect_name = trackable.getName();

			try {
				if (FileUtil.checkFile(Integer.parseInt(knownCode))) {
					loadOffLineData();
					return;
				}
			}catch (Exception ex){

			}

            try {
                mDialogUtil.show();
            }catch (Exception e){

            }

			aiManager.getExhibitDetail(trackable.getName(),knownCode);
        }
    }
    String cur_detect_name;
    @Override
    public void didTrack(ARImageTrackable arImageTrackable) {

    }

    @Override
    public void didLose(ARImageTrackable arImageTrackable) {

    }


	private AlertDialog mDialog;
	/**
	 * Built once at start and reused. On confirm, the bean stored by DeleteExhibitEvent has its AR
	 * download record, its folder under AR_FOLDER and its downloader entry removed, and the AR
	 * list is reset in the adapter.
	 */
	private void initDeleteDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定删除该离线包吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
				if (delete_bean != null) {
					ScenicZipDao.getInstance().delete("kudan", Integer.parseInt(delete_bean.getId()), null);
					File file = new File(FileUtil.AR_FOLDER + delete_bean.getId());
					if (file.exists()) {
						FileUtil.delete(file);
					}
					SmdownloadService.ar_mDownloaderMap.remove(Integer.parseInt(delete_bean.getId()));
					museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
					listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});
		mDialog = builder.create();
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final DeleteExhibitEvent event) {
		// The bean is stored before showing the dialog because the confirm button reads
		// delete_bean.
		if (mDialog != null) {
			delete_bean = event.getBean();
			mDialog.show();
		}
	}

	MuseumBean delete_bean;
	MuseumBean last_ai_bean;

	/**
	 * On the AR tab a finished download is selected when no venue is chosen or it is the current
	 * venue, and its trackables are not loaded yet. Example: current venue "7", finished download
	 * "7", arMap without "7"; selectExhibit loads it.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadCompleteEvent event) {
		download_auto_museum = event.getBean();

		if (index == 1 && index_tab_exhibit == 0){
			if (cur_museam == null || cur_museam != null && cur_museam.getId().equals(download_auto_museum.getId())){
				if (!arMap.containsKey(download_auto_museum.getId())){
					is_auto_museum_set = true;
					selectExhibit(download_auto_museum);
				}
			}
		}
    }



	/**
	 * Venue ids whose trackable sets have been added, keyed and valued by the id string.
	 */
	public Map<String,String> arMap = new HashMap<>();

	public Map<Integer,Integer> kudanMap = new HashMap<>();



	/**
	 * The help event opens the capture hint only in mode 2.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final HelpClickEvent event) {
		if (index == 2){
			layout_hint_capture.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Clears box 1 when the guide continues; any exception is printed instead of thrown.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ContinueGuideEvent event) {
		try {

			et_code_1.setText("");
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Restarts the timer, so the cover stays for 4000*4 = 16000 ms after the latest call.
	 */
	public void startCoverImg() {
		mHandler.removeCallbacks(hide_cover_img);
		cover_img.setVisibility(View.VISIBLE);
		mHandler.postDelayed(hide_cover_img,4000*4);
	}

	/**
	 * Every touch reaches the gesture detector before the views; its result is ignored so child
	 * views still get the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);

	}

	/**
	 * Exceptions from the analytics call are printed and do not stop the tab switch.
	 */
	private void umengAICodeTabClick() {

		try{
			MobclickAgent.onEvent(activity, "ai_AICodeTabClick");
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void umengAIPicTabClick() {
		try{
			MobclickAgent.onEvent(activity, "ai_AIPicTabClick");
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Shown at most once: the first-time hint screen opens with from 3 and the shared preference
	 * flag is saved so it does not open again.
	 */
	public void initHint1(){

		if(!SharedPreference.iAIHint1Showed(this)){
			Intent intent = new Intent(this, FmHintActivity.class);
			intent.putExtra("from",3);
			startActivity(intent);
			SharedPreference.saveAIHint1(this,true);
		}

	}

	/**
	 * Same one-time pattern with from 4 and a separate preference flag.
	 */
	public void initHint2(){
		if(!SharedPreference.iAIHint2Showed(this)){
			Intent intent = new Intent(this, FmHintActivity.class);
			intent.putExtra("from",4);
			startActivity(intent);
			SharedPreference.saveAIHint2(this,true);
		}
	}

	private void checkHintShowed() {
	}


	private boolean isWifi(Context context) {
		return true;
	}

	/**
	 * Restarts the delay so the AR hint appears 5 s after the latest call, not after an earlier
	 * one.
	 */
	public void startHintLayout(){
		mHandler.removeCallbacks(show_hint_layout);
		mHandler.postDelayed(show_hint_layout,5000);
	}
}
