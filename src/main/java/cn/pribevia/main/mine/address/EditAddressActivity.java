/*
 * Lets the user enter a new delivery address, or change or delete an existing one, and sends the
 * form to the server. initView reads the "type" extra to choose a mode. Add mode shows tv_save;
 * edit mode shows layout_edit and fills the fields from the passed Address. Both save buttons run
 * the same four empty-field checks before calling addAddress or editAddress. del, editAddress and
 * addAddress each show a dialog while the request runs, and on success post to "refresh_address"
 * on LiveEventBus and close the screen. showCity builds a three-wheel province, city and district
 * picker from the region.json asset tree of Region nodes and writes the joined choice into
 * tv_city, which is later sent as "region".
 */
package cn.pribevia.main.mine.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.weight.wheelview.ArrayWheelAdapter;
import cn.pribevia.weight.wheelview.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 添加 编辑 收货地址
 *
 */
public class EditAddressActivity extends BaseTitleActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.layout_edit)
    LinearLayout layout_edit;
    @BindView(R.id.tv_save)
    TextView tv_save;

    private Activity activity;
    /**
     * Read once in initView; any value other than 0 is treated as edit mode, and edit mode needs
     * address to be present.
     */
    private int type;//0=新增 1=编辑
    /**
     * Starts true, so a new address is marked default unless the user flips it. In edit mode it is
     * overwritten from address.status, and the toggle icon flips it before it is sent as status 1
     * or 0.
     */
    private boolean isDefault = true;//默认地址
    /**
     * Labels shown on the three wheels. The confirm handler indexes them with the wheel positions,
     * so they must be rebuilt whenever a higher-level wheel changes.
     */
    private String[] provinces, cities, districts;
    /**
     * Whole text of region.json, reset before each read.
     */
    private String areaStr;
    /**
     * Parsed province tree; cleared at the start of each showCity call so reopening the picker
     * does not append a second copy.
     */
    private List<Region> regions = new ArrayList<>();
    /**
     * Set only in edit mode; its id is what editAddress and del send to the server.
     */
    private Address address;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        // Defaults to 0, so a launch without the extra opens in add mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setOnTitle(getResources().getString(R.string.add_address1));
            tv_save.setVisibility(View.VISIBLE);
            layout_edit.setVisibility(View.GONE);
        } else {
            setOnTitle(getResources().getString(R.string.edit_address));
            tv_save.setVisibility(View.GONE);
            layout_edit.setVisibility(View.VISIBLE);
            // Edit mode needs the caller to pass an Address under the "address" extra; each field
            // below falls back to an empty string when the stored value is empty.
            address = (Address) getIntent().getSerializableExtra("address");
            et_name.setText(TextUtils.isEmpty(address.name) ? "" : address.name);
            // Puts the cursor after the prefilled name instead of at the start.
            et_name.setSelection(et_name.getText().toString().length());
            et_mobile.setText(TextUtils.isEmpty(address.mobile) ? "" : address.mobile);
            et_address.setText(TextUtils.isEmpty(address.address) ? "" : address.address);
            tv_city.setText(TextUtils.isEmpty(address.region) ? "" : address.region);
            String isDefault0 = TextUtils.isEmpty(address.status) ? "" : address.status;
            // Only a status of exactly "1" marks the address as default; any other value,
            // including an empty one, clears the toggle.
            if (isDefault0.equals("1")) {
                isDefault = true;
                iv_default.setImageResource(R.mipmap.icon_on1);
            } else {
                isDefault = false;
                iv_default.setImageResource(R.mipmap.icon_off1);
            }
        }
        setOnClick();
    }

    /**
     * 设置点击事件
     */
    private void setOnClick() {
        // tv_save1 is the save button used in edit mode, so it updates the existing address.
        // Fields are checked in the order name, mobile, region, detail, and only the first empty
        // one is reported.
        findViewById(R.id.tv_save1).setOnClickListener(view -> {
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_name_err));
                return;
            }
            if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_mobile_err));
                return;
            }
            if (TextUtils.isEmpty(tv_city.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_area_err));
                return;
            }
            if (TextUtils.isEmpty(et_address.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_err));
                return;
            }
            editAddress();
        });
        // Calls del directly on tap; the id comes from the Address passed in edit mode.
        findViewById(R.id.tv_del).setOnClickListener(view -> del());
        // Add-mode save: the same checks as the edit button, then a new address is created.
        tv_save.setOnClickListener(view -> {
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_name_err));
                return;
            }
            if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_mobile_err));
                return;
            }
            if (TextUtils.isEmpty(tv_city.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_area_err));
                return;
            }
            if (TextUtils.isEmpty(et_address.getText().toString())) {
                MyToast.showCenterShort(EditAddressActivity.this, getResources().getString(R.string.address_err));
                return;
            }
            addAddress();
        });
        // The region field is filled only through the picker dialog.
        tv_city.setOnClickListener(view -> {
            showCity();
        });
        iv_default.setOnClickListener(view -> {
            // Only local state changes here; the choice reaches the server when the form is saved.
            isDefault = !isDefault;
            if (isDefault)
                iv_default.setImageResource(R.mipmap.icon_on1);
            else
                iv_default.setImageResource(R.mipmap.icon_off1);
        });
    }

    /**
     * 删除
     */
    private void del() {
        // The address to delete is identified by id alone.
        Map<String, Object> params = new HashMap<>();
        params.put("id", address.id);
        RestClient.builder()
                .url("api/mall/Address/delete")
                .params(params)
                .success(response -> {
                    // A success response is parsed as BaseResponse, and its msg, if present, is
                    // shown as a toast before the screen closes.
                    BaseResponse bean = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        MyToast.showCenterShort(activity, "" + bean.getMsg());
                    }
                    // Broadcasts on the "refresh_address" channel so that subscribers can reload
                    // their address list.
                    LiveEventBus.get("refresh_address").post("");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // Shows the progress dialog while the request runs; onRequestEnd closes
                        // it.
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    /**
     * 修改收货地址
     */
    private void editAddress() {
        // Sends the same fields as addAddress plus the id of the address being edited.
        Map<String, Object> params = new HashMap<>();
        params.put("name", et_name.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        params.put("address", et_address.getText().toString());
        params.put("region", tv_city.getText().toString());
        // The default flag travels as an integer; for example, true becomes 1.
        params.put("status", isDefault ? 1 : 0);// 1=默认地址 0=非默认
        params.put("id", address.id);
        RestClient.builder()
                .url("api/mall/Address/edit")
                .params(params)
                .success(response -> {
                    BaseResponse bean = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        MyToast.showCenterShort(activity, "" + bean.getMsg());
                    }
                    LiveEventBus.get("refresh_address").post("");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    /**
     * 添加收货地址
     */
    private void addAddress() {
        // Builds the address from the current form text; unlike editAddress, no id is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("name", et_name.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        params.put("address", et_address.getText().toString());
        params.put("region", tv_city.getText().toString());
        params.put("status", isDefault ? 1 : 0);// 1=默认地址 0=非默认
        RestClient.builder()
                .url("api/mall/Address/add")
                .params(params)
                .success(response -> {
                    BaseResponse bean = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        MyToast.showCenterShort(activity, "" + bean.getMsg());
                    }
                    LiveEventBus.get("refresh_address").post("");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    /**
     * 选择城市对话框
     */
    private void showCity() {
        regions.clear();
        View chooseView = getLayoutInflater().inflate(R.layout.dialog_city, null);
        // Shows the inflated layout through MyDialog.myBottomDialog; wv1, wv2 and wv3 below hold
        // province, city and district.
        Dialog chooseDialog = MyDialog.myBottomDialog(activity, chooseView);
        TextView tv_cancel = chooseView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = chooseView.findViewById(R.id.tv_confirm);

        WheelView wv1 = chooseView.findViewById(R.id.wheelView1);
        WheelView wv2 = chooseView.findViewById(R.id.wheelView2);
        WheelView wv3 = chooseView.findViewById(R.id.wheelView3);

        //获取assets文件下json文件中的所有内容
        AssetManager assets = activity.getAssets();
        InputStream inputStream;
        // Reset so that a failed read leaves no text from an earlier opening of the picker.
        areaStr = "";
        try {
            inputStream = assets.open("region.json");
            // The \\A delimiter matches only at the start of input, so one next() call returns the
            // whole file as a single token.
            Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                areaStr = scanner.next();
            }
            inputStream.close();
            // An empty file leaves regions empty.
            if (!TextUtils.isEmpty(areaStr)) {
                List<Region> list = JSON.parseObject(areaStr, new TypeReference<List<Region>>() {
                });
                if (list != null)
                    regions.addAll(list);
            }
            //省级的集合
            provinces = new String[regions.size()];
            // Every wheel starts at index 0, so the first city and district lists are those of the
            // first province and of its first city.
            for (int i = 0; i < regions.size(); i++) {
                provinces[i] = regions.get(i).label;
            }
            //市级的集合
            cities = new String[regions.get(0).children.size()];
            for (int i = 0; i < regions.get(0).children.size(); i++) {
                cities[i] = regions.get(0).children.get(i).label;
            }
            //区级的集合
            districts = new String[regions.get(0).children.get(0).children.size()];
            for (int i = 0; i < regions.get(0).children.get(0).children.size(); i++) {
                districts[i] = regions.get(0).children.get(0).children.get(i).label;
            }
        } catch (Throwable e1) {
            try {
                e1.printStackTrace();
            } catch (Throwable e2) {
                throw e2;
            }
        }
        //设置省级的数据
        wv1.setViewAdapter(new ArrayWheelAdapter(activity, provinces));
        wv1.setVisibleItems(5); //设置显示行数
        wv2.setVisibleItems(5); //设置显示行数
        wv2.setVisibleItems(5); //设置显示行数

        //获取0位置的数据
        wv2.setViewAdapter(new ArrayWheelAdapter<>(activity, cities));
        // Starts on the first city, to match the list built from regions.get(0).children.
        wv2.setCurrentItem(0); //设置默认位置
        wv3.setVisibleItems(5); //设置显示行数
        wv3.setViewAdapter(new ArrayWheelAdapter<>(activity, districts));
        wv3.setCurrentItem(0); //设置默认位置
//添加change事件
        wv1.addChangingListener((wheel, oldValue, newValue) -> {
            // When the province wheel moves, the city list is rebuilt from the newly selected
            // province and both lower wheels go back to 0. The district list is therefore rebuilt
            // from that province's first city; for example, moving to province 2 shows
            // regions[2].children and regions[2].children[0].children.
            cities = new String[regions.get(wv1.getCurrentItem()).children.size()];
            for (int i = 0; i < regions.get(wv1.getCurrentItem()).children.size(); i++) {
                cities[i] = regions.get(wv1.getCurrentItem()).children.get(i).label;
            }
            //获取index位置的数据
            wv2.setViewAdapter(new ArrayWheelAdapter<>(activity, cities));
            // Resetting to 0 keeps wv2's index inside the new, possibly shorter, city array.
            wv2.setCurrentItem(0);

            districts = new String[regions.get(wv1.getCurrentItem()).children.get(0).children.size()];
            for (int i = 0; i < regions.get(wv1.getCurrentItem()).children.get(0).children.size(); i++) {
                districts[i] = regions.get(wv1.getCurrentItem()).children.get(0).children.get(i).label;
            }
            //获取index位置的数据
            wv3.setViewAdapter(new ArrayWheelAdapter<>(activity, districts));
            wv3.setCurrentItem(0);
        });
//添加change事件
        wv2.addChangingListener((wheel, oldValue, newValue) -> {
            // When the city wheel moves, only the districts are rebuilt, taken from the city at
            // wv2's index within the province at wv1's index.
            districts = new String[regions.get(wv1.getCurrentItem()).children.get(wv2.getCurrentItem()).children.size()];
            for (int i = 0; i < regions.get(wv1.getCurrentItem()).children.get(wv2.getCurrentItem()).children.size(); i++) {
                districts[i] = regions.get(wv1.getCurrentItem()).children.get(wv2.getCurrentItem()).children.get(i).label;
            }
            //获取index位置的数据
            wv3.setViewAdapter(new ArrayWheelAdapter<>(activity, districts));
            // The district index is reset so the confirm handler stays inside the new districts
            // array.
            wv3.setCurrentItem(0);

        });


        tv_cancel.setOnClickListener(v -> chooseDialog.dismiss());

        tv_confirm.setOnClickListener(v -> {
            chooseDialog.dismiss();
            // Concatenates the three labels with no separator; for example, labels A, B and C give
            // ABC. This joined string is what the save methods later send as region.
            tv_city.setText(provinces[wv1.getCurrentItem()] + cities[wv2.getCurrentItem()] + districts[wv3.getCurrentItem()]);
        });

    }
}
