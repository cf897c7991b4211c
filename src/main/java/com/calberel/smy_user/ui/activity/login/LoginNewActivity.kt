/*
 * Runs the sign-in screen. It offers password login, SMS-code login behind a captcha, carrier
 * one-tap login through PhoneNumberAuthHelper and social login through Umeng, and the terms
 * checkbox held in checked gates every one of them. initView clears the current session, then
 * initListener wires the views and builds the one-tap and social callbacks, and initFastLoginView
 * decides whether one-tap is tried. Each success branch stores the user via SharedPreference,
 * posts a series of EventBus events, sets the JPush alias to the uid, returns result code
 * LOGIN_SUCCESS with the user under "info", and ends in LoginSuccess. The fields type, otherparam
 * and path carry state from the social callback into phone binding, and a SparseArray keyed by an
 * incrementing code links permission requests to their callbacks.
 */
package com.calberel.smy_user.ui.activity.login

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.litesuits.http.exception.HttpException
import com.litesuits.http.listener.HttpListener
import com.litesuits.http.request.AbstractRequest
import com.litesuits.http.request.JsonAbsRequest
import com.litesuits.http.request.content.JsonBody
import com.litesuits.http.request.param.HttpMethods
import com.litesuits.http.response.Response
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.InitResult
import com.mobile.auth.gatewayauth.model.TokenRet
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.utils.CheckUtil
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityLoginNewBinding
import com.calberel.smy_user.presenter.manager.FastLoginManager
import com.calberel.smy_user.presenter.manager.LoginManager
import com.calberel.smy_user.presenter.manager.OtherLoginManager
import com.calberel.smy_user.ui.wight.dialog.NicknameSexDialog
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.calberel.uiframework.widget.capcha.DialogCaptcha
import com.bratetra.basecomponet.common.bean.AccountInfoBean
import com.bratetra.basecomponet.common.bean.LoginRequestBean
import com.bratetra.basecomponet.common.bean.LoginResponseBean
import com.bratetra.basecomponet.common.bean.OtherRequestBean
import com.bratetra.basecomponet.common.bean.RegisterResponseBean
import com.bratetra.basecomponet.common.config.APIURL
import com.bratetra.basecomponet.common.config.Commons
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent
import com.bratetra.basecomponet.common.eventbean.JumpEvent
import com.bratetra.basecomponet.common.eventbean.LoginEvent
import com.bratetra.basecomponet.common.eventbean.OrderEvent
import com.bratetra.basecomponet.common.eventbean.UpdateEvent
import com.bratetra.basecomponet.common.eventbean.UserEvent
import com.bratetra.basecomponet.common.presenter.BaseHttpManager
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.DialogUtil
import com.bratetra.basecomponet.common.utils.KeyBoardUtil
import com.bratetra.basecomponet.common.utils.LiteHttpUtils
import com.bratetra.basecomponet.common.utils.StringUtils
import com.bratetra.basecomponet.common.utils.data.FileUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the screen under this ARouter path so other modules can open it by route string, the
 * same way tv_register opens the sign-up screen.
 */
@Route(path = "/User/path/LoginNewActivity")
class LoginNewActivity : BaseActivityEx<ActivityLoginNewBinding, UserViewModel>() {

    private var isVerifyCodeView = true //是否为过验证码登录界面，false为账号登录界面

    /**
     * Progress dialog shown by the password request's onStart and hidden in its onEnd; it is
     * created in initView before any click can send a request.
     */
    var mDialogUtil: DialogUtil? = null

    var mDialogUtil2: DialogUtil? = null

    /**
     * Assigned only inside init, which runs only when a network and a SIM are present; onDestroy
     * checks isInitialized because the other paths never assign it.
     */
    private lateinit var mAlicomAuthHelper: PhoneNumberAuthHelper
    private var mTokenListener: TokenResultListener? = null
    private var mAutCheckResult: InitResult? = null
    /**
     * Replaced on each showLoadingDialog call; showLoadingDialog and onDestroy check isInitialized
     * before touching it.
     */
    private lateinit var mProgressDialog: ProgressDialog
    /**
     * fast login manager
     */
    private lateinit var fastLoginManager: FastLoginManager

    /**
     * third-party login listener
     */
    private var listener: com.umeng.socialize.UMAuthListener? = null

    /**
     * Sends the social-login request; the result callback registered on it in initListener decides
     * between phone binding and finishing the login.
     */
    private lateinit var   loginManager :LoginManager

