/*
 * Lets a user publish a goods listing from name, spec, price and description fields, a two-level
 * category picker, and two image grids of up to nine images each: one for carousel images and one
 * for detail images. The category tree is fetched when the view is built and fills the top
 * spinner, whose selection refills the sub spinner; together the two spinners set classifyId.
 * Adding images first passes a storage and camera permission request, then the multi-image picker,
 * and the shared type field remembers which grid asked so onActivityResult replaces the right
 * list. Submitting runs a fixed chain of callbacks: validate and upload the detail images, then
 * upload the carousel images, then post the listing with both returned URL lists.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.GridImgAdapter;
import com.dorrivik.xxfb.bean.ImageItem;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.FeedBackGridView;
import com.dorrivik.xxfb.view.SubClassifySelectPop;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class PushGoodsFra extends TitleFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field is null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_standard)
    EditText etStandard;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.gv_goodsImages)
    FeedBackGridView gvGoodsImages;
    @BindView(R.id.gv_images)
    FeedBackGridView gvImages;
    @BindView(R.id.et_goodsDetail)
    EditText etGoodsDetail;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.spinnerSub)
    Spinner spinnerSub;
    /**
     * Overwritten with the deleting adapter's number before each removal from the detail grid;
     * only -1 routes the removal to imagsPath and mSelectPath.
     */
    private int currentImage = -2;
    /**
     * Marks which grid started a pick: 0 for the carousel grid, 1 for the detail grid. The add
     * listeners set it just before pickImage, and pmsLocationSuccess and onActivityResult read it
     * again, so a result always lands in whichever grid set it last.
     */
    private int type = 0;

    private ArrayList<ArrayList<ImageItem>> imagesGoods = new ArrayList<>();
    private ArrayList<GridImgAdapter> adaptersGoods = new ArrayList<>();
    private GridImgAdapter goodsImageAdapter;
    /**
     * Items shown by the carousel grid; mSelectPathGoods below holds the same paths as plain
     * strings for the picker. Both are replaced together on a pick and trimmed at the same index
     * on delete, so their positions line up.
     */
    private ArrayList<ImageItem> imagsPathGoods = new ArrayList<>();
    private ArrayList<String> mSelectPathGoods = new ArrayList<>();
    private int currentImageGoods = -3;

    private ArrayList<ArrayList<ImageItem>> images = new ArrayList<>();
    private ArrayList<GridImgAdapter> adapters = new ArrayList<>();
    private GridImgAdapter iamgesAdapter;
    /**
     * Detail-grid counterparts of imagsPathGoods and mSelectPathGoods, kept aligned in the same
     * way.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Server URLs returned by the two uploads in the submit chain; pushGoods sends them as
     * goodsImages and images.
     */
    private ArrayList<String> goodsImages=new ArrayList<>();
    private ArrayList<String> detailImages=new ArrayList<>();
    private static final int REQUEST_IMAGE = 2;
    /**
     * Id of the chosen category, written only by the spinner listeners; it stays null until a
     * category is selected, and the submit checks stop on that.
     */
    private String classifyId;
    SubClassifySelectPop subClassifySelectPop;
    /**
     * Index into classifyList of the top spinner's selection; the sub spinner's listener reads it
     * to find the parent category.
     */
    private int firstPosition = 0;
    /**
     * Category tree from the server. It starts empty and is refilled in place by getClassify; both
     * spinner listeners index into it by position.
     */
    List<ResultBean.ClassifyListBean> classifyList;
    private int secondPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView, because initView registers listeners on the bound
        // fields.
        rootView = inflater.inflate(R.layout.fra_push_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        classifyList = new ArrayList<>();
        act.hindNaviBar();
        iamgesAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvImages.setAdapter(iamgesAdapter);
        // The grid limit of nine matches the count(9) given to the picker in pmsLocationSuccess.
        iamgesAdapter.setMaxSize(9);
        iamgesAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {//详情图片选择
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                // Marks the detail grid so that the picker's result is written into imagsPath.
                type = 1;
                pickImage();
            }
        });
        iamgesAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int position, GridImgAdapter adapter) {
                currentImage = adapter.getNumber();
                if (currentImage != -1) {
                    images.get(currentImage).remove(position);
                    adapters.get(currentImage).notifyDataSetChanged();
                } else {
                    // Removing the same index from both lists keeps the shown items and the
                    // picker's preselection in step. For example, deleting position 1 of [a, b, c]
                    // leaves [a, c] in both, so the next pick opens with a and c checked.
                    imagsPath.remove(position);
                    mSelectPath.remove(position);
                    iamgesAdapter.notifyDataSetChanged();
                }
            }
        });

        goodsImageAdapter = new GridImgAdapter(getActivity(), imagsPathGoods, -1);
        gvGoodsImages.setAdapter(goodsImageAdapter);
        goodsImageAdapter.setMaxSize(9);
        goodsImageAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {//轮播图片选择
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                // Marks the carousel grid so that the picker's result is written into
                // imagsPathGoods.
                type = 0;
                pickImage();
            }
        });
        goodsImageAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int position, GridImgAdapter adapter) {
                currentImageGoods = adapter.getNumber();
                if (currentImageGoods != -1) {
                    imagesGoods.get(currentImageGoods).remove(position);
                    adaptersGoods.get(currentImageGoods).notifyDataSetChanged();
                } else {
                    imagsPathGoods.remove(position);
                    mSelectPathGoods.remove(position);
                    goodsImageAdapter.notifyDataSetChanged();
                }
            }
        });

        tvBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvTitle.setOnClickListener(this);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the sub spinner from the chosen category's sub list, treating a null
                // list as empty. Example: choosing category A with subs A1 and A2 shows those two
                // names, and the sub spinner's own selection then sets classifyId to A1 or A2.
                firstPosition = position;
                List<ResultBean.ClassifyListBean.SubClassifyListBean> subClassifies = new ArrayList<>();
                if (classifyList.get(position).getSubClassifyList() != null) {
                    for (int i = 0; i < classifyList.get(position).getSubClassifyList().size(); i++) {
                        subClassifies.add(classifyList.get(position).getSubClassifyList().get(i));
                    }
                }
                List<String> s = new ArrayList<>();
                for (int j = 0; j < subClassifies.size(); j++) {
                    s.add(subClassifies.get(j).getName());
                }

                ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.category_spinner_black, s);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_black);
                spinnerSub.setAdapter(spinnerAdapter);
                // An empty sub spinner selects nothing, so the top category is the one chosen.
                if (subClassifies.isEmpty()) {
                    classifyId = classifyList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Paired with firstPosition, this picks the sub-category; for example,
                // firstPosition 0 and secondPosition 1 select the second sub of the first
                // category.
                secondPosition = position;
                if (!ListUtil.isEmpty(classifyList.get(firstPosition).getSubClassifyList())) {
                    // classifyId is set here, or by the top spinner for a category without
                    // sub-categories, so the category check before upload depends on one of them.
                    classifyId = classifyList.get(firstPosition).getSubClassifyList().get(secondPosition).getId();
                } else {
                    // Falls back to the top category's own id when it has no sub-categories.
                    classifyId = classifyList.get(firstPosition).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs after both listeners are registered, so the adapter it installs on the top spinner
        // feeds the selection logic above.
        getClassify();
    }

    private void getClassify() {
        Map<String, Object> map = new HashMap<>();
        // Requests the category tree with cmd getShoppingHome and type 1; on success the top
        // spinner is filled with the category names.
        map.put("cmd", "getShoppingHome");
        map.put("type", "1");
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                // Failure handling is left to SpotsCallBack; on a first load the spinners stay
                // empty and classifyId stays null, so submit stops at the category check.
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Stops when the fragment is gone, so detached spinners are never touched.
                if (!isAlive()) {
                    return;
                }
                // A null list keeps the earlier categories, and the spinner is rebuilt from them.
                if (bean.getClassifyList() != null) {
                    classifyList.clear();
                    classifyList.addAll(bean.getClassifyList());
                }
                List<String> s = new ArrayList<>();
                for (int i = 0; i < classifyList.size(); i++) {
                    s.add(classifyList.get(i).getName());
                }
                ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.category_spinner_black, s);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_black);
                spinner.setAdapter(spinnerAdapter);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    //上传图片
    private void upLoadGoodsImages() {
        // Entry point of submit. It checks the four fields, the carousel list, the detail list and
        // the category in that order, showing a toast and stopping at the first gap. It then
        // compresses and uploads the detail images from imagsPath, not the carousel ones.
        String name = etName.getText().toString().trim();
        String standard = etStandard.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String goodsDetail = etGoodsDetail.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("商品名称不能为空！");
            return;
        }
        if (StringUtil.isEmpty(standard)) {
            ToastUtil.show("商品规格不能为空！");
            return;
        }
        if (StringUtil.isEmpty(money)) {
            ToastUtil.show("商品价格不能为空！");
            return;
        }
        if (StringUtil.isEmpty(goodsDetail)) {
            ToastUtil.show("商品详情不能为空！");
            return;
        }
        if (ListUtil.isEmpty(imagsPathGoods)) {
            ToastUtil.show("请选择商品轮播图片！");
            return;
        }
        if (ListUtil.isEmpty(imagsPath)) {
            ToastUtil.show("请选择商品详情图片！");
            return;
        }

        if (StringUtil.isEmpty(classifyId)) {
            ToastUtil.show("请选择商品分类");
            return;
        }
        List<String> paths = new ArrayList<>();
        List<File> files1 = new ArrayList<>();
        // Thumbnail paths hold the picked file paths, set in onActivityResult.
        for (int i = 0; i < imagsPath.size(); i++) {
            paths.add(imagsPath.get(i).getThumbnailPath());
        }
        try {
            // Luban's get() returns the compressed files directly, so compression finishes before
            // the upload begins; any error shows a toast and abandons the submit.
            files1.addAll(Luban.with(mContext).load(paths).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败！");
            return;
        }
        Map<String, List<File>> files = new HashMap<>();
        // The file part is added only when compression produced files.
        if (!ListUtil.isEmpty(files1)) {
            files.put("file",files1);
        }

        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, files, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A submit made again after a failed publish sends only this upload's URLs.
                detailImages.clear();
                if (!ListUtil.isEmpty(bean.getImgUrl())) {
                    detailImages.addAll(bean.getImgUrl());
                }
                // Only a successful detail upload starts the carousel upload; an error response
                // ends the chain here without a message from this callback.
                upLoadImages();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void upLoadImages() {
        // Second step, reached only from the detail upload's success: compresses and uploads the
        // carousel images in imagsPathGoods in the same way.
        List<String> paths = new ArrayList<>();
        List<File> files1 = new ArrayList<>();
        for (int i = 0; i < imagsPathGoods.size(); i++) {
            paths.add(imagsPathGoods.get(i).getThumbnailPath());
        }
        try {
            files1.addAll(Luban.with(mContext).load(paths).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败！");
            return;
        }
        Map<String, List<File>> files = new HashMap<>();
        if (!ListUtil.isEmpty(files1)) {
            files.put("file",files1);
        }

        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, files, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!isAlive()) {
                    return;
                }
                // As with detailImages, only this upload's URLs are sent.
                goodsImages.clear();
                if (!ListUtil.isEmpty(bean.getImgUrl())) {
                    goodsImages.addAll(bean.getImgUrl());
                }
                // Both URL lists are now filled, so the listing itself can be posted.
                pushGoods();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void pushGoods() {
        // Final step: runs the same checks on the current form values, since they are read again
        // here, then posts the listing.
        String name = etName.getText().toString().trim();
        String standard = etStandard.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String goodsDetail = etGoodsDetail.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("商品名称不能为空！");
            return;
        }
        if (StringUtil.isEmpty(standard)) {
            ToastUtil.show("商品规格不能为空！");
            return;
        }
        if (StringUtil.isEmpty(money)) {
            ToastUtil.show("商品价格不能为空！");
            return;
        }
        if (StringUtil.isEmpty(goodsDetail)) {
            ToastUtil.show("商品详情不能为空！");
            return;
        }
        if (ListUtil.isEmpty(imagsPathGoods)) {
            ToastUtil.show("请选择商品轮播图片！");
            return;
        }
        if (ListUtil.isEmpty(imagsPath)) {
            ToastUtil.show("请选择商品详情图片！");
            return;
        }

        if (StringUtil.isEmpty(classifyId)) {
            ToastUtil.show("请选择商品分类");
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pushGoods");
        // userId is inherited; the category, trimmed text fields and both URL lists complete the
        // request.
        map.put("uid", userId);
        map.put("classifyId", classifyId);
        map.put("goodsName", name);
        map.put("goodsTag", standard);
        map.put("goodsPrice", money);
        map.put("goodsDes", goodsDetail);
        map.put("goodsImages", goodsImages);
        map.put("images", detailImages);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("发布成功！");
                // The event is sent before the alive check, so listeners learn of the new listing
                // even if this fragment is gone; only closing the screen depends on the check.
                eventCenter.sendType(EventCenter.EventType.EVT_PUSHGOODS);
                if (!isAlive()) {
                    return;
                }
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void pickImage() {
        // Runtime permission requests exist only from Android 6.0 (API 23); on older versions the
        // picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }

    }

    private void checkPmsLocation() {
        // Asks for write storage, read storage and camera under code 1003. On a grant, the
        // permission proxy calls pmsLocationSuccess; a denial leaves the picker closed.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens a multi-select picker with a camera option and up to nine images. It preselects
        // the asking grid's current paths, so the result is that grid's full new selection rather
        // than an addition to it.
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);
        selector.count(9);
        selector.multi();
        if (type == 0) {
            selector.origin(mSelectPathGoods);
            selector.start(getActivity(), REQUEST_IMAGE);
        } else {
            selector.origin(mSelectPath);
            selector.start(getActivity(), REQUEST_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which dispatches it to the permission proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code with an OK result is handled; cancelling leaves both
        // grids unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            if (type == 0) {
                // Get the result list of select image paths
                mSelectPathGoods = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                imagsPathGoods.clear();
                for (String p : mSelectPathGoods) {
                    ImageItem item = new ImageItem();
                    item.setThumbnailPath(p);
                    sb.append(p);
                    sb.append("\n");
                    imagsPathGoods.add(item);
                }
                goodsImageAdapter.notifyDataSetChanged();
            } else {
                // Get the result list of select image paths
                mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                imagsPath.clear();
                for (String p : mSelectPath) {
                    ImageItem item = new ImageItem();
                    item.setThumbnailPath(p);
                    sb.append(p);
                    sb.append("\n");
                    imagsPath.add(item);
                }
                iamgesAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a new view is bound again in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Closes the hosting activity without keeping any entered data.
                act.finishSelf();
                break;
            case R.id.tv_submit:
                // Each tap starts a new run of the chain from the detail upload.
                upLoadGoodsImages();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
