/*
 * Shop title, address and phone, nested in Data for the order detail.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;

public class Shop implements Serializable {

    public String title;
    public String addr;
    public String phone;
}
