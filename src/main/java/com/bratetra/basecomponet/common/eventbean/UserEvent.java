package com.bratetra.basecomponet.common.eventbean;

/** The user signed in (login true) or out. */
public class UserEvent {
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
