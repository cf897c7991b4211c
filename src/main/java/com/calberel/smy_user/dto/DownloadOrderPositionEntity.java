package com.calberel.smy_user.dto;

import java.util.List;

/** The scenics of one row of a list (position is the row's, handed back as sent). */
public class DownloadOrderPositionEntity {
    public int position;
    public List<DownloadOrderBean> items;

    public static class DownloadOrderBean extends DownloadOrderEntity.Item {
    }
}
