/*
 * One page of a paged list; it stands alone rather than extending BaseResponse.
 */
package cn.pribevia.net.result;

import java.util.List;

/**
 * 分页数据：total 总条数，last_page 最后一页的页码，data 当前页的列表
 */
public class PageBean<T> {

    /**
     * Both counts stay 0 until set.
     */
    private int total;
    /**
     * Comparing a requested page number with last_page can show whether further pages remain.
     */
    private int last_page;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
