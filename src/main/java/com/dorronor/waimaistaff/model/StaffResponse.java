/*
 * Common reply envelope; callers treat error "0" as success and show message otherwise.
 */
package com.dorronor.waimaistaff.model;

public class StaffResponse {

    public String error;
    public String message;
    public Data data;
}
