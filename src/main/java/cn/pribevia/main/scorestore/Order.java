/*
 * Holds one score-store order as string fields, with a single purchased item nested as Goods;
 * OrderAdapter reads status, score_total, order_id and the goods fields to fill each list row.
 */
package cn.pribevia.main.scorestore;

import java.io.Serializable;

public class Order implements Serializable {
    public String id;
    public String order_id;
    public String score_total;
    public String pay;
    public String status;
    public Goods order_goods;

    public class Goods implements Serializable{
        public String id;
        public String order_id;
        public String goods_id;
        public String goods_name;
        public String goods_thumb;
        public String buy_num;
        public String score;

        public Goods() {
        }
    }
}
