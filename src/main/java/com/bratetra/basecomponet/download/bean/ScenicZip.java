/*
 * Plain data holder with a getter and setter for each field, some names in camel case and some in
 * snake_case as they stand; DownloadService reads its id, name, host, path, size and version to
 * fetch a package, and its progress when pausing.
 */
package com.bratetra.basecomponet.download.bean;

import java.util.List;

/**
 * A row of the download lists: one offline scenic package (obj_type 1) or a bundle of them
 * (obj_type 2, 3, 97 with scenic_list), with its local download status and progress in percent.
 */
public class ScenicZip {
    /**
     * Boxed, but DownloadService unboxes it into an int, so a null id throws NullPointerException
     * there.
     */
    private Integer scenicId;
    private String scenicName;
    /**
     * DownloadService joins this value and dataUrl with nothing between them to form the download
     * URL, so any '/' between them has to be part of one of the two values.
     */
    private String zpiHttpsHost;
    private String dataUrl;
    /**
     * Expected size in bytes; DownloadService uses it for the first progress event and as the
     * saved total when a fetch fails before the server's length is known.
     */
    private long zipSize;
    /**
     * Saved with every record of this package and of any other package its zip unpacks.
     */
    private String versionId;
    private int order_id;
    private String obj_id;
    private int obj_type;
    private String product_no;
    private String valid_start_date;
    private String valid_end_date;
    private int scenic_num;
    private int map_type;
    private List<Integer> scenic_list;
    private int status;
    /**
     * pauseScenicZipForCity posts this stored percent as the paused progress, so it only reflects
     * the file as far as this field has been kept up to date.
     */
    private float progress;
    private boolean isChecked;

    public Integer getScenicId() { return scenicId; }
    public void setScenicId(Integer scenicId) { this.scenicId = scenicId; }
    public String getScenicName() { return scenicName; }
    public void setScenicName(String scenicName) { this.scenicName = scenicName; }
    public String getZpiHttpsHost() { return zpiHttpsHost; }
    public void setZpiHttpsHost(String zpiHttpsHost) { this.zpiHttpsHost = zpiHttpsHost; }
    public String getDataUrl() { return dataUrl; }
    public void setDataUrl(String dataUrl) { this.dataUrl = dataUrl; }
    public long getZipSize() { return zipSize; }
    public void setZipSize(long zipSize) { this.zipSize = zipSize; }
    public String getVersionId() { return versionId; }
    public void setVersionId(String versionId) { this.versionId = versionId; }
    public int getOrder_id() { return order_id; }
    public void setOrder_id(int order_id) { this.order_id = order_id; }
    public String getObj_id() { return obj_id; }
    public void setObj_id(String obj_id) { this.obj_id = obj_id; }
    public int getObj_type() { return obj_type; }
    public void setObj_type(int obj_type) { this.obj_type = obj_type; }
    public String getProduct_no() { return product_no; }
    public void setProduct_no(String product_no) { this.product_no = product_no; }
    public String getValid_start_date() { return valid_start_date; }
    public void setValid_start_date(String valid_start_date) { this.valid_start_date = valid_start_date; }
    public String getValid_end_date() { return valid_end_date; }
    public void setValid_end_date(String valid_end_date) { this.valid_end_date = valid_end_date; }
    public int getScenic_num() { return scenic_num; }
    public void setScenic_num(int scenic_num) { this.scenic_num = scenic_num; }
    public int getMap_type() { return map_type; }
    public void setMap_type(int map_type) { this.map_type = map_type; }
    public List<Integer> getScenic_list() { return scenic_list; }
    public void setScenic_list(List<Integer> scenic_list) { this.scenic_list = scenic_list; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public boolean isChecked() { return isChecked; }
    /**
     * The setter is named setIsChecked while the getter is isChecked, which matters to any code
     * that pairs them by name.
     */
    public void setIsChecked(boolean checked) { isChecked = checked; }
}
