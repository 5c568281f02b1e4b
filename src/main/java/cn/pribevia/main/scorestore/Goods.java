package cn.pribevia.main.scorestore;

/**
 * One entry in a goods list; price and counts stay the strings the server sends.
 */
public class Goods {
    public String id;
    //商品名称
    public String name;
    //封面
    public String thumb;
    //积分
    public String scoreprice;
    //已兑换数量
    public String usenum;

    public String stock;
}
