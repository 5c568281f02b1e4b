/*
 * Gives fastjson the full generic type BaseDataResponse<MusicCateInfoBean> for parsing the
 * category detail response.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.MusicCateInfoBean;
import cn.pribevia.net.result.BaseDataResponse;

import com.alibaba.fastjson.TypeReference;

class CateInfoTypeReference extends TypeReference<BaseDataResponse<MusicCateInfoBean>> {
  CateInfoTypeReference(CateInfoActivity activity) {
    super();
  }
}
