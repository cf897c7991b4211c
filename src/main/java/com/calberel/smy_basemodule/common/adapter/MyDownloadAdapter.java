/*
 * Binds ScenicZip download entries to my_download rows, each with a progress bar, title, size,
 * status label, download icon and selection checkbox. Selection mode is turned on through
 * setCheck. In that mode a row tap toggles the item's checked flag and reports it through
 * ItemClickListener.isCHeck. Otherwise a row tap logs an analytics event and routes by obj_type,
 * either to a scenic, museum or guide screen or to a nested download list. For obj_type 97 bundles
 * the adapter counts the bundle's scenic ids whose ScenicZipDao record has status 5 and shows that
 * count as "done/total". positionMap links each bound scenic id to its row; setCheck and
 * setNewData clear it.
 */
package com.calberel.smy_basemodule.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.common.Constants;
import com.calberel.smy_basemodule.manager.scenic.MuseumManager;
import com.calberel.smy_basemodule.manager.scenic.ScenicInfoManager;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.ScenicDetailBean;
import com.bratetra.basecomponet.common.bean.ScenicDetailResponseBean;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownloadAdapter extends BaseQuickAdapter<ScenicZip, BaseViewHolder> {
    /**
     * Selection mode: shows the checkbox and makes a row tap toggle selection instead of
     * navigating.
     */
    boolean isCheck = false;
    /**
     * When this is 1, rows with status 5 ignore taps entirely, in selection mode and outside it.
     */
    int isChecksta = 0;
    Context context;
    Drawable drawableLeft;
    /**
     * convert only uses this flag to make the counter visible; a false value does not hide it.
     */
    boolean isShowDownloadingSize;
    /**
     * For obj_type 3 and 97, picks SingleTypeDownloadListActivity (true) or
     * TwoLevelDownloadActivity (false).
     */
    boolean isTwoLevel;
    /**
     * When true, setTipText gives items other than obj_type 1 a simple two-state label: downloaded
     * or not.
     */
    private boolean orderTypeList;

    public boolean isOrderTypeList() {
        return orderTypeList;
    }


    public void setOrderTypeList(boolean orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public interface ItemClickSaveServerDataListener {
        void onSave(ScenicZip scenicZip);
    }

    private ItemClickSaveServerDataListener itemClickSaveServerDataListener;

    public void setItemClickSaveServerDataListener(ItemClickSaveServerDataListener itemClickSaveServerDataListener) {
        this.itemClickSaveServerDataListener = itemClickSaveServerDataListener;
    }

    public void setShowDownloadingSize(boolean isShowDownloadingSize) {
        this.isShowDownloadingSize = isShowDownloadingSize;
    }

    public boolean isTwoLevel() {
        return isTwoLevel;
    }

    public void setTwoLevel(boolean twoLevel) {
        isTwoLevel = twoLevel;
    }

    /**
     * isDownload fires when the download icon of an unfinished row is tapped. isCHeck fires after
     * a row's checked flag is toggled in selection mode. Both receive the row position read at tap
     * time.
     */
    public interface ItemClickListener {
        void isDownload(int position, ScenicZip info);

        void isCHeck(int position, ScenicZip info);
    }

    private ItemClickListener mItemClickListener;

    /**
     * context must be an Activity, because routing casts it to Activity. The drawable is loaded
     * once and reused as the left icon of every downloaded label.
     */
    public MyDownloadAdapter(Context context, ItemClickListener itemClickListener) {
        super(R.layout.my_download);
        mItemClickListener = itemClickListener;
        this.context = context;
        drawableLeft = context.getResources().getDrawable(R.mipmap.icon_dowload);
    }

    /**
     * positionMap is cleared before the full redraw, because every visible row rebinds and puts
     * its entry back.
     */
    public void setCheck(boolean check, int sta) {
        isCheck = check;
        isChecksta = sta;
        positionMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps scenic id to adapter position. It holds only rows bound so far, and if two items share
     * an id, the one bound last wins.
     */
    public Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

    public void clearPositionMap() {
        positionMap.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicZip item) {
        if (isShowDownloadingSize) {
            helper.setVisible(R.id.downloadingSizeTv, true);
        }
        //景区个数显示
        helper.setText(R.id.scenicSizeTv, item.getScenic_num() + "个景区");
        // The scenic count is shown only for obj_type 1; every other type hides it.
        helper.setGone(R.id.scenicSizeTv, item.getObj_type() != 1);
        positionMap.put(item.getScenicId(), helper.getAdapterPosition());
        ConstraintLayout clt_parent = helper.getView(R.id.clt_parent);
        ImageView cb_qx = helper.getView(R.id.cb_qx);
        ImageView imgDowload = helper.getView(R.id.imgDownload);
        ProgressBar pb_donwload = helper.getView(R.id.pb_donwload);
        if (isCheck) {
            cb_qx.setVisibility(View.VISIBLE);
        } else {
            cb_qx.setVisibility(View.GONE);
        }
        // The lambda reads the position when the tap happens, not when the row is bound, so the
        // reported index stays right after rows move.
        clt_parent.setOnClickListener(view -> {
            if (item.getStatus() == 5 && isChecksta == 1) {
                return;
            }
            if (!isCheck) {
                clt_parent(item);
            } else {
                if (item.isChecked()) {
                    item.setIsChecked(false);
                } else {
                    item.setIsChecked(true);
                }
                mItemClickListener.isCHeck(helper.getAdapterPosition(), item);
                // Rebinds this row so the checkbox icon reflects the new checked state.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
        imgDowload.setOnClickListener(view -> {
            // Makes the counter visible and computes it on tap. For example, a bundle of 3 ids
            // with 2 records at status 5 shows "2/3".
            if (item.getObj_type() == 97 && item.getScenic_list() != null) {
                helper.setVisible(R.id.downloadingSizeTv, true);
                List<Integer> scenic_list = item.getScenic_list();
                int size = 0;
                for (Integer integer : scenic_list) {
                    ScenicZipInfo zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", integer);
                    if (zipInfo != null && zipInfo.getDownloadStatus() == 5) {
                        size++;
                    }
                }
                String str = size + "/" + scenic_list.size();
                helper.setText(R.id.downloadingSizeTv, str);
            }
            // Only forwarded while neither the status (5) nor the progress (100) marks the item
            // finished.
            if (item.getStatus() != 5 && item.getProgress() != 100) {
                mItemClickListener.isDownload(helper.getAdapterPosition(), item);
            }
        });
        // Casting the float progress truncates it, so 99.7 shows as 99.
        pb_donwload.setProgress((int) item.getProgress());
        helper.setText(R.id.tv_title, item.getScenicName());
        String s = DataUtil.bToMb(item.getZipSize(), "");
        // bToMb's result is shown as is when it contains "G"; otherwise "M" is appended.
        if (s.contains("G")) {
            helper.setText(R.id.tv_size, s);
        } else {
            helper.setText(R.id.tv_size, s + "M");
        }
        TextView tv_download = helper.getView(R.id.tv_download);
        // Checked rows get select2. Unchecked rows get select1 when the status is 4 and select3
        // for any other status.
        if (item.isChecked()) {
            cb_qx.setBackgroundResource(R.mipmap.icon_select2);
        } else if (item.getStatus() != 4) {
            cb_qx.setBackgroundResource(R.mipmap.icon_select3);
        } else {
            cb_qx.setBackgroundResource(R.mipmap.icon_select1);
        }
        setTipText(item.getStatus(), tv_download, item.getProgress(), item.getScenicId(), imgDowload, item.getObj_type(), item);
        // Visibility is first reset to visible and then hidden for status 5, because a recycled
        // row keeps its old visibility.
        pb_donwload.setVisibility(View.VISIBLE);
        if (item.getStatus() == 5) {
            pb_donwload.setVisibility(View.GONE);
        }
        // The download icon appears only for unfinished items of obj_type 1 or 97.
        if ((item.getStatus() != 5 && item.getObj_type() == 1) || (item.getObj_type() == 97 && item.getStatus() != 5)) {
            imgDowload.setVisibility(View.VISIBLE);
        } else {
            imgDowload.setVisibility(View.GONE);
        }

        // This runs whenever the counter is visible, whether the flag, an earlier icon tap or a
        // recycled view left it that way. It recounts on every bind.
        TextView downloadingSizeTv = helper.getView(R.id.downloadingSizeTv);
        if (downloadingSizeTv.getVisibility() == View.VISIBLE) {
            List<Integer> scenic_list = item.getScenic_list();
            if (scenic_list == null) {
                return;
            }
            int size = 0;
            for (Integer integer : scenic_list) {
                ScenicZipInfo zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", integer);
                if (zipInfo != null && zipInfo.getDownloadStatus() == 5) {
                    size++;
                }
            }
            String str = size + "/" + scenic_list.size();
            helper.setText(R.id.downloadingSizeTv, str);

            // When every id is finished, this overrides the label set by setTipText. It then hides
            // the counter and icon as INVISIBLE, which keeps their space. An empty list counts as
            // finished, since 0 equals 0.
            if (size == scenic_list.size()) {
                tv_download.setText("已下载");
                tv_download.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_download.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                downloadingSizeTv.setVisibility(View.INVISIBLE);
                imgDowload.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Records an analytics event "home_xz" with the item name, then routes by obj_type. Type 1
     * opens the package, type 2 always opens the single-type list, and types 3 and 97 depend on
     * isTwoLevel. Any other type does nothing. List screens are opened for a result with
     * DOWNLOAD_REQUEST_CODE.
     */
    private void clt_parent(ScenicZip info) {
        Map<String, String> map = new HashMap<>();
        map.put("xz_item_click", info.getScenicName() + "点击数");
        // 维度统计
        MobclickAgent.onEvent(context, "home_xz", map);
        int objType = info.getObj_type();
        switch (objType) {
            //景区包
            case 1:
                downloadScenicPackage(info);
                break;
            case 2:
                AppRouter.getInstance().build("/User/path/SingleTypeDownloadListActivity")
                        .withString(Constants.TWO_LEVEL_DOWNLOAD_TITLE, info.getScenicName())
                        .withInt(Constants.OBJ_TYPE, info.getObj_type())
                        .withString(Constants.PRODUCT_NO,info.getProduct_no())
                        .withInt(Constants.ORDER_ID,info.getOrder_id())
                        .navigation((Activity) context, Constants.DOWNLOAD_REQUEST_CODE);
                break;

            case 3:
            case 97:
                if (isTwoLevel){
                    AppRouter.getInstance().build("/User/path/SingleTypeDownloadListActivity")
                            .withString(Constants.TWO_LEVEL_DOWNLOAD_TITLE, info.getScenicName())
                            .withInt(Constants.OBJ_TYPE, info.getObj_type())
                            .withString(Constants.PRODUCT_NO,info.getProduct_no())
                            .withInt(Constants.ORDER_ID,info.getOrder_id())
                            .navigation((Activity) context, Constants.DOWNLOAD_REQUEST_CODE);
                }else {
                    AppRouter.getInstance().build("/User/path/TwoLevelDownloadActivity")
                            .withString(Constants.TWO_LEVEL_DOWNLOAD_TITLE, info.getScenicName())
                            .withInt(Constants.OBJ_TYPE, info.getObj_type())
                            .withString(Constants.PRODUCT_NO,info.getProduct_no())
                            .withInt(Constants.ORDER_ID,info.getOrder_id())
                            .navigation((Activity) context, Constants.DOWNLOAD_REQUEST_CODE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless FileUtil.checkFile accepts the id. It tries the steps in order: museum
     * detail when the cached detail has a museum POI result, then the guide list when cached guide
     * info exists, and otherwise scenic detail. An exception in one step is logged, and the method
     * falls through to the next step.
     */
    private void downloadScenicPackage(ScenicZip info) {

        if (FileUtil.checkFile(info.getScenicId())) {
            try {
                //去查询景区详情缓存
                MuseumManager sim = new MuseumManager((Activity) context, info.getScenicId());
                ScenicDetailResponseBean entity = sim.loadOfflineData(info.getScenicId());
                if (entity != null) {
                    //景区详情可以判断该景区是不是博物馆
                    ScenicDetailBean result = null;
                    // The long getter chain has its own try, so any missing link leaves result
                    // null and the museum route is skipped.
                    try {
                        result = entity.getResult().getScenic().getNew_scenic_info().getResult().getMuseum_detail_poi().getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        AppRouter.getInstance().build("/narration/path/MuseumDetailActivity").withString("id", info.getScenicId() + "").navigation(context);
                        return;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                //去查询景区详情缓存
                ScenicInfoManager sim = new ScenicInfoManager((Activity) context, info.getScenicId());
                ScenicDetailResponseBean entity = sim.loadOfflineData(info.getScenicId());
                //缓存中有导览信息则跳转导览列表
                if (entity != null && entity.getResult().getScenic().getGuider_scenic_info() != null) {
                    AppRouter.getInstance().build("/narration/path/ListGuideActivity").withString("id", info.getScenicId() + "").navigation(context);
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            //否则跳转景区详情
            AppRouter.getInstance().build("/narration/path/ScenicDetailActivity")
                    .withString("id", info.getScenicId()+"").navigation(context);
        }
    }

    /**
     * Text colour and drawable are reset first, because recycled rows keep the previous state.
     * Outside the order-list branch, status 2 with zero progress on obj_type 1 reads as waiting,
     * and status 2 otherwise reads as downloading. Statuses 3 and 0 read as paused. Any status
     * other than 0, 2, 3, 4 or 5 leaves the text from the previous bind.
     */
    private void setTipText(int status, TextView tv, float progress, int scenicId, ImageView im, int objType, ScenicZip info) {
        tv.setTextColor(context.getResources().getColor(R.color.color_99));
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (orderTypeList && objType != 1) {
            if (status == 5) {
                tv.setText("已下载");
                tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else {
                im.setImageResource(R.mipmap.icon_download);
                tv.setText("未下载");
            }
        } else {
            if (status == 4) {
                im.setImageResource(R.mipmap.icon_download);
                tv.setText("未下载");
            } else if (status == 2 && progress == 0 && objType == 1) {
                tv.setText("等待下载");
            } else if (status == 5) {
                tv.setText("已下载");
                tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if (status == 2) {
                im.setImageResource(R.mipmap.ic_user_download_pause);
                tv.setVisibility(View.VISIBLE);
                tv.setText("下载中");
            } else if (status == 3 || status == 0) {
                im.setImageResource(R.mipmap.icon_download);
                tv.setVisibility(View.VISIBLE);
                tv.setText("已暂停");
            }

        }

    }


    /**
     * Positions from the old list no longer apply, so the map is emptied before the new data
     * binds.
     */
    @Override
    public void setNewData(@Nullable List<ScenicZip> data) {
        positionMap.clear();
        super.setNewData(data);
    }

}
