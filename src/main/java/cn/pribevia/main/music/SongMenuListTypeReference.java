/*
 * Fastjson type token for a BaseDataResponse wrapping a PageBean of MusicListBean, so parsing
 * keeps the element type; holds the SongMenuActivity given at construction.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicListBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class SongMenuListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicListBean>>> {

    final SongMenuActivity activity;

    SongMenuListTypeReference(SongMenuActivity activity) {
        this.activity = activity;
    }
}
