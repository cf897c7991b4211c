package com.calberel.smy_basemodule.entity;

import java.io.Serializable;

/** The narration home's data; its kinds of scenic spots. */
public class HomeNarrationEntity implements Serializable {

    /** A kind of scenic spot. */
    public static class ScenicType implements Serializable {
    }
}
