/*
 * Fastjson type token for a BaseDataResponse wrapping a PageBean of MusicVideoBean, so parsing
 * keeps the element type; holds the SingerInfoActivity given at construction.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class SingerVideoListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicVideoBean>>> {

    final SingerInfoActivity activity;

    SingerVideoListTypeReference(SingerInfoActivity activity) {
        this.activity = activity;
    }
}
