/*
 * Privacy-consent screen with agree and disagree buttons and a line holding two tappable agreement
 * links. It reports the choice to the rest of the app through an EventBus AgreeEvent or
 * DisagreeEvent. The int extra "from" (default 1) decides the texts shown and whether agreeing is
 * saved in SharedPreference. Back is ignored, so the screen closes only through one of the two
 * buttons.
 */
package com.calberel.project.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calberel.project.R;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.AgreeEvent;
import com.bratetra.basecomponet.common.eventbean.DisagreeEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PrivateDialogActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    /**
     * Stays 1 unless the launching intent carries another "from"; a missing extra also yields 1.
     */
    private int from = 1;
    TextView tv_agree;
    TextView tv_disagree;
    TextView tv_agreement;
    TextView tv_title;
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class's onCreate already sees true if it
        // reads the field.
        no_umeng=true;
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_private_dialog);
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from",1);
        }
        // initView must follow setContentView so findViewById finds the views, and initLinks needs
        // tv_agreement, which initView assigns.
        initView();
        initLinks();
    }
    private void initView() {
        tv_agree = findViewById(R.id.tv_agree);
        tv_disagree = findViewById(R.id.tv_disagree);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_agree.setOnClickListener(this);
        tv_disagree.setOnClickListener(this);
        // Only from == 1 swaps in the update title, content and disagree text; other values keep
        // the layout's own texts.
        if(from == 1){
            tv_title.setText("隐私政策更新提示");
            tv_content.setText(activity.getResources().getString(R.string.text_agreement_reading_home));
            tv_disagree.setText("不同意并退出");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_agree) {
                // Only from == 1 stores consent with savePrivateHomeHint; for other values,
                // agreeing only closes the screen and posts AgreeEvent.
                if(from ==1){
                    SharedPreference.savePrivateHomeHint(activity, true);
                }
                finish();
                AgreeEvent agreeEvent = new AgreeEvent();
                EventBus.getDefault().post(agreeEvent);
        } else if (id == R.id.tv_disagree) {
                DisagreeEvent disagreeEvent = new DisagreeEvent();
                // The event carries from, so subscribers can tell which flow was declined.
                disagreeEvent.setFrom(from);
                EventBus.getDefault().post(disagreeEvent);
                finish();
        }
    }

    private void initLinks() {
        SpannableStringBuilder spannableStringBuilder = null;
        //点击同意即表示您已阅读并同意《用户注册协议》与《隐私政策》
            spannableStringBuilder = new SpannableStringBuilder(
                    "点击同意即表示您已阅读并同意《用户注册协议》与《隐私政策》");
            // Span 14–22 covers 《用户注册协议》, indices 14 to 21 of the 29-character text, and opens the
            // registration agreement in WebActivity.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                                               @Override
                                               public void onClick(View widget) {
                                                   WebActivity.open(activity, activity.getResources().getString(R.string.agreement_register), APIURL.URL_AGREE(),0);
                                               }

                                               @Override
                                               public void updateDrawState(TextPaint ds) {
                                                   super.updateDrawState(ds);
                                                   // super keeps the default link styling, and the
                                                   // colour is then overridden with color_yellow_tag.
                                                   ds.setColor(activity.getResources().getColor(R.color.color_yellow_tag));
                                               }
                                           }, 14, 22,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Span 23–29 covers 《隐私政策》, indices 23 to 28, ending at the text's length of 29; the 与
            // at index 22 stays plain.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                                               @Override
                                               public void onClick(View widget) {
                                                   WebActivity.open(activity, activity.getResources().getString(R.string.agreement_private), APIURL.URL_YSXY(),0);
                                               }

                                               @Override
                                               public void updateDrawState(TextPaint ds) {
                                                   super.updateDrawState(ds);
                                                   ds.setColor(activity.getResources().getColor(R.color.color_yellow_tag));
                                               }
                                           }, 23, 29,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(spannableStringBuilder);
        // LinkMovementMethod is required for taps on the ClickableSpans to reach their onClick.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Back does nothing, so no event is posted unless a button is tapped.
     */
    @Override
    public void onBackPressed() {
    }

}
