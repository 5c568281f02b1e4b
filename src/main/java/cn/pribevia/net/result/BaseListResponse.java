/*
 * Adds a typed list under data to the shared code and msg reply fields.
 */
package cn.pribevia.net.result;

import java.util.List;

/**
 * data 为列表的返回
 */
public class BaseListResponse<T> extends BaseResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
