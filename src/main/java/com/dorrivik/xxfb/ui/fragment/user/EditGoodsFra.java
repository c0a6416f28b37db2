/*
 * Edits an existing goods entry. It loads the entry by id, fills four text fields and two image
 * grids (carousel and detail), lets the user add or remove images, and posts the edited entry.
 * Adding images runs pickImage, an optional storage/camera permission request, the multi-image
 * picker, and then onActivityResult, which compresses and uploads the picks and appends the
 * server-returned URLs to that grid's list. The shared field type is the only thing that tells
 * onActivityResult which grid a pick belongs to, and the grid adapters exist only after the detail
 * request succeeds.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.actlink.NaviRightListener;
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
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class EditGoodsFra extends TitleFragment implements NaviRightListener {
    /**
     * Both grids start the picker with this same code, so type, not the request code, selects the
     * target list.
     */
    private static final int REQUEST_IMAGE = 2;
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
    Unbinder unbinder;

    /**
     * Adapter for the carousel grid over imagsPathGoods. It stays null until getGoodsDetail
     * succeeds, so any notifyDataSetChanged on it must run after that.
     */
    private GridImgAdapter goodsImageAdapter;
    /**
     * Read only by the carousel delete listener when the clicked adapter's getNumber() is not -1,
     * and indexed by that number.
     */
    private ArrayList<ArrayList<ImageItem>> imagesGoods = new ArrayList<>();
    private ArrayList<GridImgAdapter> adaptersGoods = new ArrayList<>();
    /**
     * Carousel images shown in the grid and sent by pushGoods. Each entry's path comes from the
     * server, either from the detail response or from an upload response, never from a local file.
     */
    private ArrayList<ImageItem> imagsPathGoods = new ArrayList<>();
    /**
     * Last picker result for the carousel. It is passed to the picker as the preselection and
     * cleared after each upload.
     */
    private ArrayList<String> mSelectPathGoods = new ArrayList<>();


    /**
     * Same roles as the carousel fields above, for the detail-image grid.
     */
    private GridImgAdapter iamgesAdapter;
    private ArrayList<ArrayList<ImageItem>> images = new ArrayList<>();
    private ArrayList<GridImgAdapter> adapters = new ArrayList<>();
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private ArrayList<String> goodsImages = new ArrayList<>();
    private ArrayList<String> detailImages = new ArrayList<>();

    /**
     * Each delete listener overwrites these from adapter.getNumber() before reading them, so the
     * initial values are never used as indices.
     */
    private int currentImage = -2;
    private int currentImageGoods = -3;
    /**
     * 0 when the carousel add button started the pick, 1 for the detail grid. It is set before
     * pickImage and read again in pmsLocationSuccess and onActivityResult, which can run later,
     * after the permission dialog and the picker.
     */
    private int type = 0;

    public EditGoodsFra() {
    }

    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Needs an arguments bundle that carries the goods id. Without a bundle, getArguments()
        // returns null and this line throws.
        id = getArguments().getString("id");
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getGoodsDetail");
        // uid is sent only when a user id is present, while id is always put in the map.
        if (!StringUtil.isEmpty(userId))
            map.put("uid", userId);
        map.put("id", id);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                // The response can arrive after the fragment is gone, and filling the bound views
                // then would fail.
                if (!isAlive()) {
                    return;
                }
                // Detail images are read only inside this check, so a response without a carousel
                // list leaves both grids empty.
                if (resultBean.getGoodsImages() != null) {
                    List<String> goodsImages = resultBean.getGoodsImages();
                    if (goodsImages != null){
                        for (int i = 0; i < resultBean.getGoodsImages().size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setThumbnailPath(resultBean.getGoodsImages().get(i));
                            imagsPathGoods.add(imageItem);
                        }
                    }

                    if (resultBean.getImages() != null) {
                        for (int j = 0; j < resultBean.getImages().size(); j++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setThumbnailPath(resultBean.getImages().get(j));
                            imagsPath.add(imageItem);
                        }
                    }

                }

                // The adapters are built here rather than in initView, so adding, removing and
                // uploading images only work after this response. -1 is the number given to each
                // adapter, the value the delete listeners compare against.
                iamgesAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
                gvImages.setAdapter(iamgesAdapter);
                // Nine matches the 9 minus current size limit that pmsLocationSuccess gives the
                // picker.
                iamgesAdapter.setMaxSize(9);
                iamgesAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {

                    @Override
                    public void addImageClicked(GridImgAdapter adapter) {
                        type = 1;
                        pickImage();
                    }
                });
                iamgesAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {

                    @Override
                    public void delImageAtPostion(int position, GridImgAdapter adapter) {
                        // When the number is -1 the image comes from the flat list behind this
                        // grid; any other value indexes images and adapters.
                        currentImage = adapter.getNumber();
                        if (currentImage != -1) {
                            images.get(currentImage).remove(position);
                            adapters.get(currentImage).notifyDataSetChanged();
                        } else {
                            imagsPath.remove(position);
                            iamgesAdapter.notifyDataSetChanged();
                        }
                    }
                });

                goodsImageAdapter = new GridImgAdapter(getActivity(), imagsPathGoods, -1);
                gvGoodsImages.setAdapter(goodsImageAdapter);
                goodsImageAdapter.setMaxSize(9);
                goodsImageAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {

                    @Override
                    public void addImageClicked(GridImgAdapter adapter) {
                        // Recorded before pickImage so that onActivityResult uploads into the
                        // carousel list.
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
                            goodsImageAdapter.notifyDataSetChanged();
                        }
                    }
                });
                etMoney.setText(resultBean.getMoney());
                etName.setText(resultBean.getName());
                etGoodsDetail.setText(resultBean.getDes());
                etStandard.setText(resultBean.getStandard());
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Compresses the picked local files, uploads them in one multipart request, and appends each
     * returned URL to the carousel list. For example, three picks with three URLs returned grow
     * the grid by three.
     */
    private void upLoadGoodsImages(List<ImageItem> list) {
        List<String> path = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            path.add(list.get(i).getThumbnailPath());
        }
        //压缩图片
        try {
            // Luban's get() compresses on the calling thread. If it throws, nothing is uploaded.
            files.addAll(Luban.with(mContext).load(path).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败！");
            return;
        }

        Map<String, List<File>> map = new HashMap<>();
        // If compression yields no files, the request is still sent, just without a file part.
        if (!ListUtil.isEmpty(files))
            map.put("file", files);
        HashMap<String, Object> params = new HashMap<String, Object>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                // A response without URLs leaves the list unchanged, but the grid is refreshed
                // anyway.
                if (!ListUtil.isEmpty(resultBean.getImgUrl())) {
                    for (int i = 0; i < resultBean.getImgUrl().size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setThumbnailPath(resultBean.getImgUrl().get(i));
                        imagsPathGoods.add(imageItem);
                    }
                }
                // goodsImageAdapter is non-null here because picking is only reachable from its
                // add button.
                goodsImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Same flow as upLoadGoodsImages, but the returned URLs go to the detail list imagsPath and
     * its grid.
     */
    private void upLoadImages(List<ImageItem> list) {
        List<String> path = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            path.add(list.get(i).getThumbnailPath());
        }
        //压缩图片
        try {
            files.addAll(Luban.with(mContext).load(path).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败！");
            return;
        }

        Map<String, List<File>> map = new HashMap<>();
        if (!ListUtil.isEmpty(files))
            map.put("file", files);
        HashMap<String, Object> params = new HashMap<String, Object>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getImgUrl())) {
                    for (int i = 0; i < resultBean.getImgUrl().size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setThumbnailPath(resultBean.getImgUrl().get(i));
                        imagsPath.add(imageItem);
                    }
                }
                iamgesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: name, spec, price,
     * description, at least one carousel image, then at least one detail image. Example: with name
     * and spec filled but the price blank, only the price message shows and nothing is sent.
     */
    private void pushGoods() {
        final String name = etName.getText().toString().trim();
        String standard = etStandard.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String des = etGoodsDetail.getText().toString().trim();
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
        if (StringUtil.isEmpty(des)){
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
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pushGoods");
        // goodsId makes this an edit of the entry loaded in getGoodsDetail, and the text values
        // are sent trimmed.
        map.put("uid", userId);
        map.put("goodsId", id);
        map.put("goodsName", name);
        map.put("goodsTag", standard);
        map.put("goodsPrice", money);
        map.put("goodsDes", des);

        // Sends the URL string held in each ImageItem in grid order: the carousel list as
        // goodsImages and the detail list as images.
        List<String> goodsImages = new ArrayList<>();
        for (int i = 0; i < imagsPathGoods.size(); i++) {
            goodsImages.add(imagsPathGoods.get(i).getThumbnailPath());
        }
        map.put("goodsImages",goodsImages);

        List<String> goodsDetailImages = new ArrayList<>();
        for (int i = 0; i < imagsPath.size(); i++) {
            goodsDetailImages.add(imagsPath.get(i).getThumbnailPath());
        }
        map.put("images",goodsDetailImages);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                // The toast and the edit event go out before the liveness check, so listeners
                // still refresh if this screen is gone; only closing the activity needs it alive.
                ToastUtil.show("发布成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_EDITEGOODS);
                if (!isAlive()) {
                    return;
                }
                act.finishSelf();

            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });
    }

    private void pickImage() {
        // Runtime permission requests start at Android 6.0 (M); below that the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }
    }

    private void checkPmsLocation() {
        // On a grant, MPermissions reaches EditGoodsFra$$PermissionProxy, which calls
        // pmsLocationSuccess for this code.
        MPermissions.requestPermissions(this, 1003, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Runs directly below Android M, or through the permission proxy after a grant. On denial
     * nothing runs, so the picker just does not open.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);


        // The picker may return at most 9 minus the images already in the target grid; with 4
        // carousel images the user can pick 5 more.
        if (type == 0) {
            selector.count(9 - imagsPathGoods.size());
            selector.multi();
            // Empty once a pick is uploaded (see onActivityResult): no earlier pick comes back.
            selector.origin(mSelectPathGoods);
            selector.start(getActivity(), REQUEST_IMAGE);
        } else {
            selector.count(9 - imagsPath.size());
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(getActivity(), REQUEST_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to MPermissions so that a grant for code 1003 can reach
        // pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // A cancelled picker leaves every list untouched, and type keeps the last grid chosen.
            if (resultCode == Activity.RESULT_OK) {
                if (type == 0) {
                    // Only this pick is uploaded; it is cleared then, so the next pick starts empty.
                    mSelectPathGoods = data.getStringArrayListExtra("select_result");
                    StringBuilder sb = new StringBuilder();
                    List<ImageItem> listImage = new ArrayList<>();
                    for (String p : mSelectPathGoods) {
                        ImageItem t = new ImageItem();
                        t.setThumbnailPath(p);
                        sb.append(p);
                        sb.append("\n");
                        listImage.add(t);
                    }
                    // upLoadGoodsImages copies the paths into its own list before returning, so
                    // clearing afterwards does not change what is uploaded.
                    upLoadGoodsImages(listImage);
                    mSelectPathGoods.clear();
                } else {

                    // Detail-grid branch: the same steps, using mSelectPath, upLoadImages and
                    // imagsPath.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    StringBuilder sb = new StringBuilder();
                    List<ImageItem> listImage = new ArrayList<>();
                    for (String p : mSelectPath) {
                        ImageItem t = new ImageItem();
                        t.setThumbnailPath(p);
                        sb.append(p);
                        sb.append("\n");
                        listImage.add(t);
                    }

                    upLoadImages(listImage);
                    mSelectPath.clear();
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Unbinding twice throws, so this must run once per
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "分类名称";
    }

    @Override
    public int rightText() {
        // Label for the title bar's right button; the click handler below submits the edit through
        // pushGoods.
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        pushGoods();
    }
}
