package com.calberel.smy_user.ui.wight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.calberel.smy_user.R;
import com.calberel.smy_user.viewmodel.UserViewModel;

/**
 * Takes an exchange code and asks the server for its coupon; the outcome arrives through the view
 * model's exchange_coupon (the screen that opened the dialog closes it on success).
 */
public class ExchangeCouponDialog extends Dialog {

    public ExchangeCouponDialog(Activity activity, UserViewModel viewModel) {
        super(activity);
        setContentView(R.layout.dialog_exchange_coupon);
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.tv_exchange).setOnClickListener(v -> viewModel.exchange_coupon(code.getText().toString().trim()));
    }
}
