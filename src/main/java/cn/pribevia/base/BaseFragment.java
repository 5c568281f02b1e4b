/*
 * Base fragment whose root view swallows every touch, so taps on an overlaid fragment do not reach
 * views underneath.
 */
package cn.pribevia.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class  BaseFragment extends Fragment implements View.OnTouchListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        /**
         * 防止穿透的效果的作用，使下方的view失去作用
         */
        view.setOnTouchListener(this);
    }

    /**
     * Returning true marks each event as consumed, ACTION_DOWN included.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
