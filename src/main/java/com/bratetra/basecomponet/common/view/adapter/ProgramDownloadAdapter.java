/*
 * Binds each programme row from its bean: the title, the check icon chosen by isCheck, and a
 * status label chosen from the numeric downloadStatus.
 */
package com.bratetra.basecomponet.common.view.adapter;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * An album's programmes to download: the check box, the title and the download state.
 */
public class ProgramDownloadAdapter extends BaseQuickAdapter<FmAudioItemBean, BaseViewHolder> {

    public ProgramDownloadAdapter() {
        super(R.layout.item_program_download);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmAudioItemBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setImageResource(R.id.iv_check, item.isCheck ? R.mipmap.icon_select2 : R.mipmap.icon_select1);
        // Only state 4 shows the check box.
        helper.setVisible(R.id.iv_check, item.downloadStatus == 4);
        String status;
        switch (item.downloadStatus) {
            case 5: status = "已下载"; break;
            // Progress is cast to int, which truncates it; for example, 42.9 shows "下载中 42%".
            case 2: status = "下载中 " + (int) item.downloadProcess + "%"; break;
            case 0:
            case 3: status = "已暂停"; break;
            case 7: status = "下载失败"; break;
            // Every code not listed above, 4 included, reads 未下载.
            default: status = "未下载";
        }
        helper.setText(R.id.tv_status, status);
    }
}
