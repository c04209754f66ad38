/*
 * A single flat class serves every kind of reply, so for any one reply most fields stay null, or 0
 * for the numeric ones.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The "data" object of every reply; the profile is kept in Hawk under "user". */
public class Data implements Serializable {

    // login, profile
    public String token;
    public String from;
    public String sms_code;
    public String face;
    public String name;
    public String mobile;
    public String intro;
    public String sex;
    public String status;
    /**
     * Verify, Group and AccountInfo are Serializable too, so the whole object stays Serializable
     * with its nested parts.
     */
    public Verify verify;
    public Group group;
    public AccountInfo account_info;

    // update check
    public String apk_staff_version;
    public String apk_staff_force_update;
    public String apk_staff_download;
    public String apk_staff_intro;

    // lists
    public List<Items> items;
    /**
     * total_count is a string like the other counters; count_obj holds the three waiting counts of
     * CountObj.
     */
    public String total_count;
    public CountObj count_obj;

    // statistics
    public String today_save;
    public String week_save;
    public String month_save;
    public String total_save;
    public Chart week_detail;
    public Chart month_detail;
    public String today_orders;
    public String week_orders;
    public String month_orders;
    public String total_orders;
    public Chart week_arr;
    public Chart month_arr;

    // order detail
    public String order_id;
    public String is_forced;
    public String order_status;
    public String order_status_label;
    public String aide_order_status;
    public String staff_id;
    public String type;
    public String day_num;
    public String yuji_price;
    public String pei_time_label;
    public String staff_amount;
    public String pei_amount;
    public String paidan_intro;
    public String pei_type;
    public String online_pay;
    public String daishou_money;
    public String cui_time;
    /**
     * overtime is the only int among the order fields, so a reply without it reads 0.
     */
    public int overtime;
    public String overtime_label;
    public String contact;
    public String addr;
    public String house;
    public String o_addr;
    public String o_contact;
    public String o_mobile;
    public String juli_qidian;
    public String juli_zhongdian;
    /**
     * o_lat/o_lng and lat/lng are the order's two points; as doubles they read 0.0 when the reply
     * lacks them.
     */
    public double o_lat;
    public double o_lng;
    public double lat;
    public double lng;
    /** Unix seconds. */
    public String dateline;
    public List<String> product;
    /**
     * photos is an ArrayList, the type OrderDetailPicAdapter.setData takes.
     */
    public ArrayList<String> photos;
    public String log_link;
    public List<Product> products;
    public Shop shop;

    // comment
    public String member_name;
    public String member_face;
    public String content;
    public String score;

    public static class Group implements Serializable {
        public String group_name;
    }

    public static class CountObj implements Serializable {
        public String wait_qiang;
        public String wait_pei;
        public String wait_complete;

        public String getWait_qiang() {
            return wait_qiang;
        }

        public String getWait_pei() {
            return wait_pei;
        }

        public String getWait_complete() {
            return wait_complete;
        }
    }

    /** Chart series: key holds dates "yyyy-MM-dd", value the numbers. */
    public static class Chart implements Serializable {
        /**
         * key and value are parallel lists: value.get(i) belongs to the date key.get(i).
         */
        public List<String> key;
        public List<String> value;
    }
}
