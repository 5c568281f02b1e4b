/*
 * Pairs a sub category name with its list of RadioBean stations, stored and returned as given;
 * both are null until set.
 */
package cn.pribevia.main.music.radio;

import java.util.List;

/**
 * Radio sub category with its stations.
 */
public class RadioStationCate2Bean {
    private String name;
    private List<RadioBean> audio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RadioBean> getAudio() {
        return audio;
    }

    public void setAudio(List<RadioBean> audio) {
        this.audio = audio;
    }
}
