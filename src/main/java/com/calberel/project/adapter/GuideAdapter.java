/*
 * Supplies the pages of a guide ViewPager, one per entry in guideImg. Each page is inflated from
 * fragment_guide, shows guideImg[position] both through GlideWrapper as a GIF and as a looping
 * Lottie animation, and takes its title image from guideImg_title at the same index. Only the last
 * page shows the button, whose click calls back to OnListener.
 */
package com.calberel.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calberel.project.R;
import com.bratetra.basecomponet.imageload.GlideWrapper;

public class GuideAdapter extends PagerAdapter {
    private Context context;
    private int guideImg[];
    ImageView iv_title;
    /**
     * Indexed with the same position as guideImg, so it must hold at least getCount() entries or
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private int guideImg_title[];
    private OnListener onListener;

    public GuideAdapter(Context context, int guideImg[], int guideImg_title[], OnListener onListener) {

        this.context = context;
        this.guideImg = guideImg;
        this.guideImg_title = guideImg_title;
        this.onListener = onListener;

    }

    @Override
    public int getCount() {
        return guideImg.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    /**
     * Overwritten on every instantiateItem call, so these refer to the most recently built page,
     * not necessarily the one on screen.
     */
    private View btn;
    private ImageView imageView;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.fragment_guide, null);
        container.addView(view1);
        iv_title = view1.findViewById(R.id.iv_title);
        imageView = view1.findViewById(R.id.guide_img);
        btn = view1.findViewById(R.id.btn);
        // With three images, only position 2 gets a visible button.
        if (position == getCount() - 1) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        GlideWrapper.loadImageGIF(guideImg[position], imageView);
        btn.setOnClickListener(v -> onListener.onclick());
        LottieAnimationView animation_view = view1.findViewById(com.norritec.haihunhou.R.id.animation_view);
        animation_view.setRepeatCount(LottieDrawable.INFINITE);
        animation_view.setAnimation(guideImg[position]);
        animation_view.playAnimation();
        iv_title.setImageResource(guideImg_title[position]);
        return view1;
    }

    public interface OnListener {
        void onclick();
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((View) object);
    }
}
