package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** Where a page of an FM list stands. */
public class FmPagination implements Serializable {
    public int page;
    public int size;
    public int total;
}
