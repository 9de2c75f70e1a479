/*
 * Shows the user's saved addresses in a RecyclerView, one item_address row per Address, and turns
 * each row's edit and delete taps into actions. Each holder binds its views once when it is
 * created. bindItem then fills the name, phone and address text and attaches listeners that
 * capture that row's Address. An edit opens UpdateAddressActivity with the Address in a Bundle. A
 * delete passes through a confirmation dialog to the presenter, together with the credentials of
 * the user read once in the constructor.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Address;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.present.AddressPresent;
import com.telsavia.easybuycn.mvp.mine.view.AlertDialogV1;
import com.telsavia.easybuycn.mvp.mine.view.UpdateAddressActivity;

public class AddressAdapter extends SimpleRecAdapter<Address, AddressAdapter.ViewHolder> {

    private Context context;
    /**
     * Read once in the constructor; its login name and password go with every delete request.
     */
    private User user;
    /**
     * Receives delete requests. The adapter itself never removes a row from data.
     */
    private AddressPresent presenter;

    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * context is kept for building the delete dialog and the edit intent.
     */
    public AddressAdapter(Context context, AddressPresent presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        user = UniversalModel.getUser();
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address;
    }

    /**
     * Looks up the row's Address by position and fills the three text views. The listeners close
     * over this Address object rather than the position, so a tap acts on the item that was bound
     * here even if the list shifts before the next rebind.
     */
    public void bindItem(final ViewHolder holder, int position) {
        final Address address = data.get(position);
        final String user_name = address.getUser_name();
        final String phone = address.getPhone();
        // The views and listeners are updated only when the Address passes this check.
        if (!Kits.Empty.check(address)) {
            holder.tvAddressName.setText(user_name);
            holder.tvAddressPhone.setText(phone);
            holder.tvAddress.setText(address.getAddress());
            holder.tvSetDef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.tvAddressWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started for a result (request 0), so AddressActivity reloads the list on
                    // return; the context given to the constructor must be that Activity.
                    Intent intent = new Intent(context, UpdateAddressActivity.class);
                    // The whole Address is passed as a Serializable extra under the key "address",
                    // so Address has to stay Serializable.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", address);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
            holder.tvAddressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is deleted until the positive button is pressed. The negative
                    // button's listener does nothing.
                    new AlertDialogV1(context)
                            .setMessage("确定要删除该地址吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The id is read at confirmation time from the
                                            // captured Address and sent with the user's login name
                                            // and password.
                                            int id = address.getId();
                                            presenter.deleteAddress(user.getLogin_name(), user.getPassword(), id);

                                        }
                                    })
                            .setNegativeButton("取消",
                                    (dialog, which) -> {
                                    })
                            .show()
                            .setPositiveButtonColor()
                            .setNegativeButtonColor();
                }
            });

        }
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter. The fields are
     * package-visible so that the binding class in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_phone)
        TextView tvAddressPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_set_def)
        TextView tvSetDef;
        @BindView(R.id.tv_address_write)
        TextView tvAddressWrite;
        @BindView(R.id.tv_address_delete)
        TextView tvAddressDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so bindItem can use these fields directly on every
            // rebind.
            KnifeKit.bind(this, itemView);
        }
    }
}
