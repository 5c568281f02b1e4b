/*
 * Carries the full type BaseListResponse of Banner so fastjson parses banner responses into Banner
 * objects.
 */
package cn.pribevia.main.app;

import cn.pribevia.net.result.BaseListResponse;

import com.alibaba.fastjson.TypeReference;

class AppBannerTypeReference extends TypeReference<BaseListResponse<cn.pribevia.main.app.Banner>> {
    /**
     * Constructs a type reference.
     */
    AppBannerTypeReference(AppFragment fragment) {

    }

}
