/*
 * Base for screens with a shared title bar. onCreate replaces the content area with a vertical
 * LinearLayout holding the title layout above the subclass layout, binds the title views, applies
 * status bar settings and then hands off to initView. The four title buttons all route through
 * onClick to overridable hooks, and the setters show a title element only when a subclass fills
 * it. The back key goes through the same left-image hook, so overriding onClickILeft changes both.
 */
package cn.pribevia.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.ScreenUtils;

import com.gyf.immersionbar.ImmersionBar;

/**
 * ui 标题布局基类
 */
public abstract class BaseTitleActivity extends BaseActivity {
    @BindView(R.id.ibtn_base_left)
    ImageView ibtn_left;//左侧图片按钮
    @BindView(R.id.ibtn_base_right)
    ImageView ibtn_right;//右侧图片按钮
    @BindView(R.id.tv_base_left)
    TextView tv_left;//左侧文字按钮
    @BindView(R.id.tv_base_right)
    TextView tv_right;//右侧文字按钮
    @BindView(R.id.tv_base_title)
    TextView tv_title;//标题

    @BindView(R.id.layout_top)
    LinearLayout layout_top;//顶部父布局
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;

    private ImmersionBar immersionBar;

    private ViewGroup viewGroup;
    private LinearLayout linearLayout;

    /**
     * Must be a layout resource; it is inflated directly under the title layout inside the same
     * vertical LinearLayout.
     */
    protected abstract int getLayoutResId();//标题布局下方布局id
    protected abstract void initView(Bundle savedInstanceState);//标题布局下方布局页面的控件初始化

    /**
     * 左侧图片按钮，默认结束当前页面
     */
    public void onClickILeft() {
        // Both the left image button and the back key reach this method.
        AppUtils.finishActivity(this);
    }

    /**
     * 可选的 右侧
     */
    public void onClickIRight() {
    }

    /**
     * 可选的 左侧
     */
    public void onClickLeft() {
    }

    /**
     * 可选的 右侧
     */
    public void onClickRight() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the loading dialog exists and the PlayService bind has
        // started before the layout is built.
        super.onCreate(savedInstanceState);
        viewGroup = findViewById(android.R.id.content);
        viewGroup.removeAllViews();//清空 不清空下方内容布局会在父布局最上方
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // setContentView is not used; the layouts are attached to this LinearLayout inside the
        // content frame instead.
        viewGroup.addView(linearLayout);
        /*将标题布局与页面布局通过线性布局在viewgroup内填充*/
        LayoutInflater.from(this).inflate(R.layout.activity_base, linearLayout, true);
        // Order matters: activity_base is inflated first, so the title sits above the page layout.
        LayoutInflater.from(this).inflate(getLayoutResId(), linearLayout, true);
        // Binding must follow both inflations, because the views are looked up from the window's
        // decor view and binding fails on any title id not yet present.
        ButterKnife.bind(this);//返回解绑的对象 unbinder
        MyApplication.addActivities(this);
        //沉浸式
        immersionBar = ImmersionBar.with(this);
        // Content is drawn under the status bar, with dark status bar icons by default;
        // setStatusBarFont can switch them later.
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // Because nothing is fitted to system windows, this top padding is what keeps the title
        // out from under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);//高度为状态栏高度
        // initView runs last, once the title views are bound and the bar is styled, so subclasses
        // can call the setters from it.
        initView(savedInstanceState);
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.ibtn_base_left, R.id.ibtn_base_right, R.id.tv_base_left, R.id.tv_base_right})
    public void onClick(View view) {
        // Clicks arrive only from the four ids in the annotation; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.ibtn_base_left:
                onClickILeft();
                break;
            case R.id.ibtn_base_right:
                onClickIRight();
                break;
            case R.id.tv_base_left:
                onClickLeft();
                break;
            case R.id.tv_base_right:
                onClickRight();
                break;
        }
    }

    /**
     * 设置沉浸式文字颜色
     */
    public void setStatusBarFont(boolean black){
        // Both branches re-run init with the onCreate settings, changing only the font flag and
        // the Flyme color: true gives dark icons for light bars, false light icons for dark bars.
        // Must run after onCreate, which creates immersionBar.
        if (black) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(android.R.color.black)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }else {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .flymeOSStatusBarFontColor(android.R.color.white)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    /**
     * 设置背景色
     */
    public void setBg(int rid) {
        // rid must be a color resource id; a raw ARGB value such as 0xFFFFFFFF is not a resource,
        // and the lookup throws.
        layout_top.setBackgroundColor(ContextCompat.getColor(this, rid));
    }

    /**
     * 设置背景
     */
    public void setBg(String str) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else.
        layout_top.setBackgroundColor(Color.parseColor(str));
    }

    /**
     * 设置背景图片
     */
    public void setBgDrawable(int rid) {
        // Unlike setBg, this takes a drawable resource and replaces the whole background.
        layout_top.setBackgroundResource(rid);
    }


    /**
     * 设置标题文字
     */
    public void setOnTitle(String title) {
        // Concatenating with "" turns a null title into the text "null" rather than clearing it.
        tv_title.setText(title + "");
        layout_title.setVisibility(View.VISIBLE); //只要设置标题，就能显示出头部
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文字(resource资源id的方法)
     */
    public void setOnTitle(String title, int titleColor) {
        // titleColor is a color resource id, resolved the same way as in setBg(int).
        tv_title.setText(title + "");
        tv_title.setTextColor(ContextCompat.getColor(this, titleColor));
        layout_title.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文字(String字符的方法)
     */
    public void setOnTitle(String title, String titleColor) {
        tv_title.setText(title + "");
        // Same color string format as setBg(String); an invalid string throws before the bar is
        // made visible.
        tv_title.setTextColor(Color.parseColor(titleColor));
        layout_title.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧图片
     */
    public void setIBtnLeft(int rid) {
        // Each left or right setter also makes its element visible; none of the setters hide it
        // again.
        ibtn_left.setVisibility(View.VISIBLE);
        ibtn_left.setImageResource(rid);
    }

    /**
     * 设置右侧图片
     */
    public void setIBtnRight(int rid) {
        ibtn_right.setVisibility(View.VISIBLE);
        ibtn_right.setImageResource(rid);
    }

    /**
     * 设置左侧文字
     */
    public void setLeft(String str) {
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(str + "");
    }

    /**
     * 设置左侧文字(resource资源id的方法)
     */
    public void setLeft(String str, int rid) {
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(str + "");
        tv_left.setTextColor(ContextCompat.getColor(this, rid));
    }

    /**
     * 设置左侧文字(String字符的方法)
     */
    public void setLeft(String str, String strColor) {
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(str + "");
        tv_left.setTextColor(Color.parseColor(strColor));
    }

    /**
     * 设置右侧文字
     */
    public void setRight(String str) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(str + "");
    }

    /**
     * 设置右侧文字(resource资源id的方法)
     */
    public void setRight(String str, int rid) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(str + "");
        tv_right.setTextColor(ContextCompat.getColor(this, rid));
    }

    /**
     * 设置右侧文字(String字符的方法)
     */
    public void setRight(String str, String strColor) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(str + "");
        tv_right.setTextColor(Color.parseColor(strColor));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first calls onClickILeft, then still passes the event on to the default
            // handling.
            onClickILeft();
        }
        return super.onKeyDown(keyCode, event);
    }

}
