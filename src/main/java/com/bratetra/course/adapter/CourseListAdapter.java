/*
 * Flattens a list of CourseBean sections into one row list in which each course is followed by its
 * chapters, and shows two row types from it. A chapter row shows its title, highlighted when
 * chapter.selected is true, and a label saying whether it is a trial or locked. Tapping a playable
 * chapter calls the OnChapterClickListener and then posts a ChapterSelectEvent; tapping a locked
 * one only shows a toast. Tapping a chapter's intro view posts ChapterIntroClickEvent whether or
 * not the chapter is playable.
 */
package com.bratetra.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.ChapterBean;
import com.bratetra.basecomponet.common.bean.CourseBean;
import com.bratetra.basecomponet.common.eventbean.ChapterIntroClickEvent;
import com.bratetra.basecomponet.common.eventbean.ChapterSelectEvent;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.course.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's catalogue: each section's title, then its chapters. A chapter plays when it is a
 * trial one or the course is unlocked (bought); the selected one is highlighted.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnChapterClickListener {
        void onChapterClick(String audioId);
    }

    private static final int SECTION = 0;
    private static final int CHAPTER = 1;
    /**
     * Fixed at construction; when true, every chapter is playable and no label is shown.
     */
    private final boolean unlocked;
    /**
     * Holds CourseBean and ChapterBean objects side by side, and its order is the display order.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnChapterClickListener listener;

    public CourseListAdapter(Activity activity, boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setNewData(List<CourseBean> courses) {
        rows.clear();
        // Example: course A with chapters a1 and a2, and course B with none, give rows [A, a1, a2,
        // B]. A null list gives no rows, and a null course is skipped.
        for (CourseBean course : courses == null ? new ArrayList<CourseBean>() : courses) {
            if (course == null) {
                continue;
            }
            rows.add(course);
            if (course.chapter != null) {
                rows.addAll(course.chapter);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnChapterClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    private boolean playable(ChapterBean chapter) {
        // Trial chapters carry is_trial "1"; any other value needs the course unlocked.
        return "1".equals(chapter.is_trial) || unlocked;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CourseBean is treated as a chapter, so indices 1 and 2 in the
        // example above are CHAPTER rows.
        return rows.get(position) instanceof CourseBean ? SECTION : CHAPTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The section layout's root must be a TextView, since onBindViewHolder casts itemView to
        // one.
        View view = viewType == SECTION
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_chapter, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof CourseBean) {
            ((TextView) holder.itemView).setText(((CourseBean) row).title);
            return;
        }
        ChapterBean chapter = (ChapterBean) row;
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(chapter.title);
        // This adapter never sets selected; whoever changes it must notify the adapter for the
        // color to update.
        title.setTextColor(holder.itemView.getResources().getColor(chapter.selected ? R.color.colorPrimary : R.color.color_333333));
        ((TextView) holder.itemView.findViewById(R.id.tv_trial)).setText(
                unlocked ? "" : "1".equals(chapter.is_trial) ? "试听" : "未解锁");
        holder.itemView.findViewById(R.id.tv_intro).setOnClickListener(v ->
                EventBus.getDefault().post(new ChapterIntroClickEvent(chapter)));
        holder.itemView.setOnClickListener(v -> {
            if (!playable(chapter)) {
                ToastUtil.showLongToast(v.getContext(), "购买课程后即可学习");
                return;
            }
            if (listener != null) {
                listener.onChapterClick(chapter.audio_id);
            }
            ChapterSelectEvent event = new ChapterSelectEvent();
            event.id = chapter.audio_id;
            event.isFromClick = true;
            EventBus.getDefault().post(event);
        });
    }
}
