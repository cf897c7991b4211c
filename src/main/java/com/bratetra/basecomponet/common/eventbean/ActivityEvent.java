package com.bratetra.basecomponet.common.eventbean;

/**
 * Asks the running screens to do something: action "open" with target "WebActivity" opens the
 * page param2 (param1 says who asked).
 */
public class ActivityEvent {
    private final String action;
    private final String target;
    private String param1;
    private String param2;

    public ActivityEvent(String action, String target) {
        this.action = action;
        this.target = target;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }
}
