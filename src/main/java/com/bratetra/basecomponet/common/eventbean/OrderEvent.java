package com.bratetra.basecomponet.common.eventbean;

/** A payment ended; pay tells whether it went through. */
public class OrderEvent {
    public boolean pay;

    public OrderEvent(boolean pay) {
        this.pay = pay;
    }

    public boolean getPay() {
        return pay;
    }
}
