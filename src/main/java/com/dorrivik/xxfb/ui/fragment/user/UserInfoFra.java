/*
 * Shows the current user's avatar, nickname, phone, sex, age, tags and signature, and lets most
 * rows start an edit. The data comes from the user argument when present and otherwise from a
 * getUserHome request, and showUser then fills every view. Nickname, age and sex are edited in
 * dialogs that call editInfo. The avatar goes through an image picker, onActivityResult and
 * uploadHead before reaching editInfo, and the password dialog calls changePassword. Tags and
 * signature open other fragments, and EVT_EDITINFO, registered in initView and unregistered in
 * onDestroyView, triggers a reload.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.Response;

/**
 * 编辑资料
 */
public class UserInfoFra extends TitleFragment implements View.OnClickListener {
    /**
     * The request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_IMAGE = 2;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_qm)
    LinearLayout llQm;
    @BindView(R.id.ll_changePassword)
    LinearLayout llChangePassword;
    /**
     * Set in onCreateView; after unbind in onDestroyView every bound view field is null.
     */
    Unbinder unbinder;

    /**
     * The last loaded profile: written from the arguments or by getUserInfo, read by showUser, and
     * handed to the tag screen.
     */
    private ResultBean user;

    @Override
    public String getTitleName() {
        return "编辑资料";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with unregistEvent in onDestroyView.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);
        // Every row except the phone row gets this fragment as its click handler, and onClick
        // dispatches on the view id.
        llHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llTag.setOnClickListener(this);
        llQm.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);

        // A passed-in profile is shown without a network round trip; without one, the views stay
        // empty until getUserInfo answers.
        user = (ResultBean) getArguments().getSerializable("user");
        if (user != null) {
            showUser();
        } else {
            getUserInfo();
        }
    }

    private void showUser() {
        // Overwrites every view from user, so a reload also replaces values shown by earlier
        // edits.
        PicassoUtil.setHeadImag(getContext(), user.getIcon(), ivHead);
        tvName.setText(user.getNickName());
        tvPhone.setText(user.getPhone());
        tvSex.setText(sexName(user.getSex()));
        tvAge.setText(user.getAge());
        tvSignature.setText(user.getSignature());
        // Tags are joined by single spaces: names A, B and C become "A B C", and no tags gives an
        // empty line.
        StringBuilder sb = new StringBuilder();
        if (!ListUtil.isEmpty(user.getDataList())) {
            for (ResultBean.DataListBean tag : user.getDataList()) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(tag.getName());
            }
        }
        tvTag.setText(sb.toString());
    }

    // 0：男  1：女
    private String sexName(String sex) {
        // These codes match showSexDialog's item indexes, 0 for the first item and 1 for the
        // second; any other value, including null, shows nothing.
        if ("0".equals(sex)) {
            return "男";
        } else if ("1".equals(sex)) {
            return "女";
        }
        return "";
    }

    /**
     * @describe 获取用户信息
     */
    private void getUserInfo() {
        // Runs at start when no profile was passed and on each EVT_EDITINFO; a failure is ignored
        // and the views keep their old values.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getUserHome");
        map.put("uid", userId);
        map.put("buid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The response replaces user wholesale, so the tag screen later receives this
                // fresh copy.
                user = bean;
                showUser();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 修改一项资料，key 为 editInfo 的参数名
     */
    private void editInfo(final String key, final String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "editInfo");
        map.put("uid", userId);
        // Only one field is sent per request, under the name given by key.
        map.put(key, value);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("修改成功！");
                // Every caller passes one of these four keys; any other key would update no view
                // here.
                switch (key) {
                    case "icon":
                        // Here value is the uploaded image URL, since uploadHead is the only
                        // caller that passes icon.
                        PicassoUtil.setHeadImag(getContext(), value, ivHead);
                        break;
                    case "nickName":
                        tvName.setText(value);
                        break;
                    case "sex":
                        tvSex.setText(sexName(value));
                        break;
                    case "age":
                        tvAge.setText(value);
                        break;
                }
                // Broadcast after the local update; onEvent answers this event type by calling
                // getUserInfo.
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 上传头像，成功后保存
     */
    private void uploadHead(String path) {
        // One file goes under the part name file, and the form map is empty, so no other fields
        // are sent.
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(path));
        Map<String, List<File>> files = new HashMap<>();
        files.put("file", fileList);
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, files, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Only the first returned URL is used; an empty list ends the flow with no edit
                // and no message.
                if (!ListUtil.isEmpty(bean.getImgUrl())) {
                    editInfo("icon", bean.getImgUrl().get(0));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Sends both passwords as trimmed by the dialog; success shows a toast and a failure is
     * ignored, with no local state changed.
     */
    private void changePassword(String oldPassword, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "changePassword");
        map.put("uid", userId);
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("修改成功！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 输入框对话框，确定后用输入内容调用 editInfo
     */
    private void showEditDialog(String title, final String key, String text, int inputType) {
        // The field is built in code with mContext, and inputType sets the keyboard: number for
        // age, plain text for nickname.
        final EditText et = new EditText(mContext);
        et.setInputType(inputType);
        et.setText(text);
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace-only input counts as empty, and the dialog still closes after
                        // the toast, so the user must reopen it.
                        String s = et.getText().toString().trim();
                        if (StringUtil.isEmpty(s)) {
                            ToastUtil.show("内容不能为空");
                            return;
                        }
                        editInfo(key, s);
                    }
                })
                .show();
    }

    private void showSexDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("性别")
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0 or 1 and is sent as the string "0" or "1", the codes that
                        // sexName reads.
                        editInfo("sex", which + "");
                    }
                })
                .show();
    }

    private void showPasswordDialog() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etOld = new EditText(mContext);
        etOld.setHint("原密码");
        // Text class plus the password variation masks the typed characters.
        etOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final EditText etNew = new EditText(mContext);
        etNew.setHint("新密码");
        etNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(etOld);
        layout.addView(etNew);
        new AlertDialog.Builder(mContext)
                .setTitle("修改密码")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String oldPassword = etOld.getText().toString().trim();
                        String password = etNew.getText().toString().trim();
                        // Both fields must be non-empty after trimming, or nothing is sent.
                        if (StringUtil.isEmpty(oldPassword) || StringUtil.isEmpty(password)) {
                            ToastUtil.show("请输入密码");
                            return;
                        }
                        changePassword(oldPassword, password);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made for each click but is used only by the tag and signature rows.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_head:
                // The picker is set to one image without the camera, and its result is matched in
                // onActivityResult by REQUEST_IMAGE.
                MultiImageSelector selector = MultiImageSelector.create(getContext());
                selector.showCamera(false);
                selector.count(1);
                selector.multi();
                selector.start(getActivity(), REQUEST_IMAGE);
                break;
            case R.id.ll_name:
                // The dialog starts with the text now shown, so confirming unchanged text still
                // sends a request.
                showEditDialog("修改昵称", "nickName", tvName.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_age:
                showEditDialog("修改年龄", "age", tvAge.getText().toString(), InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_tag:
                // The tag screen gets the whole profile object, which is null if neither the
                // arguments nor getUserInfo have set it yet.
                bundle.putSerializable("user", user);
                ActivitySwitcher.startFragment(getActivity(), UserTagFra.class, bundle);
                break;
            case R.id.ll_qm:
                // The signature screen receives the displayed text under qm.
                bundle.putString("qm", tvSignature.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), UserChangeQm.class, bundle);
                break;
            case R.id.ll_changePassword:
                showPasswordDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or a cancelled pick is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (!ListUtil.isEmpty(paths)) {
                // Only the first selected path is uploaded.
                uploadHead(paths.get(0));
            }
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Super runs first, and then only EVT_EDITINFO triggers a reload.
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                // 签名、标签在别的页面修改，回来时重新加载
                getUserInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the views, and unregistering stops further events from reaching this
        // fragment and calling getUserInfo.
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
    }
}
