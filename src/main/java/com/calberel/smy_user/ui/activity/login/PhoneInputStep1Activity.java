/*
 * Collects a phone number for the phone flows and passes it on to the code step. The number must
 * pass CheckUtil.isPhoneNumber, and then the slide captcha must succeed. Only then does it open
 * CodeLoginActivity with the flow's "from" value and close. The static open methods set that
 * value, and onCreate reads it back.
 */
package com.calberel.smy_user.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetra.basecomponet.common.bean.OtherRequestBean;
import com.calberel.smy_basemodule.utils.CheckUtil;
import com.calberel.smy_user.R;
import com.calberel.uiframework.widget.capcha.DialogCaptcha;

/**
 * First step of the phone flows (forgotten password, binding or changing the phone): the number,
 * then the slide check, then the SMS code (CodeLoginActivity).
 */
public class PhoneInputStep1Activity extends AppCompatActivity {
    /**
     * Flow markers carried in the "from" extra and handed on unchanged to CodeLoginActivity.
     */
    public static final int FROM_VERIFY_CODE_LOGIN = 1;
    public static final int FROM_FORGET_PASS = 2;
    public static final int FROM_BIND_PHONE = 3;
    public static final int FROM_REBIND_PHONE = 4;

    public static void openFromForgetPass(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneInputStep1Activity.class).putExtra("from", FROM_FORGET_PASS));
    }

    /**
     * Puts "from", "type" and "path" on the intent.
     */
    public static void openFromBindPhone(Activity activity, OtherRequestBean.Param param, int type, String path) {
        activity.startActivity(new Intent(activity, PhoneInputStep1Activity.class)
                .putExtra("from", FROM_BIND_PHONE).putExtra("type", type).putExtra("path", path));
    }

    /**
     * Carries the current number in the "phone" extra.
     */
    public static void openFromReBindPhone(Activity activity, String telephone) {
        activity.startActivity(new Intent(activity, PhoneInputStep1Activity.class)
                .putExtra("from", FROM_REBIND_PHONE).putExtra("phone", telephone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_input_step1);
        // Falls back to FROM_FORGET_PASS when the extra is absent.
        int from = getIntent().getIntExtra("from", FROM_FORGET_PASS);
        EditText phone = findViewById(R.id.et_phone);
        findViewById(R.id.iv_exit).setOnClickListener(v -> finish());
        TextView next = findViewById(R.id.tv_next);
        next.setOnClickListener(v -> {
            // Trimmed so spaces around the number don't fail the check.
            String number = phone.getText().toString().trim();
            if (CheckUtil.isPhoneNumber(this, number)) {
                DialogCaptcha captcha = new DialogCaptcha(this);
                captcha.setResultInterface(code -> {
                    // Any result other than CODE_SUCCESS leaves this screen open, so the user can
                    // press next again.
                    if (code == DialogCaptcha.CODE_SUCCESS) {
                        CodeLoginActivity.open(this, from, number);
                        // Finishing here means back from the code step skips this screen.
                        finish();
                    }
                });
                captcha.show();
            }
        });
    }
}
