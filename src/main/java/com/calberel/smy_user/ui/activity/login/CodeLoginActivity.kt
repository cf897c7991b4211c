/*
 * Signs the user in with an SMS code sent to the phone given in the extras. initView wires six
 * one-digit boxes, requests the first code and starts a 60-second resend lock. After each edit the
 * boxes are joined, and once all six hold text codeLogin is called. On success the account is
 * stored, the push alias is set to its uid and login events are posted before the screen closes;
 * on failure the boxes are cleared for another try.
 */
package com.calberel.smy_user.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import com.calberel.smy_user.databinding.ActivityCodeLoginBinding
import com.calberel.smy_user.ui.wight.VerifyCodeEditText
import com.calberel.smy_user.webservice.UserWebService
import com.bratetra.basecomponet.common.bean.AccountInfoBean
import com.bratetra.basecomponet.common.eventbean.LoginEvent
import com.bratetra.basecomponet.common.eventbean.UserEvent
import com.bratetra.basecomponet.common.utils.KeyBoardUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The SMS code step: the server sends a six-digit code to the phone; typing it in the six boxes
 * (or pasting it into the first) signs the user in. The code can be sent again after 60 s.
 */
class CodeLoginActivity : BaseActivityEx<ActivityCodeLoginBinding, BaseViewModel>() {

    companion object {
        /**
         * "phone" is shown and used by both requests; "from" is put on the intent as well.
         */
        @JvmStatic
        fun open(activity: Activity, from: Int, phone: String) {
            activity.startActivity(Intent(activity, CodeLoginActivity::class.java)
                .putExtra("from", from).putExtra("phone", phone))
        }
    }

    /**
     * Created once per activity on the shared API domain; sendCode and login both go through it.
     */
    private val service = RetrofitClient.getsInstance().create(UserWebService::class.java, BaseFactory.getSmyApiDomain())
    private var phone = ""
    private var timer: CountDownTimer? = null
    /**
     * Lazy because binding exists only after the base inflates it; the list order is the digit
     * order used for moving focus and joining.
     */
    private val boxes by lazy { listOf<EditText>(binding.code1, binding.code2, binding.code3, binding.code4, binding.code5, binding.code6) }

    override fun getBinding() = ActivityCodeLoginBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun initView() {
        phone = intent.getStringExtra("phone") ?: ""
        binding.tvPhone.text = "验证码已发送至 $phone"
        binding.ivExit.setOnClickListener { finish() }
        binding.tvRegister.setOnClickListener { finish() }
        binding.tvGetAuthCode.setOnClickListener { sendCode() }
        boxes.forEachIndexed { index, box ->
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Filling a box moves focus to the next one, except from the last. The code is
                // rebuilt from every box each time, so login fires only when all six are filled;
                // five filled boxes give a five-character string and nothing happens.
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty() && index < boxes.size - 1) {
                        boxes[index + 1].requestFocus()
                    }
                    val code = boxes.joinToString("") { it.text.toString() }
                    if (code.length == boxes.size) {
                        login(code)
                    }
                }
            })
        }
        // A paste into the first box keeps only digits, at most six, and writes one per box. Each
        // setText runs the watcher above, so a full paste ends in login; "Code: 12 34 56" gives
        // "123456".
        binding.code1.setOnVerifyCodePasteListener(object : VerifyCodeEditText.OnVerifyCodePasteListener {
            override fun onVerifyCodePaste(clipboardText: String) {
                val digits = clipboardText.filter { it.isDigit() }.take(boxes.size)
                digits.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
            }
        })
        KeyBoardUtil.openKeybord(binding.code1, this)
        sendCode()
    }

    private fun sendCode() {
        // Disabled before the request so the code can't be asked for twice. Success keeps it
        // disabled until the countdown ends; failure re-enables it at once.
        binding.tvGetAuthCode.isEnabled = false
        addDisposable(service.smsCode(phone).compose(RxHelper::handleResponse).subscribeOn(Schedulers.io())
            .subscribe({ runOnUiThread { startCountdown() } },
                { runOnUiThread { binding.tvGetAuthCode.isEnabled = true; ToastUtil.showLongToast(this, it.message) } }))
    }

    private fun startCountdown() {
        // Cancels a running timer so a resend never leaves two countdowns writing to the same
        // label.
        timer?.cancel()
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(left: Long) {
                // Whole seconds by integer division: 45300 ms left shows 45.
                binding.tvGetAuthCode.text = "${left / 1000}秒后重新获取"
            }

            override fun onFinish() {
                binding.tvGetAuthCode.isEnabled = true
                binding.tvGetAuthCode.text = "重新获取验证码"
            }
        }.start()
    }

    private fun login(code: String) {
        addDisposable(service.codeLogin(phone, code).compose(RxHelper::handleResponse).subscribeOn(Schedulers.io())
            .subscribe({ account -> runOnUiThread { signedIn(account) } }, {
                runOnUiThread {
                    ToastUtil.showLongToast(this, it.message)
                    // Clearing runs the watcher with empty text, so no login is triggered; focus
                    // then returns to the first box.
                    boxes.forEach { box -> box.text.clear() }
                    boxes[0].requestFocus()
                }
            }))
    }

    private fun signedIn(account: AccountInfoBean) {
        // Persists the account, then posts CommonLoginStatusChange, LoginEvent, a logged-in
        // UserEvent and the account itself. MyFragment reloads its header on the first two.
        SharedPreference.setUserInfo(account)
        SharedPreference.saveType(0)
        ToastUtil.showLongToast(this, "登录成功")
        // The result passed to the alias callback is ignored.
        JPushInterface.setAlias(applicationContext, account.uid) { _, _, _ -> }
        EventBus.getDefault().post(CommonLoginStatusChange())
        EventBus.getDefault().post(LoginEvent())
        EventBus.getDefault().post(UserEvent().apply { setLogin(true) })
        EventBus.getDefault().post(account)
        finish()
    }

    override fun onDestroy() {
        // Stops the timer so onTick and onFinish don't write to the label after the activity is
        // gone.
        timer?.cancel()
        super.onDestroy()
    }
}