    /**
     * Builds the UserViewModel through UserFactory for the base class.
     */
    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext))
            .get<UserViewModel>(
                UserViewModel::class.java
            )
    }

    override fun getBinding(): ActivityLoginNewBinding {
        return ActivityLoginNewBinding.inflate(layoutInflater)
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun open(activity: Activity) {
            activity.startActivity(Intent(activity, LoginNewActivity::class.java))
        }
    }

    /**
     * Shown by every login entry point when the terms box is not ticked.
     */
    private fun toastUncheckedTips() {
        ToastUtils.showShort("请同意服务条款");
    }

    override fun initView() {
        // Logs out before anything else, so any existing session is cleared whenever this screen
        // opens.
        SmuserManager.logOut()
        EventManager.updateMineNum()
        // activity must be set before initListener runs, because initFastLoginView, called from
        // it, passes activity to the connectivity and SIM checks and the lateinit would throw
        // otherwise.
        activity = this
        setStatusBarLogin()
        // Optional route to open after success; when it is null or empty, LoginSuccess only
        // finishes.
        path = intent.getStringExtra("path");
        /*----------- init listener----------- */
        initListener()

        mDialogUtil = DialogUtil(this, "正在登录...")
        // Keeps the layout from resizing or panning when the keyboard opens.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Flips between the code and account panels; isVerifyCodeView starts true, so the first
        // tap shows the account panel.
        findViewById<TextView>(R.id.tv_verifycode_login).setOnClickListener {
            if (isVerifyCodeView) {
                isVerifyCodeView = false
                switchToAccountView()
            } else {
                isVerifyCodeView = true
                switchToCodeView()
            }
        }

        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            AppRouter.getInstance()
                .build("/User/path/PhoneSignInActivity")
                .navigation(activity)
        }

        findViewById<ImageView>(R.id.iv_exit).setOnClickListener { finish() }

        settv_smyprotocol()

        // checked starts false, so every login path refuses until the user taps this box once; the
        // image only mirrors the flag.
        findViewById<ImageView>(R.id.checkboxIv).setOnClickListener {
            checked = !checked
            if (checked) {
                findViewById<ImageView>(R.id.checkboxIv).setImageResource(R.drawable.ic_login_check_on)
            } else {
                findViewById<ImageView>(R.id.checkboxIv).setImageResource(R.drawable.ic_login_check_off)
            }
        }
    }

    /**
     * Sets the fast-login result callback, then tries one-tap only when LoginActivity reports a
     * connection and a SIM is present. Otherwise it shows the main form at once and never calls
     * init.
     */
    fun initFastLoginView() {
        fastLoginManager = FastLoginManager(this)
        fastLoginManager.setGetLoginToken(object : FastLoginManager.GetLoginToken {
            override fun onSuccess(loginResponseBean: LoginResponseBean) {
                // Success requires errorCode to be exactly "1"; a null code counts as failure.
                if (loginResponseBean.errorCode != null && loginResponseBean.errorCode == "1") {
                    EventBus.getDefault().post(RegisterResponseBean())
                    EventBus.getDefault().post(CommonLoginStatusChange())
                    ToastUtil.showLongToast(activity, "登录成功")
                    //写入本地
                    val gson = Gson()
                    val loginInfoJson = gson.toJson(loginResponseBean)
                    // Saves the whole response as JSON in filesDir/json/loginok_info.json before
                    // the preferences are updated.
                    FileUtil.writeFile(
                        activity.filesDir.absolutePath + "/json/",
                        "loginok_info.json", loginInfoJson)
                    SharedPreference.setUserInfo(loginResponseBean.result)
                    // Type 0 marks a phone-based login; the social path saves its platform number
                    // instead.
                    SharedPreference.saveType(0)
                    XLog.i("返回数据", (loginResponseBean.result).toString())
                    val intent: Intent = Intent()
                    intent.putExtra("info", loginResponseBean.result as Serializable)
                    // The result code is LOGIN_SUCCESS (108), not RESULT_OK, so a caller must
                    // compare against 108 to read "info".
                    this@LoginNewActivity.setResult(LOGIN_SUCCESS, intent)
                    EventBus.getDefault().post(loginResponseBean.result)
                    EventBus.getDefault().post(OrderEvent(false))
                    val userEvent = UserEvent()
                    userEvent.setLogin(true)
                    EventBus.getDefault().post(userEvent)

                    val updateEvent = UpdateEvent()
                    updateEvent.setType("feedback")
                    EventBus.getDefault().post(updateEvent)

                    val clearMyDataEvent = ClearMyDataEvent()
                    EventBus.getDefault().post(clearMyDataEvent)

                    // Binds the push alias to the uid; the empty lambda discards the outcome.
                    JPushInterface.setAlias(
                        applicationContext,
                        loginResponseBean.result.uid
                    ) { _, _, _ -> }

                    val loginEvent = LoginEvent()
                    EventBus.getDefault().post(loginEvent)

                    val jumpEvent = JumpEvent()
                    EventBus.getDefault().post(jumpEvent)

                    // Unlike password login, this branch does not store the last phone number.
                    LoginSuccess()

                    LoadingDialog.DDismiss()
                } else {
                    // A refused one-tap shows the server message and closes the whole screen
                    // instead of falling back to the form.
                    ToastUtil.showLongToast(activity, loginResponseBean.errorMsg)
                    finish()
                }
            }

            override fun onError() {
                // Only the spinner is hidden here; the one-tap layout keeps its visibility, so the
                // user can tap it again.
                hideLoadingDialog()
                ToastUtil.showLongToast(activity, R.string.login_error)
            }
        })
        if (LoginActivity.isConnected(activity)) {
            if (fastLoginManager.hasSimCard(activity)) {
                // The spinner stays up until one of init's pre-login or token callbacks hides it.
                showLoadingDialog("加载一键登录");
                init()
                findViewById<LinearLayout>(R.id.layoutFastlogin).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.layoutFastlogin).visibility = View.GONE
                setLoginViewVisible()
                return
            }
        } else {
            setLoginViewVisible()
            return
        }

    }

    /**
     * Shows the main form and hides tv_other_login, whose click leads here, so the link disappears
     * once it has been used.
     */
    private fun setLoginViewVisible() {
        findViewById<LinearLayout>(R.id.layoutMain).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_other_login).visibility = View.GONE
    }

    fun showLoadingDialog(Message:String) {
        // Dismisses any spinner still showing before replacing it, so at most one is on screen and
        // the old one is not left orphaned.
        if (::mProgressDialog.isInitialized && mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        mProgressDialog = ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
        mProgressDialog.setMessage(Message);
        mProgressDialog.setCancelable(true);//设置是否可以通过点击Back键取消
        mProgressDialog.show();
    }

    /**
     * Built in initListener and attached to the SMS-login phone field there.
     */
    var textWatcherCode: TextWatcher? = null


    var textWatcherAccount: TextWatcher? = null

    /**
     * Builds both text watchers and the Umeng listener, runs initFastLoginView, then attaches the
     * watchers and wires every click. The watchers must be assigned before the
     * addTextChangedListener calls below.
     */
    fun initListener() {
        textWatcherCode = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only the length is checked. For example, ten digits keep tvGetCode disabled and
                // the eleventh enables it.
                if (findViewById<EditText>(R.id.et_phone_number_code).text.length >= 11) {
                    findViewById<TextView>(R.id.tvGetCode).isEnabled = true
                    findViewById<TextView>(R.id.tvGetCode)
                        .setBackgroundResource(R.drawable.bg_buttom)
                } else {
                    findViewById<TextView>(R.id.tvGetCode).isEnabled = false
                    findViewById<TextView>(R.id.tvGetCode)
                        .setBackgroundResource(R.drawable.shape_login)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

        textWatcherAccount = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // One watcher is attached to both account fields, so typing in either re-checks
                // both: at least eleven phone characters and any non-empty password.
                if (findViewById<EditText>(R.id.et_phone_number).text.length >= 11 &&
                    findViewById<EditText>(R.id.et_password).text.isNotEmpty()
                ) {
                    findViewById<TextView>(R.id.tv_login).isEnabled = true
                    findViewById<TextView>(R.id.tv_login).setBackgroundResource(R.drawable.bg_buttom)
                } else {
                    findViewById<TextView>(R.id.tv_login).isEnabled = false
                    findViewById<TextView>(R.id.tv_login)
                        .setBackgroundResource(R.drawable.shape_login)
                }

            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

// Third-party login
        listener = object : UMAuthListener {
            override fun onStart(shareMedia: SHARE_MEDIA) {
            }

            // Maps the platform to the number sent to the server: SINA 1, WEIXIN 2, QQ 3. The id
            // comes from "unionid" for WEIXIN and from "uid" otherwise, and any other platform
            // keeps 1 with an empty openId.
            override fun onComplete(shareMedia: SHARE_MEDIA, i: Int, data: MutableMap<String, String>) {
                XLog.e("OnComplete=====", "OnComplete")
                var openId: String? = ""
                var biyu = 1

                if (shareMedia == SHARE_MEDIA.SINA) {
                    biyu = 1
                    openId = data["uid"]
                }

                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    biyu = 2
                    openId = data["unionid"]
                }

                if (shareMedia == SHARE_MEDIA.QQ) {
                    biyu = 3
                    openId = data["uid"]
                }

                XLog.i("ycc", "gwoaluiii==" + Gson().toJson(data.keys))
                var avatar = ""
                var nickname = ""

                // A missing key becomes an empty string through the elvis operator.
                try {
                    avatar = data["profile_image_url"] ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    nickname = data["screen_name"] ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val param = OtherRequestBean.Param(openId, avatar, nickname, biyu)
                // Kept in otherparam so the bind-phone step can reuse the same social identity.
                otherparam = param

                // otherLogin also records biyu in type, which the result callback later saves and
                // passes on.
                otherLogin(param, biyu)
            }

            override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
                XLog.e("loginerror", throwable.message)
                // clickweixin is a one-shot retry flag set by the WX button. The first error
                // resets it and retries OtherLoginManager with code 1, so a second error reaches
                // the toast.
                if (clickweixin == 1) {
                    clickweixin = 0
                    OtherLoginManager.otherLogin(activity, 1, listener)
                } else {
                    ToastUtil.showLongToast(activity, R.string.login_error)
                }
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {
                ToastUtil.showLongToast(activity, R.string.login_cancel)
            }
        }

        // Decides whether one-tap is tried; this may show the spinner and call init before the
        // remaining clicks are wired.
        initFastLoginView()

        findViewById<EditText>(R.id.et_phone_number_code).addTextChangedListener(textWatcherCode)

        findViewById<EditText>(R.id.et_phone_number).addTextChangedListener(textWatcherAccount)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(textWatcherAccount)

        findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            // Needs at least eleven characters and the ticked box; with fewer characters the tap
            // does nothing.
            if (findViewById<EditText>(R.id.et_phone_number_code).text.toString().length >= 11)
                if (checked) {
                    showCaptcha()
                } else {
                    toastUncheckedTips()
                }
        }

        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            KeyBoardUtil.closeKeyboardForcely(this);
            login()
        }

        findViewById<ImageView>(R.id.iv_show_pw).setOnClickListener {
            // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), the
            // value the else branch sets, so a match means the password is masked now. The visible
            // variation set here differs, so the next tap masks it again.
            if (findViewById<EditText>(R.id.et_password).inputType == 129) {
                findViewById<ImageView>(R.id.iv_show_pw).setImageResource(R.mipmap.icon_showpw)
                /**显示密码(明文)*/
                findViewById<EditText>(R.id.et_password).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                findViewById<ImageView>(R.id.iv_show_pw).setImageResource(R.mipmap.icon_notshowpw)
                /**隐藏密码*/
                findViewById<EditText>(R.id.et_password).setInputType(
                    InputType.TYPE_CLASS_TEXT
                            or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )

            }
        }

        findViewById<LinearLayout>(R.id.layoutFastlogin).setOnClickListener {
            try {
                // Reopens the authorization page with the same 9000 argument used by
                // accelerateLoginPage; the catch also absorbs taps made when init never ran and
                // the lateinit is unset.
                mAlicomAuthHelper.getLoginToken(9000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<TextView>(R.id.tv_other_login).setOnClickListener {
            setLoginViewVisible()
        }

        // WX passes code 1 and arms the one-shot retry; QQ passes 2 and WB passes 3, and neither
        // is retried.
        findViewById<LinearLayout>(R.id.btnWX).setOnClickListener {
            if (checked) {
                clickweixin = 1
                OtherLoginManager.otherLogin(this, 1, listener)
            } else {
                toastUncheckedTips()
            }
        }

        findViewById<LinearLayout>(R.id.btnQQ).setOnClickListener {
            if (checked) {
                OtherLoginManager.otherLogin(this, 2, listener)
            } else {
                toastUncheckedTips()
            }
        }

        // For these APP_VEST values the WB button is hidden, and the value 20 also hides QQ below.
        // The WB click listener is still set, but a gone view cannot be tapped.
        if (BaseApplicationOld.APP_VEST == 16 || BaseApplicationOld.APP_VEST == 4 ||
            BaseApplicationOld.APP_VEST == 5 || BaseApplicationOld.APP_VEST == 55
            || BaseApplicationOld.APP_VEST == 77 || BaseApplicationOld.APP_VEST == 555
            || BaseApplicationOld.APP_VEST == 20
        ) {
            findViewById<LinearLayout>(R.id.btnWB).visibility = View.GONE
        }

        if (BaseApplicationOld.APP_VEST == 20) {
            findViewById<LinearLayout>(R.id.btnQQ).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.btnWB).setOnClickListener {
            if (checked) {
                OtherLoginManager.otherLogin(this, 3, listener)
            } else {
                toastUncheckedTips()
            }
        }

        findViewById<TextView>(R.id.tv_forget_pw).setOnClickListener {
            PhoneInputStep1Activity.openFromForgetPass(activity)
        }

        // The social result is handled here. A null response is ignored, an errorCode other than
        // "1" shows the message, and a need-bind flag diverts to phone binding; only then do the
        // success steps run.
        loginManager = LoginManager(activity)
        loginManager.setOtherLoginInterface { otherLoginResponseBean ->
            if (otherLoginResponseBean == null) {
                return@setOtherLoginInterface
            }

            if (otherLoginResponseBean.errorCode == null || otherLoginResponseBean.errorCode != "1") {
                ToastUtil.showLongToast(activity, otherLoginResponseBean.errorMsg)
                return@setOtherLoginInterface
            }

            // An is_need_bind_phone of "1" sends the user to phone binding with the saved social
            // identity, its platform number and the pending route. The screen then closes without
            // storing the user.
            if (otherLoginResponseBean.result.is_need_bind_phone != null &&
                otherLoginResponseBean.result.is_need_bind_phone == "1"
            ) {
                PhoneInputStep1Activity.openFromBindPhone(activity, otherparam, type, path)
                finish()
                return@setOtherLoginInterface
            }
            EventBus.getDefault().post(RegisterResponseBean())
            EventBus.getDefault().post(CommonLoginStatusChange())
            ToastUtil.showLongToast(activity, R.string.login_success)
            val loginEvent = LoginEvent()
            EventBus.getDefault().post(loginEvent)
            SharedPreference.setUserInfo(otherLoginResponseBean.result)
            // Saves the platform number recorded by otherLogin rather than 0.
            SharedPreference.saveType(type)
            // The Serializable cast is wrapped, so a failure skips only the result intent and not
            // the remaining success steps.
            try {
                val intent = Intent()
                intent.putExtra("info", otherLoginResponseBean.result as Serializable)
                setResult(LOGIN_SUCCESS, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventBus.getDefault().post(otherLoginResponseBean.result)
            EventBus.getDefault().post(OrderEvent(false))
            val userEvent = UserEvent()
            userEvent.setLogin(true)
            EventBus.getDefault().post(userEvent)

            val updateEvent = UpdateEvent()
            updateEvent.setType("feedback")
            EventBus.getDefault().post(updateEvent)

            val clearMyDataEvent = ClearMyDataEvent()
            EventBus.getDefault().post(clearMyDataEvent)

            val jumpEvent = JumpEvent()
            EventBus.getDefault().post(jumpEvent)

            JPushInterface.setAlias(
                applicationContext,
                otherLoginResponseBean.result.uid
            ) { _, _, _ -> }

            XLog.i("ycc", "dsfddddlll===" + otherLoginResponseBean.result.telephone)
            // First-time users see the nickname and sex dialog, and LoginSuccess waits for its
            // callback; everyone else leaves at once.
            if (otherLoginResponseBean.result.getIs_first_login()){
                val dialog = NicknameSexDialog(activity);
                dialog.setDialogInterface {
                    LoginSuccess()
                }
                dialog.show()
            }else{
                LoginSuccess()
            }
        }
    }

    /**
     * Stores the platform number in type before the request, so the result callback can save it
     * and pass it to phone binding.
     */
    private fun otherLogin(param: OtherRequestBean.Param, type: Int) {
        this.type = type;
        loginManager.otherLogin(param, type)
    }

    /**
     * Each switch swaps the panels and sets the toggle text to the other mode's title, so the
     * toggle always names the view a tap would open.
     */
    fun switchToAccountView() {
        findViewById<TextView>(R.id.tvLoginTitle).text = resources.getString(R.string.title_login_account)
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_login_block_code).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_login_block_account).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_verifycode_login).text = resources.getString(R.string.title_login_verify_code)
    }

    fun switchToCodeView() {
        findViewById<TextView>(R.id.tvLoginTitle).text = resources.getString(R.string.title_login_verify_code)
        findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_login_block_code).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_login_block_account).visibility = View.GONE
        findViewById<TextView>(R.id.tv_verifycode_login).text = resources.getString(R.string.title_login_account)
    }

    /**
     * Set to 1 by the WX button and cleared on that attempt's first error.
     */
    var clickweixin = 0


    private var token: String? = null
    /**
     * Social platform number set by otherLogin; it stays 0 until a social login starts.
     */
    var type = 0
    var otherparam: OtherRequestBean.Param? = null

    private lateinit var activity: Activity

    /**
     * Incremented after each request, so every pending permission request has its own key in the
     * cache.
     */
    private var mCurrentPermissionRequestCode = 0
    private var mPerMissionCallbackCache: SparseArray<LoginActivity.PermissionCallback>? = null

    /**
     * App name used in the consent line and in the one-tap privacy label.
     */
    private val APPTITLE = "三毛游"

    var checked = false

    /**
     * Builds the consent line from four appended pieces. Only the two bracketed ones carry
     * ClickableSpans, each covering its whole text, and the LinkMovementMethod set at the end is
     * what lets taps reach them.
     */
    private fun settv_smyprotocol() {
        val mSpanHuntmessage = SpannableString("我已阅读并同意$APPTITLE")
        val userProtocol = SpannableString("《用户协议》")
        val wenhao = SpannableString("和")
        val yinsiStrings = SpannableString("《隐私政策》")
        val clickable_agreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read from H5URLMMKV at tap time, not when the line is built.
                openWebActivity(H5URLMMKV.get().user_agreement)
            }

            // Replaces the default link style with the checked color and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_wheel_checked)
                ds.isUnderlineText = false
            }
        }

        userProtocol.setSpan(
            clickable_agreement,
                0,
            userProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickpop_questiondetails: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebActivity(H5URLMMKV.get().privacy_agreement)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_wheel_checked)
                ds.isUnderlineText = false
            }
        }
        yinsiStrings.setSpan(
                clickpop_questiondetails,
                0,
            yinsiStrings.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tv_smyprotocol).append(mSpanHuntmessage)
        findViewById<TextView>(R.id.tv_smyprotocol).append(userProtocol)
        findViewById<TextView>(R.id.tv_smyprotocol).append(wenhao)
        findViewById<TextView>(R.id.tv_smyprotocol).append(yinsiStrings)
        findViewById<TextView>(R.id.tv_smyprotocol).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks in order the phone format through CheckUtil, a non-empty trimmed password and the
     * terms box. The request is sent asynchronously only after all three pass.
     */
    private fun login() {
        val phoneNumber: String = findViewById<EditText>(R.id.et_phone_number).text.toString().trim()
        val password: String = findViewById<EditText>(R.id.et_password).text.toString().trim()
        if (!CheckUtil.isPhoneNumber(this, phoneNumber)) {
            LoadingDialog.DDismiss()
            return
        } else if (password.isEmpty()) {
            LoadingDialog.DDismiss()
            ToastUtil.showLongToast(this, R.string.pwd_can_not_be_success)
            return
        } else {
            if (!checked) {
                toastUncheckedTips()
                return
            }

            // Appends 1 to the base login URL.
            val url = APIURL.URL_LOGIN() + 1
            val request = object : JsonAbsRequest<LoginResponseBean>(url) {}
            request.setMethod(HttpMethods.Post).setHttpListener(object : HttpListener<LoginResponseBean>() {
                override fun onStart(request: AbstractRequest<LoginResponseBean>) {
                    super.onStart(request)
                    // Shown here and hidden in onEnd, which runs after both onSuccess and
                    // onFailure.
                    mDialogUtil?.show()
                }

                override fun onSuccess(
                    loginResponseBean: LoginResponseBean,
                    response: Response<LoginResponseBean>
                ) {
                    super.onSuccess(loginResponseBean, response)
                    LoadingDialog.DDismiss()
                    XLog.i("信息errorcode==", loginResponseBean.errorCode)
                    XLog.i("信息errormsg==", loginResponseBean.errorMsg)
                    if (loginResponseBean.errorCode != null && loginResponseBean.errorCode == "1") {
                        XLog.e("2返回数据", (loginResponseBean.result).toString())
                        val gson = Gson()
                        val loginInfoJson = gson.toJson(loginResponseBean)
                        FileUtil.writeFile(
                            activity.filesDir.absolutePath + "/json/",
                            "loginok_info.json", loginInfoJson
                        )
                        ToastUtil.showLongToast(activity, R.string.login_success)

                        EventBus.getDefault().post(RegisterResponseBean())
                        EventBus.getDefault().post(CommonLoginStatusChange())
                        SharedPreference.setUserInfo(loginResponseBean.result)
                        SharedPreference.saveType(0)

                        val intent: Intent = Intent()
                        intent.putExtra("info", loginResponseBean.result as Serializable)
                        this@LoginNewActivity.setResult(LOGIN_SUCCESS, intent)

                        EventBus.getDefault().post(loginResponseBean.result)
                        EventBus.getDefault().post(OrderEvent(false))
                        val userEvent = UserEvent()
                        userEvent.setLogin(true)
                        EventBus.getDefault().post(userEvent)

                        val updateEvent = UpdateEvent()
                        updateEvent.setType("feedback")
                        EventBus.getDefault().post(updateEvent)

                        val clearMyDataEvent = ClearMyDataEvent()
                        EventBus.getDefault().post(clearMyDataEvent)

                        JPushInterface.setAlias(
                            applicationContext,
                            loginResponseBean.result.uid
                        ) { _, _, _ -> }

                        val loginEvent = LoginEvent()
                        EventBus.getDefault().post(loginEvent)

                        val jumpEvent = JumpEvent()
                        EventBus.getDefault().post(jumpEvent)

                        // Only the password path stores the phone number through LoginActivity.
                        LoginActivity.saveLastLoginPhone(activity, loginResponseBean.result.telephone)

                        LoginSuccess()
                    } else {
                        ToastUtil.showLongToast(
                            this@LoginNewActivity,
                            loginResponseBean.errorMsg
                        )
                    }
                }

                // Passes the response text to BaseHttpManager for error handling.
                override fun onFailure(e: HttpException, response: Response<LoginResponseBean>) {
                    super.onFailure(e, response)
                    LoadingDialog.DDismiss()
                    BaseHttpManager.dealErrorResponse(activity, response.toString())
                }

                override fun onEnd(response: Response<LoginResponseBean>) {
                    super.onEnd(response)
                    LoadingDialog.DDismiss()
                    mDialogUtil?.dismiss()

                }
            })

            // The body is the trimmed phone and password wrapped in LoginRequestBean and sent as
            // JSON.
            var param: LoginRequestBean.Params =
                LoginRequestBean.Params(phoneNumber, password)
            var loginRequestBean: LoginRequestBean = LoginRequestBean(param)
            request.setHttpBody(JsonBody(loginRequestBean))
            LiteHttpUtils.getInstance().executeAsync(request)
        }

    }


    /**
     * Forwards to path, if set, with this intent's extras, so a route that needed login opens with
     * its original arguments; then closes the screen.
     */
    private fun LoginSuccess() {
        if (!StringUtils.isEmpty(path)) {
            ARouter.getInstance()
                .build(path)
                .with(intent.extras)
                .navigation();
        }
        finish()
    }

    var path: String? = null;

    /**
     * Result code passed to setResult on every success branch.
     */
    val LOGIN_SUCCESS = 108

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            XLog.i("第三方登录返回数据",data.toString())
        }
        // Umeng needs this forward to finish the authorization and call listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Closes the screen when an AccountInfoBean carrying an access token is posted elsewhere; a
     * null token is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(infoBean: AccountInfoBean) {
        if (infoBean.access_token == null) {
            return
        }
        finish()
    }

    /**
     * Sets up one-tap login. It registers the token listener, checks the environment, asks for
     * READ_PHONE_STATE if it is missing, configures the carrier page, and pre-logs in. A
     * successful pre-login opens the page, and the token from it is exchanged through
     * fastLoginManager.
     */
    fun init() {
        mTokenListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                activity.runOnUiThread(Runnable {
                    val tokenRet = JSON.parseObject(s, TokenRet::class.java)
                    // Only these two code strings lead to the server exchange; any other code is
                    // just logged.
                    if (tokenRet != null && tokenRet.code == "600000" ||
                        (tokenRet != null && tokenRet.code == "8000")
                    ) {
                        token = tokenRet.token
                        Log.e("onconfirmLogin", tokenRet.code)
                        // Closes the carrier page before fastLoginManager exchanges the token;
                        // that manager's callback, set in initFastLoginView, handles the outcome.
                        mAlicomAuthHelper.quitLoginPage()
                        fastLoginManager.getLoginToken(token)
                        try {
                            showLoadingDialog("正在登陆")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    Log.e("4预取号成功", tokenRet?.code)
                })
            }

            override fun onTokenFailed(s: String) {
                runOnUiThread(Runnable {
                    Log.e("预取号失败", s)
                    // A failure containing either code hides the one-tap entry. Every failure
                    // hides the spinner and shows the main form.
                    if (s.contains("600004") || s.contains("600008")) {
                        findViewById<LinearLayout>(R.id.layoutFastlogin).visibility = View.GONE
                    }
                    hideLoadingDialog()
                    setLoginViewVisible()
                })
            }
        }
        try {
            mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener)
            // 注册一键登录service
            mAlicomAuthHelper.setAuthSDKInfo(Commons.AuthSDKInfo)
            mAlicomAuthHelper.setAuthListener(mTokenListener)

            // A failed environment check shows the form and hides the spinner, but setup
            // continues.
            val checkEnv = mAlicomAuthHelper.checkEnvAvailable()
            mAlicomAuthHelper.setAuthListener(mTokenListener)
            if (!checkEnv) {
                setLoginViewVisible()
                hideLoadingDialog()
            }
            mAlicomAuthHelper.setLoggerEnable(true)
            mAlicomAuthHelper.setDebugMode(true)
            // With READ_PHONE_STATE missing, checkAuthEnvEnable runs only after the grant comes
            // back; a denial only shows a toast.
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED) {
                // 未授权权限，引导用户授权
                requestPermission(
                        arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    object : LoginActivity.PermissionCallback() {
                        override fun onPermissionGranted(b: Boolean) {
                            mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable()
                        }

                        override fun onPermissionDenied(b: Boolean) {
                            //授权失败
                            Toast.makeText(
                                applicationContext,
                                "请允许相关权限",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
            } else {
                mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable()
            }

            // 移除授权页 xml 配置
            mAlicomAuthHelper.removeAuthRegisterXmlConfig()
            // 移除自定义控件
            mAlicomAuthHelper.removeAuthRegisterViewConfig()
            var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

            // Android 8.0 上改用 BEHIND 方向
            if (Build.VERSION.SDK_INT == 26) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
            }
            // Configures the carrier page with its own privacy links from APIURL and its own
            // checkbox images, starting unticked, separate from the checked flag on this screen.
            mAlicomAuthHelper.setAuthUIConfig(
                AuthUIConfig.Builder()
                        .setNavColor(resources.getColor(R.color.colorPrimary))
                        .setNavText("一键登录")
                        .setNavTextColor(resources.getColor(R.color.white))
                        .setAppPrivacyOne(APPTITLE+"用户协议", APIURL.URL_AGREE())
                        .setAppPrivacyTwo("隐私协议", APIURL.URL_YSXY())
                        .setAppPrivacyColor(resources.getColor(R.color.fast_login_tips), resources.getColor(R.color.colorPrimary))
                        .setLogoImgPath("okl_logo")
                        .setLogoWidth(75).setLogoHeight(75)
                        .setPrivacyState(false)
                        .setLogBtnBackgroundPath("okl_btn_bg")
                        .setCheckboxHidden(false)
                        .setCheckedImgPath("ic_login_check_on")
                        .setUncheckedImgPath("ic_login_check_off")
                        .setScreenOrientation(screenOrientation)
                        .create()
            )

            // 加速授权页的弹起，成功后拉起授权页
            mAlicomAuthHelper.accelerateLoginPage(9000, object : PreLoginResultListener {
                // A successful pre-login opens the authorization page immediately, without a tap
                // on layoutFastlogin.
                override fun onTokenSuccess(vendor: String) {
                    activity.runOnUiThread(Runnable {
                        Log.e("prelogin_Success", vendor.toString() + "222222222")
                        mAlicomAuthHelper.getLoginToken(activity, 9000)
                    })
                }

                // Same fallback as onTokenFailed above, but only the one code hides the one-tap
                // entry.
                override fun onTokenFailed(vendor: String, ret: String) {
                    activity.runOnUiThread(Runnable {
                        Log.e("prelogin_fail", ret.toString() + "222222222")
                        if (ret.contains("600004")) {
                            findViewById<LinearLayout>(R.id.layoutFastlogin).visibility = View.GONE
                        }
                        setLoginViewVisible()
                        hideLoadingDialog()
                    })
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses the spinner only when it is currently showing.
     */
    fun hideLoadingDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()!!) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Looks up and removes the callback stored for this code; an unknown code returns early.
     * Success needs a non-empty result with every entry granted, so an empty result counts as
     * denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = mPerMissionCallbackCache?.get(requestCode) ?: return
        mPerMissionCallbackCache?.remove(requestCode)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionGranted(false)
        } else {
            callback.onPermissionDenied(false)
        }
    }

    /**
     * Detaches the token listener so the helper stops calling into a destroyed screen, and
     * dismisses the spinner so its window is not left attached.
     */
    override fun onDestroy() {
        if (::mAlicomAuthHelper.isInitialized) {
            mAlicomAuthHelper.setAuthListener(null)
        }
        if (::mProgressDialog.isInitialized && mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Reports granted at once if every permission is already held. Otherwise, on API 23 and above,
     * it caches the callback under the current code and asks the system; below 23 it reports
     * denied.
     */
    protected fun requestPermission(strings: Array<String>, callback: LoginActivity.PermissionCallback?) {
        //1.检查某个权限是否已经授权
        // 返回值：PERMISSION_DENIED  或者PERMISSION_GRANTED
        var permissionFlag = PackageManager.PERMISSION_GRANTED
        for (s in strings) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                // A single missing permission is enough to take the request path.
                permissionFlag = -1
            }
        }
        //权限已经全部授权，这里执行该权限被授权应该进行的操作
        if (permissionFlag == PackageManager.PERMISSION_GRANTED && callback != null) {
            callback.onPermissionGranted(false)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有授权，执行授权流程
            if (mPerMissionCallbackCache == null) {
                mPerMissionCallbackCache = SparseArray()
            }
            mPerMissionCallbackCache!!.put(mCurrentPermissionRequestCode, callback)
            requestPermissions(strings, mCurrentPermissionRequestCode++)
        } else if (callback != null) {
            callback.onPermissionDenied(false)
        }
    }

    /**
     * Only a DialogCaptcha.CODE_SUCCESS result opens CodeLoginActivity with the typed phone
     * number; other results do nothing here.
     */
    private fun showCaptcha() {
        val captcha = DialogCaptcha(activity)
        captcha.setResultInterface { code ->
            if (code == DialogCaptcha.CODE_SUCCESS) {
                CodeLoginActivity.open(activity,
                        PhoneInputStep1Activity.FROM_VERIFY_CODE_LOGIN,
                            findViewById<EditText>(R.id.et_phone_number_code).text.toString())
            }
        }
        captcha.show()
    }
}
