/*
 * Shows a list of GuiderBean items in a bottom sheet with a fixed-height content area, a close
 * button and a count label. Items and count arrive through the argument constructor, which also
 * saves them in the fragment arguments; after re-creation they are read back from those arguments
 * in onCreate. onViewCreated builds the RecyclerView adapter from items, and after that setItems
 * and notifyDataSetChanged can refresh it. EventBus registration spans from onCreate to onDestroy.
 */
package com.bratetra.course.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calberel.smy_basemodule.common.adapter.ShareJJAdapter;
import com.calberel.smy_comlibrary.event.MessageEvent;
import com.bratetra.basecomponet.common.bean.GuiderBean;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.course.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the constructor takes arguments directly. It also keeps them
 * in the fragment's arguments, which a sheet that the system re-creates reads back in onCreate.
 */
@SuppressLint("ValidFragment")
public class JJYDialogFragment extends BottomSheetDialogFragment {

    RecyclerView recyclerView;

    ShareJJAdapter adapter;
    int page = 1;
    View view;


    FragmentActivity activity;
    /**
     * This is null only after the no-arg constructor was used. onCreate treats that null as the
     * signal to restore items and count from the arguments.
     */
    public List<GuiderBean> items;
    public String count;

    LinearLayout ctl_parentzire;

    public JJYDialogFragment() {
    }

    public JJYDialogFragment(FragmentActivity activity, List<GuiderBean> items, String count) {
        this.activity = activity;
        this.items = items ;
        this.count=count;
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value.
        // A null items list throws NullPointerException here.
        arguments.putSerializable("items", new ArrayList<>(items));
        arguments.putString("count", count);
        setArguments(arguments);
    }

    public List<GuiderBean> getItems() {
        return items;
    }

    public void setItems(List<GuiderBean> items) {
        // Appends instead of replacing, so passing the next page keeps the earlier rows. Before
        // onViewCreated the adapter is null, so only the list changes.
        this.items.addAll(items);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }
    public void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置弹窗
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_jj, container, false);
        ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(a);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        page = 1;
        if (items == null) {
            activity = requireActivity();
            // requireArguments throws IllegalStateException when no arguments were set. The no-arg
            // constructor therefore only works when re-creating a sheet that was first built with
            // arguments.
            items = (List<GuiderBean>) requireArguments().getSerializable("items");
            count = requireArguments().getString("count");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the Material dialog's container around the content, and making it
        // transparent lets the layout's own background show. The dialog already exists by onStart.
        View bottomSheet = ((BottomSheetDialog) getDialog())
                .getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    /**
     * 动态设置弹窗高度
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.view = view;
        ctl_parentzire=view.findViewById(R.id.ctl_parentzire);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getScreenHeight() );
        ctl_parentzire.setLayoutParams(param1);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new ShareJJAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        ImageView img_close=view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            dismiss();
        });

        TextView tvcount=view.findViewById(R.id.tvcount);
        // With count "12" the label reads （共12个）; a null count is shown as the text null.
        tvcount.setText("（共"+count+"个）");
    }

    //屏幕高度除去顶部1/3高度再减100
    public static int getScreenHeight() {
        // Uses integer math: for a height of 2000 px the result is 2000 - 666 - 100 = 1234.
        return BaseApplicationOld.height-BaseApplicationOld.height/3-100;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int eventId = event.getEventId();

    }
}
