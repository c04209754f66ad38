/*
 * Reply of the city list: error, message and the provinces with their cities.
 */
package com.dorronor.waimaistaff.model;

import java.util.List;

public class CityResponse {

    public String error;
    public String message;
    public List<DataCity> data;
}
