/*
 * Shows the warehouse receiving address for the logged-in user. On start it posts the user's login
 * name and password to the warehouse endpoint. When the response arrives it fills the name,
 * address, zip and phone labels, but only if a receiver name came back.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.WarehouseAddress;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WarehouseAddressActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;//title
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;//名
    @BindView(R.id.tv_house_address)
    TextView tvHouseAddress;//地址
    @BindView(R.id.tv_house_mail)
    TextView tvHouseMail;//邮编
    @BindView(R.id.tv_house_tel)
    TextView tvHouseTel;//电话
    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("仓库地址");
        loadWarehouseAddress(UniversalModel.getUser().getLogin_name(),
                UniversalModel.getUser().getPassword());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_address;
    }

    /**
     * No presenter: the request goes straight through UniversalModel.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * 请求仓库地址
     *
     * @param userName 用户名
     * @param password 密码
     */
    private void loadWarehouseAddress(String userName, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u_name", userName);
        params.put("u_password", password);
        // The anonymous TypeToken subclass preserves WarehouseAddress as the target type, so
        // UniversalModel can parse the response data into it.
        Type type = new TypeToken<WarehouseAddress>() {
        }.getType();
        UniversalModel<WarehouseAddress> universalModel = new UniversalModel<>(type);
        //请求仓库地址
        universalModel.postData(ApiUrl.Post.address2CangkuUrl, params, new OnResponseListener<WarehouseAddress>() {
            @Override
            public void onFinish(UniversalResponseBean<WarehouseAddress> response, Exception e) {
                // Only the exception is checked, and response data is used directly once it is
                // null.
                if (e == null) {
                    String houseName = response.getData().getShouhuoren();
                    String houseAddress = response.getData().getShouhuodizhi();
                    String houseTel = response.getData().getPhone();
                    String houseMobile = response.getData().getMobile();
                    String houseMail = response.getData().getZip();
                    // With an empty receiver name, every label keeps its layout text.
                    if (!TextUtils.isEmpty(houseName)) {
                        tvHouseName.setText(houseName);
                        tvHouseAddress.setText(houseAddress);
                        tvHouseMail.setText(houseMail);
                        // Joins both numbers, so mobile "138" and phone "021" display as
                        // "138或者021".
                        tvHouseTel.setText(houseMobile+"或者"+houseTel);
                    }
                }
            }
        });
    }


}
