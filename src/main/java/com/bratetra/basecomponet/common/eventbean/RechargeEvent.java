package com.bratetra.basecomponet.common.eventbean;

/** A wallet top-up ended: isRecharge is true when it was paid; out_trade_no names its order. */
public class RechargeEvent {
    private boolean isRecharge;
    private String out_trade_no;

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
