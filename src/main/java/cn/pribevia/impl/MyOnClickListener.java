/*
 * Click callback carrying the clicked view and its adapter position.
 */
package cn.pribevia.impl;

import android.view.View;

/**
 * RecyclerView 点击回调接口
 * cn.pribevia.impl
 *
 */
public interface MyOnClickListener {
    void onClickListener(View view, int position);
}
