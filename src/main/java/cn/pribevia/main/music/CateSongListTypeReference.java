/*
 * Gives fastjson the nested generic type BaseDataResponse<PageBean<MusicSingBean>> so that
 * getMusic can parse a page of songs.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.TypeReference;

class CateSongListTypeReference extends TypeReference<BaseDataResponse<PageBean<MusicSingBean>>> {
  CateSongListTypeReference(CateInfoActivity activity) {
    super();
  }
}
