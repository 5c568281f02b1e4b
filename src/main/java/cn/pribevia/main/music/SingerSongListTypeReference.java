/*
 * Fastjson type token for a BaseDataResponse wrapping a PageBean of MusicSingBean, so parsing
 * keeps the element type; holds the SingerInfoActivity given at construction.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class SingerSongListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicSingBean>>> {

    final SingerInfoActivity activity;

    SingerSongListTypeReference(SingerInfoActivity activity) {
        this.activity = activity;
    }
}
