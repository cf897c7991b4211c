package com.calberel.smy_basemodule.dto;

import java.io.Serializable;

/** An uploaded image: where it can be fetched. */
public class UploadImage implements Serializable {
    public String url;
}
