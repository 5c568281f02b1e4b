/*
 * Adds a single typed data object to the shared code and msg fields.
 */
package cn.pribevia.net.result;

/**
 * data 为单个对象的返回
 */
public class BaseDataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
