/*
 * Server payload for the store screen, holding its list of categories, which may be null.
 */
package cn.pribevia.main.scorestore;

import java.util.List;

public class Store {

    public List<Cate> cate;
}
