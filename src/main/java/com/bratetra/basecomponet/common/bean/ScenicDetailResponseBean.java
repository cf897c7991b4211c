package com.bratetra.basecomponet.common.bean;

import java.util.List;

/**
 * A scenic spot's detail answer as an offline package keeps it ("detail.json"): a museum's points
 * under new_scenic_info, a guided scenic's guide info under guider_scenic_info, else the scenic
 * (scenic_info) and its narration points (spots).
 */
public class ScenicDetailResponseBean {
    private Result result;

    public Result getResult() { return result; }

    public static class Result {
        private Scenic scenic;

        public Scenic getScenic() { return scenic; }
    }

    public static class Scenic {
        private NewScenicInfo new_scenic_info;
        private Object guider_scenic_info;
        private ScenicDetailBean scenic_info;
        private List<BroadCastPointBean> spots;

        public NewScenicInfo getNew_scenic_info() { return new_scenic_info; }
        public Object getGuider_scenic_info() { return guider_scenic_info; }
        public ScenicDetailBean getScenic_info() { return scenic_info; }
        public List<BroadCastPointBean> getSpots() { return spots; }
    }

    public static class NewScenicInfo {
        private NewScenicResult result;

        public NewScenicResult getResult() { return result; }
    }

    public static class NewScenicResult {
        private MuseumDetailPoi museum_detail_poi;

        public MuseumDetailPoi getMuseum_detail_poi() { return museum_detail_poi; }
    }

    public static class MuseumDetailPoi {
        private ScenicDetailBean result;

        public ScenicDetailBean getResult() { return result; }
    }
}
