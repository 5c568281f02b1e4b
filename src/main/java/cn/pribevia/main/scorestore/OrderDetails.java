/*
 * Holds one order's detail fields as strings, with the purchased item as a nested Goods and the
 * delivery address as a nested Address. OrderDetailsActivity fills its views from these, using
 * virtual_name and virtual_sn only for status 2 or 3.
 */
package cn.pribevia.main.scorestore;

import java.io.Serializable;

public class OrderDetails implements Serializable {
    public String id;
    public String order_id;
    public String score_total;
    public String status;
    public String paytime;
    public String virtual_name;
    public String virtual_sn;
    public Goods order_goods;
    public Address address_infos;

    public class Address implements Serializable {
        public String id;
        public String name;
        public String mobile;
        public String region;
        public String address;

        public Address() {
        }
    }

    public class Goods implements Serializable {
        public String id;
        public String goods_id;
        public String goods_name;
        public String goods_thumb;
        public String buy_num;
        public String score;

        public Goods() {
        }
    }
}
