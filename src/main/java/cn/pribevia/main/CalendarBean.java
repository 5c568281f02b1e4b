/*
 * Plain data holder for one calendar day parsed from the server list, with every flag stored as a
 * string.
 */
package cn.pribevia.main;

public class CalendarBean {
    public String solar_day;
    public String lunar_day;
    public String solar_date;
    public String lunar_date;
    public String is_curr_day;
    public String is_curr_month;
    public String is_week;
    public String is_holiday;
    public String bo_day;
    public String bo_date;
    public String bo_jieri;
    public String bo_source;
}
