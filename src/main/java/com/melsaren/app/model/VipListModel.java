package com.melsaren.app.model;

import java.util.List;

public class VipListModel extends BaseModel {

    /**
     * Package list, null when absent. vip_type and month read 0 and cost 0.0 when a key is
     * missing; the sample's yearly package has month 12.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * pid : pro3
         * vip_type : 3
         * cost : 0.6
         * subject : 年会员
         * title : 年会员
         * subtitle : 年会员
         * month : 12
         */

        public String pid;
        public int vip_type;
        public double cost;
        public String subject;
        public String title;
        public String subtitle;
        public int month;
    }
}
