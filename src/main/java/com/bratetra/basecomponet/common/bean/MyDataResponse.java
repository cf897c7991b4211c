package com.bratetra.basecomponet.common.bean;

import java.util.List;

/** The user's own data as the server sends it: the scenic orders among it. */
public class MyDataResponse {
    public Result result;

    public static class Result {
        public ScenicOrder scenic_order;
    }

    public static class ScenicOrder {
        public Items result;
    }

    public static class Items {
        public List<Object> items;
    }
}
