/*
 * A single flat row type serves every list, so each reply fills only its own group of fields and
 * the rest stay null or 0. Being Serializable, a row can be passed in an Intent.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One row of any list reply: orders, route points, messages, comments, withdrawals, banks, skills. */
public class Items implements Serializable {

    // orders
    public String order_id;
    public String type;
    public String from;
    public String order_status;
    public String order_status_label;
    public String staff_id;
    public String aide_order_status;
    public String cui_time;
    public String paidan_intro;
    public String is_paidan;
    /** Deadline in Unix seconds. */
    public String paidan_ltime;
    public String pei_time_label;
    public String staff_amount;
    public String pei_type;
    public String online_pay;
    public String day_num;
    public String day_num_label;
    /**
     * overtime is an int, so a row without it reads 0.
     */
    public int overtime;
    public String shop_name;
    public String phone;
    public String juli_qidian;
    public String juli_zhongdian;
    public String o_addr;
    public String addr;
    public String house;
    public String contact;
    public String mobile;
    public String o_contact;
    public String o_mobile;
    public double o_lat;
    public double o_lng;
    public double lat;
    public double lng;

    // skills, banks
    public String cate_id;
    /**
     * title is what ChooseBankItemAdapter shows for a bank row.
     */
    public String title;
    public String is_selected;
    public String title_value;

    // messages, comments
    public String msg_id;
    public String is_read;
    public String content;
    public String dateline;
    /**
     * An ArrayList, matching OrderDetailPicAdapter.setData, so comment photos can feed the grid
     * directly.
     */
    public ArrayList<String> photos;
    public String reply;
    public String reply_time;
    public String member_face;
    public String member_name;
    public String score;
    public String comment_id;

    // withdrawals
    public String status;
    public String reason;
    /**
     * Here account_info is a plain string, unlike Data.account_info, which is an AccountInfo
     * object.
     */
    public String account_info;
    public String money;
}
