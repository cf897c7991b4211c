/*
 * Receives WeChat payment results and turns them into app-wide effects. onCreate creates the
 * WeChat API object and passes the launching Intent to handleIntent, which calls back onResp;
 * onNewIntent does the same for later intents. onResp picks its action from the static
 * BaseApplication.wx_paytype, posting events, showing toasts and starting server checks. The
 * activity is registered on EventBus from onCreate to onDestroy and also closes itself when an
 * OrderEvent reports a completed payment.
 */
package com.norritec.haihunhou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_basemodule.manager.MyDataManager;
import com.calberel.smy_basemodule.manager.PayManager;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.eventbean.RechargeEvent;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.core.WxPaytype;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private Activity activity;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        api = WXAPIFactory.createWXAPI(this, Commons.WEIXIN_ID);
        EventBus.getDefault().register(this);
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent after this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(final BaseResp resp) {
        XLog.i("测试微信支付++", resp.toString());
        if (BaseApplication.wx_paytype.equals(WxPaytype.RECHARGE)) {
            XLog.i("ycc", "wxxxxcheckpay");
        }
        // Responses of any other command type fall through without finishing the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case ErrCode.ERR_OK:
                    //支付成功
                    if (BaseApplication.wx_paytype.equals(WxPaytype.RECHARGE)) {
                        RechargeEvent rechargeEvent = new RechargeEvent();
                        rechargeEvent.setIsRecharge(true);
                        rechargeEvent.setOut_trade_no(BaseApplication.out_code);
                        EventBus.getDefault().post(rechargeEvent);
                        ToastUtil.showLongToast(activity, "充值成功");
                        finish();
                    } else if (BaseApplication.wx_paytype.equals(WxPaytype.PAY_COURSE)) {
                        // The course branch and the default branch start a check but do not finish
                        // here; the activity stays open until onEventMainThread sees a successful
                        // OrderEvent.
                        new PayManager(activity).checkPayCourse(BaseApplicationOld.order_id);
                    } else {
                        new MyDataManager(activity).clearMyDataCache();
                        new PayManager(activity).checkPay(BaseApplication.out_code);
                    }
                    break;
                case ErrCode.ERR_USER_CANCEL:
                    //支付取消
                    EventBus.getDefault().post(new OrderEvent(false));
                    EventManager.updateMineNum();
                    finish();
                    ToastUtil.showLongToast(activity, "支付取消");
                    break;
                case ErrCode.ERR_COMM:
                    //支付错误
                    ToastUtil.showLongToast(activity, "支付错误");
                    finish();
                    break;
                default:
                    //未知错误
                    ToastUtil.showLongToast(activity, "未知错误");
                    finish();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderEvent orderEvent) {
        // Any OrderEvent whose getPay() is true closes this screen, whether or not it came from
        // this activity's own payment.
        if (orderEvent.getPay()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super balances the register call in onCreate, so the bus stops
        // holding this destroyed activity and delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
