/*
 * Address entry screen that returns its result to the activity that started it. The field is
 * prefilled from the saved "address" preference. Confirming a non-blank, trimmed address puts lat,
 * lng and address into a result intent, sets that intent with result code 1 and finishes the
 * activity.
 */
package com.dorrivik.xxfb.ui.fragment.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

// Stand-in for the map picker: the address is typed in, lat and lng are TitleFragment's default point.
public class SelectAddressFra extends TitleFragment {

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Only prefills the field; the confirmed address is not written back to the preference
        // here.
        etAddress.setText(SharePrefUtil.getString(mContext, "address", ""));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address made only of spaces trims to empty and is refused with a prompt.
                String address = etAddress.getText().toString().trim();
                if (StringUtil.isEmpty(address)) {
                    ToastUtil.show("请输入地址");
                    return;
                }
                hideKeyboard();
                // Result code 1: the callers share request code 2 with the image picker (RESULT_OK).
                Intent intent = new Intent();
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("address", address);
                // The result must be set before finishing, or the caller would receive the default
                // result without this intent.
                act.setResult(1, intent);
                act.finishSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "选择位置";
    }
}
