/*
 * Lists the user's addresses and either returns a chosen one to the caller or opens the edit
 * screen for it, depending on the int extra "type". initView wires the adapter to the shared
 * addresses list and then loads it from the server. getAddress refills that same list in place and
 * notifies the adapter. A "refresh_address" bus event triggers another load.
 */
package cn.pribevia.main.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.rv_address)
    RecyclerView rv_address;
    private AddressAdapter addressAdapter;
    /**
     * Shared with the adapter, so it must be mutated, never reassigned, or the adapter would keep
     * showing the old list.
     */
    private List<Address> addresses = new ArrayList<>();
    /**
     * 1 means pick mode; any other value, including the default 0, means manage mode.
     */
    private int type;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.my_address));
        setIBtnLeft(R.mipmap.icon_back);
        type = getIntent().getIntExtra("type", 0);
        // Type 0 opens the edit screen for a new address, while existing ones open with type 1
        // plus the Address itself.
        findViewById(R.id.tv_add).setOnClickListener(v -> AppUtils.startActivity(this, new Intent(activity, EditAddressActivity.class).putExtra("type", 0), false));
        rv_address.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressAdapter = new AddressAdapter(this, addresses, (view, position) -> {
            if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("address", addresses.get(position));
                // Result code 1 with the tapped Address under "address" goes back to the caller
                // before the activity finishes.
                setResult(1, intent);
                AppUtils.finishActivity(this);
            } else {
                AppUtils.startActivity(this, new Intent(activity, EditAddressActivity.class).putExtra("type", 1).
                        putExtra("address", addresses.get(position)), false);
            }
        }, (view, position) -> AppUtils.startActivity(this, new Intent(activity, EditAddressActivity.class).putExtra("type", 1).
                putExtra("address", addresses.get(position)), false));
        rv_address.setAdapter(addressAdapter);
        getAddress();
        // The observer is tied to this activity's lifecycle, and the event's string payload is
        // ignored; any event just reloads.
        LiveEventBus.get("refresh_address", String.class).observe(this, s -> {
            getAddress();
        });
    }


    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        RestClient.builder().url("api/mall/Address/list").params(params).success(response -> {
            BaseListResponse<Address> addressesResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<Address>>() {
            });
            // Clearing and re-adding keeps the adapter's reference valid, and null data leaves the
            // list empty. The error and failure handlers do nothing, so the previous contents stay
            // on screen.
            addresses.clear();
            if (addressesResponse.getData() != null) {
                addresses.addAll(addressesResponse.getData());
            }
            addressAdapter.notifyDataSetChanged();
        }).error((code, msg) -> {
        }).failure(() -> {
        }).build().get();
    }
}
