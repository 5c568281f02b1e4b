/*
 * Fastjson type token for a BaseDataResponse wrapping a PageBean of MusicAlbumBean, so parsing
 * keeps the element type; holds the SingerInfoActivity given at construction.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicAlbumBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class SingerAlbumListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicAlbumBean>>> {

    final SingerInfoActivity activity;

    SingerAlbumListTypeReference(SingerInfoActivity activity) {
        this.activity = activity;
    }
}
