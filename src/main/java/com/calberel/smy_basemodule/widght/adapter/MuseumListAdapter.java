/*
 * Builds each row in code as a horizontal line of round cover, name and action label, and reports
 * taps through EventBus rather than callbacks. Every row posts MuseamItemClickEvent with the
 * current index. The label shows the state of the venue's offline package only when index is 1 and
 * is_kudan_available is "1". That package record is stored in ScenicZipDao under "kudan" and the
 * venue id. setBeans replaces the list and the index together and redraws every row.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.MuseumBean;
import com.bratetra.basecomponet.common.eventbean.DeleteExhibitEvent;
import com.bratetra.basecomponet.common.eventbean.MuseamItemClickEvent;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The venue chooser of the AI screen. A tap posts MuseamItemClickEvent with the list's index (1 the
 * AR list, 2 a code or picture list). On the AR list each venue shows its offline package: "下载"
 * starts the download, "删除" (once downloaded) posts DeleteExhibitEvent.
 */
public class MuseumListAdapter extends RecyclerView.Adapter<MuseumListAdapter.Holder> {
    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before setBeans; setBeans then keeps the caller's list
     * object itself.
     */
    private List<MuseumBean> beans = new ArrayList<>();
    private int index;

    public MuseumListAdapter(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setBeans(List<MuseumBean> beans, int index) {
        this.beans = beans;
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare LinearLayout, horizontal by default; Holder adds the children and layout params.
        return new Holder(new LinearLayout(activity));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MuseumBean bean = beans.get(position);
        ImageLoader.getInstance().displayImage(bean.getIntro_pic_id(), holder.cover, DisplayImageOption.getCircleImageOptions());
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new MuseamItemClickEvent(index, bean)));
        // Reset on every bind because holders are reused. Without this, a row with no offline
        // package would keep the text and click of the row it last showed.
        holder.action.setText("");
        holder.action.setOnClickListener(null);
        if (index == 1 && "1".equals(bean.getIs_kudan_available())) {
            // getId is a string and must parse as an int, because the package record is looked up
            // by a numeric id.
            ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate("kudan", Integer.parseInt(bean.getId()));
            // The order of checks matters. A finished download (progress 100) offers delete. A
            // running one (downloadStatus 2) shows 下载中 with no click. Anything else, including no
            // record at all, offers download.
            if (info != null && info.getProgress() == 100) {
                holder.action.setText("删除");
                holder.action.setOnClickListener(v -> EventBus.getDefault().post(new DeleteExhibitEvent(bean)));
            } else if (info != null && info.downloadStatus == 2) {
                holder.action.setText("下载中");
            } else {
                holder.action.setText("下载");
                holder.action.setOnClickListener(v -> {
                    SmdownloadService.downloadAr(bean);
                    // Rebinding right after starting the download makes the row read its record
                    // from ScenicZipDao again.
                    notifyItemChanged(holder.getAdapterPosition());
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView action;

        Holder(LinearLayout row) {
            super(row);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(20, 20, 20, 20);
            cover = new ImageView(row.getContext());
            name = new TextView(row.getContext());
            action = new TextView(row.getContext());
            action.setPadding(30, 0, 0, 0);
            // The 60 by 60 cover size and the paddings are raw pixels, as LayoutParams and
            // setPadding take them.
            row.addView(cover, new LinearLayout.LayoutParams(60, 60));
            // Width 0 with weight 1 lets the name take all the space left between the cover and
            // the action label.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(action);
        }
    }
}
