/*
 * Fastjson type token for a BaseDataResponse wrapping one SingerBean, so parsing keeps the type;
 * holds the SingerInfoActivity passed in.
 */
package cn.pribevia.main.music;

import cn.pribevia.main.music.bean.SingerBean;
import cn.pribevia.net.result.BaseDataResponse;

import com.alibaba.fastjson.TypeReference;

class SingerTypeReference extends TypeReference<BaseDataResponse<SingerBean>> {

    final SingerInfoActivity activity;

    SingerTypeReference(SingerInfoActivity activity) {
        this.activity = activity;
    }
}
