package com.bratetra.basecomponet.common.bean;

import java.util.List;

/**
 * The answer to a recognition (by code, AR image or photo): the exhibits found, best first.
 * errorCode "552" means the venue is out of the user's range; its message is in msg.
 */
public class RecognizeTextResponse {
    private String errorCode;
    private String msg;
    private Result result;

    public String getErrorCode() { return errorCode; }
    public String getMsg() { return msg; }
    public Result getResult() { return result; }

    public static class Result {
        private List<RecognizeResultBean> scenic_list;

        public List<RecognizeResultBean> getScenic_list() { return scenic_list; }
    }
}
