/*
 * Keeps two recently-opened lists in one store, each saved as a whole list under its own key. Both
 * add methods load the saved list or start an empty one, drop any older entry for the same item,
 * and pass it to add(). add() puts the new entry in front, trims the oldest entries past MAX and
 * writes the list back. Opening an item again therefore moves it to the front instead of
 * duplicating it.
 */
package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.common.bean.FmAlbumItemBean;
import com.bratetra.basecomponet.mmkv.BaseMMKV;
import com.calberel.smy_basemodule.dto.FmProgramDto;
import com.calberel.smy_basemodule.entity.CourseDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the user opened lately: courses and FM programmes, newest first, each kind at most 50. */
public class HistoryMMKV extends BaseMMKV {
    public static final String COURSE = "history_course";
    public static final String FM = "history_fm";
    /**
     * This is the cap for each list: adding a 51st entry pushes the oldest one out.
     */
    private static final int MAX = 50;
    private static final HistoryMMKV INSTANCE = new HistoryMMKV();

    private HistoryMMKV() {
        super("history_mmkv");
    }

    public static HistoryMMKV get() {
        return INSTANCE;
    }

    /** An FM programme heard, with its album. */
    public static class FmHistory implements Serializable {
        public FmAlbumItemBean album;
        public FmProgramDto programme;
    }

    public void addHistoryCourse(CourseDetailEntity course) {
        if (course == null || course.detail_info == null) {
            return;
        }
        // The saved value is cast without a check; a missing list starts empty on the next line.
        @SuppressWarnings("unchecked") List<CourseDetailEntity> list = (List<CourseDetailEntity>) getObject(COURSE);
        list = list == null ? new ArrayList<>() : list;
        // Walks backwards so removing index i does not shift the entries still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            // A course without an id removes nothing, so it can appear in the list more than once.
            if (course.detail_info.id != null && course.detail_info.id.equals(list.get(i).detail_info.id)) {
                list.remove(i);
            }
        }
        add(COURSE, list, course);
    }

    public void addHistoryFM(FmAlbumItemBean album, FmProgramDto programme) {
        if (album == null || programme == null || programme.audio_detail == null) {
            return;
        }
        @SuppressWarnings("unchecked") List<FmHistory> list = (List<FmHistory>) getObject(FM);
        list = list == null ? new ArrayList<>() : list;
        for (int i = list.size() - 1; i >= 0; i--) {
            // FM entries match on the programme's audio_detail id, whichever album they came with.
            if (list.get(i).programme.audio_detail.id == programme.audio_detail.id) {
                list.remove(i);
            }
        }
        FmHistory item = new FmHistory();
        item.album = album;
        item.programme = programme;
        add(FM, list, item);
    }

    private <T> void add(String key, List<T> list, T item) {
        list.add(0, item);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        // Saves a new ArrayList copy of the trimmed list.
        saveObject(key, new ArrayList<>(list));
    }
}
