/*
 * Plain data holder for one goods detail response; numbers stay as strings and body becomes the
 * HTML description.
 */
package cn.pribevia.main.scorestore;

import java.util.List;

public class GoodsDetails {
    //图片轮播
    public List<String> pics;
    //商品名称
    public String name;
    //封面
    public String thumb;
    //积分
    public String scoreprice;
    //已兑换数量
    public String usenum;

    public String stock;
    //详情
    public String body;
}
