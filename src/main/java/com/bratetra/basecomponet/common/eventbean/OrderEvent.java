package com.bratetra.basecomponet.common.eventbean;

/** An order's state changed: pay is true when it has been paid. */
public class OrderEvent {
    private final boolean pay;

    public OrderEvent(boolean pay) {
        this.pay = pay;
    }

    public boolean getPay() {
        return pay;
    }
}
