/*
 * Shows full-screen pictures from drawable resource ids, one per page, in a horizontal
 * RecyclerView built in code. The "photos" intent extra supplies PicBean items, and each page's
 * ImageView is given that item's pic_res. PagerSnapHelper makes each swipe settle on one whole
 * page, and the view starts at the "position" extra. Tapping any picture closes the activity.
 */
package com.bratetra.basecomponet.showBigPhoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Pictures shown full screen, one page each, opened on the one at "position" of "photos"
 * (a list of PicBean); a tap closes it.
 */
public class PhotoDetailActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is absent; getItemCount then reports 0, so no page is ever
        // bound.
        List<PicBean> photos = (List<PicBean>) getIntent().getSerializableExtra("photos");
        RecyclerView pages = new RecyclerView(this);
        pages.setBackgroundColor(0xFF000000);
        pages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each page fills the RecyclerView, which together with the snap helper gives one
                // picture per screen.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(photos.get(position).pic_res);
            }

            @Override
            public int getItemCount() {
                return photos == null ? 0 : photos.size();
            }
        });
        // Defaults to 0, the first picture, when "position" is missing.
        pages.scrollToPosition(getIntent().getIntExtra("position", 0));
        setContentView(pages);
    }
}
