package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

/**
 * Keeps the full generic type so fastjson can build the nested page of songs.
 */
class SingerMusicActivity$1 extends TypeReference<BaseDataResponse<PageBean<MusicSingBean>>> {

    final SingerMusicActivity activity;

    SingerMusicActivity$1(SingerMusicActivity activity) {
        this.activity = activity;
    }
}
