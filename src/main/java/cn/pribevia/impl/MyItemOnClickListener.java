/*
 * Click callback carrying the clicked view, its position and a which value.
 */
package cn.pribevia.impl;

import android.view.View;

/**
 * RecyclerView 点击回调接口
 * cn.pribevia.impl
 *
 */
public interface MyItemOnClickListener {
    void onClickListener(View view, int position, int which);
}
