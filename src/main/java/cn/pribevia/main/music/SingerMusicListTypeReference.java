/*
 * Fastjson type token for a BaseDataResponse wrapping a PageBean of MusicSingBean, so parsing
 * keeps the element type; holds the SingerMusicActivity given at construction.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class SingerMusicListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicSingBean>>> {

    final SingerMusicActivity activity;

    SingerMusicListTypeReference(SingerMusicActivity activity) {
        this.activity = activity;
    }
}
