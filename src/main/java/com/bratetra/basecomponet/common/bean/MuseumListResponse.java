package com.bratetra.basecomponet.common.bean;

import java.util.List;

/** The venues of one recognition kind, as the server lists them. */
public class MuseumListResponse {
    private Result result;

    public Result getResult() { return result; }

    public static class Result {
        private List<MuseumBean> items;

        public List<MuseumBean> getItems() { return items; }
    }
}
