/*
 * Plain data holder for a store category: its id, name and list of goods.
 */
package cn.pribevia.main.scorestore;

import java.util.List;

public class Cate {
    public String id;
    public String name;
    public List<Goods> goods;
}
