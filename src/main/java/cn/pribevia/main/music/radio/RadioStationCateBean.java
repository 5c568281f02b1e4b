/*
 * Top level of a two-level radio tree: a category name and its child list of
 * RadioStationCate2Bean, each holding its own RadioBean list; nothing is copied or checked.
 */
package cn.pribevia.main.music.radio;

import java.util.List;

/**
 * Top radio category with its sub categories.
 */
public class RadioStationCateBean {
    private String name;
    private List<RadioStationCate2Bean> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RadioStationCate2Bean> getChild() {
        return child;
    }

    public void setChild(List<RadioStationCate2Bean> child) {
        this.child = child;
    }
}
