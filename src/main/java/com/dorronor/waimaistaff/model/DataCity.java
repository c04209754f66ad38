/*
 * One province of the city reply; each child pairs a city_id with its display name.
 */
package com.dorronor.waimaistaff.model;

import java.util.List;

public class DataCity {

    public String province_name;
    public List<ChildrenEntity> children;

    public static class ChildrenEntity {

        public String city_id;
        public String city_name;
    }
}
