/*
 * Serializable holder for a rider's payout account fields, nested in Data as account_info.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    public String account_name;
    public String account_title;
    public String account_number;
    public String account_value;
}
