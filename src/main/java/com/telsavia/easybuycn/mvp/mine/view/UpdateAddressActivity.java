/*
 * Form screen that either adds a new shipping address or updates one passed in the "address"
 * extra, with a non-zero id meaning update. The country can come from two places: the
 * CountryListActivity result in onActivityResult, or the popup filled by showCountryList. Both
 * paths write the visible country text and deliverId. Submitting validates the trimmed fields,
 * builds an AddressBean with the current user's credentials, and posts it. On status 0 the screen
 * sets result 0 and finishes.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Address;
import com.telsavia.easybuycn.mvp.baseModel.bean.AddressBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.mine.present.AddressPresent;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.popwindow.PopUpPopupWindow;
import com.telsavia.easybuycn.weight.popwindow.PopupWindowItem;

import java.util.List;

public class UpdateAddressActivity extends XActivity<AddressPresent> {
    @BindView(R.id.titlebar_tv_title)
    TextView titlebarTvTitle;
    @BindView(R.id.titlebar_ll_left)
    ImageView titlebarLlLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_ll_right)
    LinearLayout titlebarLlRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.edt_get_name)
    EditText edtGetName;
    @BindView(R.id.edt_get_state)
    EditText edtGetState;
    @BindView(R.id.edt_get_city)
    EditText edtGetCity;
    @BindView(R.id.edt_get_address)
    EditText edtGetAddress;
    @BindView(R.id.edt_get_email)
    EditText edtGetEmail;
    @BindView(R.id.edt_get_phone)
    EditText edtGetPhone;
    @BindView(R.id.tv_get_country)
    TextView tvGetCountry;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * 0 means add mode. A non-zero id copied from the passed address switches the screen to update
     * mode and is sent with the bean.
     */
    private int addressId=0;
    /**
     * Id of the country chosen on this screen. Prefill does not set it, so it stays null until a
     * country is picked here.
     */
    private String deliverId;
    /**
     * Created on first use in showCountryList and reused for every later list.
     */
    private PopUpPopupWindow popupWindow;
    private Country country;
    @Override
    public void initData(Bundle savedInstanceState) {
        Address address=  (Address) getIntent().getSerializableExtra("address");

        // Without an address extra the form starts blank and addressId stays 0.
        if (!Kits.Empty.check(address)){
            addressId = address.getId();
            // An address whose id is 0 is still treated as a new address.
            if (addressId != 0){
                btnAdd.setText("更新地址");
            }else {
                btnAdd.setText("添加地址");
            }
                titlebarTvTitle.setText(addressId != 0 ? "更新地址" : "添加地址");
                edtGetName.setText(address.getUser_name());
                edtGetPhone.setText(address.getPhone());
                tvGetCountry.setText(address.getCountry());
                edtGetState.setText(address.getState());
                edtGetCity.setText(address.getCity());
                // The zip code goes into edtGetEmail, the same field that is read back as the zip
                // on submit.
                edtGetEmail.setText(address.getZip());
                edtGetAddress.setText(address.getAddress());

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    public AddressPresent newP() {
        return new AddressPresent();
    }


    @OnClick({R.id.btn_add, R.id.tv_get_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                String name = edtGetName.getText().toString().trim();
                String getGetCountry = tvGetCountry.getText().toString().trim();
                String getGetState = edtGetState.getText().toString().trim();
                String getGetCity = edtGetCity.getText().toString().trim();
                String getAddress = edtGetAddress.getText().toString().trim();
                String getZip = edtGetEmail.getText().toString().trim();
                String getPhone = edtGetPhone.getText().toString().trim();
                // On any empty field, validateInput has already shown a toast and nothing is sent.
                if (validateInput(name, getGetCountry, getGetState, getGetCity, getAddress, getZip, getPhone)) {
                    AddressBean addressBean = new AddressBean();

                    // Every request carries the logged-in user's login name and password from
                    // UniversalModel.getUser.
                    addressBean.setU_name(UniversalModel.getUser().getLogin_name());
                    addressBean.setU_password(UniversalModel.getUser().getPassword());
                    // The id is set only in update mode. For a new address it is left unset.
                    if (addressId != 0) {
                        addressBean.setId(addressId);
                    }
                    addressBean.setContact(name);
                    addressBean.setDeliver_id(deliverId);
                    addressBean.setCountry(getGetCountry);
                    addressBean.setState(getGetState);
                    addressBean.setCity(getGetCity);
                    addressBean.setAddress(getAddress);
                    addressBean.setZip(getZip);
                    addressBean.setPhone(getPhone);
                    submitAddress(addressBean); //提交地址
                }
                break;

            case R.id.tv_get_country:
                // Request code 0 must match the check in onActivityResult.
                Router.newIntent(this).requestCode(0).to(CountryListActivity.class).launch();
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入
     */
    private boolean validateInput(String contact, String country, String province, String city
            , String address, String zip, String phone) {
        // Fields are checked in form order and only the first empty one is reported. For example,
        // with both city and zip blank, only "请输入城市" appears. Callers trim first, so
        // whitespace-only input counts as empty.
        boolean valid = false;
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShortToast("请输入名字");
        } else if (TextUtils.isEmpty(country)) {
            ToastUtil.showShortToast("请选择国家");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtil.showShortToast("请输入省/州");
        } else if (TextUtils.isEmpty(city)) {
            ToastUtil.showShortToast("请输入城市");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("请输入地址");
        } else if (TextUtils.isEmpty(zip)) {
            ToastUtil.showShortToast("请输入邮编");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入联系方式");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Entry point used by CountryListResponseListener. The new rows are set every time, but a
     * second call while the popup is open closes it instead of showing it again.
     */
    public void showCountryList(List<PopupWindowItem> items) {
        if (popupWindow == null)
            popupWindow = new PopUpPopupWindow(this);

        popupWindow.setAdapterData(items);
        if (!popupWindow.isShowing()) {
            // Picking a row shows its "中文(English)" value and stores its key as deliverId.
            popupWindow.setOnListViewItemClickListener(new PopUpPopupWindow.OnListViewItemClickListener() {
                @Override
                public void onItemClicked(AdapterView<?> parent, View view,
                                          int position, long id) {
                    popupWindow.dismiss();
                    // The item is read after dismiss. The adapter still holds the rows at that
                    // point.
                    PopupWindowItem item = popupWindow.getAdapter().getItemAt(position);

                    tvGetCountry.setText(item.getValue());
                    deliverId=item.getKey();

                }
            });
            popupWindow.show();
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 提交地址
     *
     * @param addressBean 地址实体类
     */
    private void submitAddress(AddressBean addressBean) {
        new UniversalModel().postData(ApiUrl.Post.addressAddOrUpdateUrl, addressBean, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean response, Exception e) {
                // A null response is ignored without any message, and the exception is not
                // examined.
                if (response != null) {
                    if (response.getStatus() == 0) {

                        ToastUtil.showShortToast(response.getInfo());
                        // Uses result 0, the same code this screen expects back from
                        // CountryListActivity.
                        UpdateAddressActivity.this.setResult(0);
                        finish();
                    } else {
                        if (addressId != 0) ToastUtil.showShortToast("更新地址失败");
                        else ToastUtil.showShortToast("新增地址失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the country picker's request code 0 with result 0 is handled. Here the text is
        // written as "English(中文)", the reverse order of the popup's rows.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                country = (Country) data.getSerializableExtra("country");
                if (!Kits.Empty.check(country)) {
                    tvGetCountry.setText(country.getCaption_en() + "(" + country.getCaption_cn() + ")");
                    deliverId = country.getId();
                }
            }
        }
    }

    /**
     * Bound by the view binding but intentionally does nothing.
     */
    @OnClick(R.id.titlebar_tv_title)
    public void onTitlebarTvTitleClicked() {
    }

    /**
     * Leaves without setting a result.
     */
    @OnClick(R.id.titlebar_ll_left)
    public void onTitlebarLlLeftClicked() {
        finish();
    }

}
