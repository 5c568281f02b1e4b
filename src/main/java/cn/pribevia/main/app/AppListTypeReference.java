/*
 * Carries the full type BaseDataResponse of PageBean of AppBean so fastjson parses app list pages
 * into AppBean items.
 */
package cn.pribevia.main.app;

import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class AppListTypeReference extends TypeReference<BaseDataResponse<PageBean<AppBean>>> {
    /**
     * Constructs a type reference.
     */
    AppListTypeReference(AppFragment fragment) {

    }

}
