/*
 * Labelled tree node; showCity parses region.json into nested lists of these.
 */
package cn.pribevia.main.mine.address;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {
    public String label;
    public List<Region> children;
}
