/*
 * Serializable address record, so screens can pass it whole through Intent extras.
 */
package cn.pribevia.main.mine.address;

import java.io.Serializable;

public class Address implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String region;
    public String address;
    public String status;
}
