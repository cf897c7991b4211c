/*
 * Builds the list of scenic packages from the download records. Each "scenic" row of ScenicZipDao
 * becomes a ScenicZip carrying its id, name, version, size, status and percent. The whole list
 * then goes to the IGetZips listener along with the caller's tag. The context passed to the
 * constructor is not kept.
 */
package com.bratetra.basecomponet.download.core;

import android.content.Context;

import com.bratetra.basecomponet.download.bean.DownloadListBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import java.util.ArrayList;

/** Lists the scenic packages recorded on this device, whatever the user's orders say. */
public class SmdownloadManager {
    private IGetZips iGetZips;

    public SmdownloadManager(Context context) {
    }

    public interface IGetZips {
        void onZips(String tag, DownloadListBean bean);
    }

    public void setiGetZips(IGetZips iGetZips) {
        this.iGetZips = iGetZips;
    }

    /**
     * queryFile hands the rows to the lambda before it returns, so the list is complete by the
     * time onZips runs; with no listener set, the list is built and dropped.
     */
    public void getScenicDownloadList(String tag) {
        DownloadListBean bean = new DownloadListBean();
        bean.result = new ArrayList<>();
        ScenicZipDao.getInstance().queryFile("scenic", list -> {
            for (ScenicZipInfo info : list) {
                ScenicZip zip = new ScenicZip();
                zip.setScenicId(info.scenicId);
                zip.setScenicName(info.scenicName);
                zip.setVersionId(info.versionId);
                zip.setZipSize(info.originalFileLength);
                zip.setStatus(info.downloadStatus);
                zip.setProgress(info.progress);
                zip.setObj_type(1);
                bean.result.add(zip);
            }
        });
        if (iGetZips != null) {
            iGetZips.onZips(tag, bean);
        }
    }
}
