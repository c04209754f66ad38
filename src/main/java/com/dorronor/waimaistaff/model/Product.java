/*
 * One basket of an order: a basket title and the products in it, each with name, number and old
 * price as strings. Data.products lists the baskets.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    public String basket_title;
    public List<ProductBean> product;

    public String getBasket_title() {
        return basket_title;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {

        public String product_name;
        public String product_number;
        public String product_oldprices;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getProduct_oldprices() {
            return product_oldprices;
        }

        @Override
        public String toString() {
            // Prints all three fields, with null ones as "null", e.g.
            // ProductBean{product_name=Tea, product_number=2, product_oldprices=null}.
            return "ProductBean{product_name=" + product_name + ", product_number=" + product_number
                    + ", product_oldprices=" + product_oldprices + "}";
        }
    }
}
