package com.calberel.smy_basemodule.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments with a ViewBinding layout and a view model, the sister of BaseActivityEx:
 * getBinding, getViewModel, initView, then initData (at once, or when the fragment first resumes
 * in lazy mode).
 */
public abstract class BaseFragmentEx<T extends ViewBinding, M extends BaseViewModel> extends Fragment {
    protected T binding;
    protected M viewModel;
    protected Context mContext;
    /** The last value given to onHiddenChanged. */
    public boolean getHidden;
    private boolean dataLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel();
        initView();
        if (isEventBusOn() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataLoaded = false;
        if (!lazy() && !isLazyMode()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getHidden = hidden;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    protected abstract T getBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract M getViewModel();

    protected void initView() {
    }

    public void initData() {
    }

    protected boolean isEventBusOn() {
        return false;
    }

    /** Loads the data when the fragment first shows, not when its view is made. */
    protected boolean lazy() {
        return false;
    }

    /** The same as {@link #lazy()}. */
    protected boolean isLazyMode() {
        return false;
    }
}
