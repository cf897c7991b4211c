package com.bratetra.basecomponet.mmkv;

/**
 * The signed-in user's cached data, e.g. "UserCenterDto".
 */
public class UserMMKV extends BaseMMKV {
    private static final UserMMKV INSTANCE = new UserMMKV();

    private UserMMKV() {
        super("user_mmkv");
    }

    public static UserMMKV get() {
        return INSTANCE;
    }
}
