/*
 * Lets the user edit an existing post, loaded by the id in the fragment arguments: the form is
 * filled from the server, and the user can change the title, content and location, and either an
 * image grid of up to 9 or a single video. Picked images are compressed with Luban and uploaded at
 * once, and the returned URLs join imagUrls. A picked video is compressed, uploaded with its
 * thumbnail, and its returned URLs are kept in videoUrl and videoImageUrl. On Android 6.0 and up,
 * picking media first passes through a storage and camera permission request whose grant reaches
 * pmsLocationSuccess. The done button runs editTieZi, which validates the form and posts the text,
 * the location and those URLs.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.model.LatLng;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.actlink.NaviRightListener;
import com.dorrivik.xxfb.adapter.GridImgAdapter;
import com.dorrivik.xxfb.bean.ImageItem;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.map.SelectAddressFra;
import com.dorrivik.xxfb.utils.BitmapUtil;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.utils.TransBaiduGaodePointUtil;
import com.dorrivik.xxfb.utils.VideoUtil;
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

/**
 * 编辑帖子
 */
public class EditTieFra extends TitleFragment implements NaviRightListener {

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and set back to null when
     * onDestroyView unbinds, so they are usable only between those two calls.
     */
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_pics)
    FeedBackGridView gvPics;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_userPhone)
    EditText etUserPhone;
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.iv_delete_vedio)
    ImageView ivDeleteVedio;
    @BindView(R.id.fl_vedio)
    FrameLayout flVedio;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases the view references through it.
     */
    Unbinder unbinder;
    /**
     * Adapter for the main image grid over imagUrls; it is created only in setData, so it is null
     * until the detail request succeeds.
     */
    private GridImgAdapter addImgAdapter;
    /**
     * Per-grid image lists and adapters, indexed by a GridImgAdapter's number; the delete listener
     * uses them only when that number is not -1, and the grid built in setData uses -1.
     */
    private ArrayList<ArrayList<ImageItem>> images = new ArrayList<>();
    private ArrayList<GridImgAdapter> adapters = new ArrayList<>();
    /**
     * Number of the grid whose image was last deleted, read from the adapter in the delete
     * listener; it is -2 before any delete.
     */
    private int currentImage = -2;
    /**
     * Images of the post as server URLs, taken from the detail request and from each upload; the
     * grid shows them and editTieZi sends them. The adapter limit and the picker count keep it at
     * 9 or fewer.
     */
    private ArrayList<ImageItem> imagUrls = new ArrayList<>();
    /**
     * Paths last returned by the multi-image picker; they are passed back to the picker as its
     * preselection.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Location of the post as strings, taken from the detail response or from the address picker,
     * where the coordinates are converted to Baidu before storing; only lat and lon are sent on
     * save.
     */
    private String lat, lon, address;
    /*选择图片*/
    private static final int REQUEST_IMAGE = 2;
    /*选择视频*/
    private static final int REQUEST_IMAGE_VEDIO = 0;
    /**
     * Post id from the fragment arguments; it is used both to load the post and to save it.
     */
    private String id;
    /**
     * video and videoImage are local paths of the picked or compressed clip and its thumbnail;
     * videoUrl and videoImageUrl are the server URLs from the upload or the detail request, and
     * only these are sent on save.
     */
    private String video, videoImage, videoImageUrl, videoUrl;
    private String orientation = "0";//视频横竖
    /**
     * Built lazily by showWaitingDialog and reused for each video compression.
     */
    ProgressDialog waitingDialog;


    /**
     * Inflates the form into the inherited rootView, binds the views, and then initView starts
     * loading the post, so the views are bound before any callback can touch them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_tie, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Unbinding clears the bound views; the detail and save callbacks check isAlive before using
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The title bar's right button, labelled by rightText, saves the post.
     */
    @Override
    public void onRightClicked(View v) {
        editTieZi();
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    @Override
    public String getTitleName() {
        return "分类名称";
    }

    /**
     * Wires the address row and the video delete button, reads the post id, then requests the
     * detail; it needs arguments that hold "id".
     */
    private void initView() {
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                ActivitySwitcher.startFrgForResult(act, SelectAddressFra.class, REQUEST_IMAGE);
            }
        });
        id = getArguments().getString("id");
        ivDeleteVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only the URLs is enough for editTieZi to stop sending the video; the
                // grid is shown again so images can be picked instead.
                videoUrl = null;
                videoImageUrl = null;
                flVedio.setVisibility(View.GONE);
                gvPics.setVisibility(View.VISIBLE);
            }
        });
        getDetail();
    }

    /**
     * Fills the form from the detail response: each image URL becomes an ImageItem in imagUrls,
     * and the address and coordinates are taken only when the address is non-empty. The grid
     * adapter is then built over imagUrls with a limit of 9. A non-empty video thumbnail switches
     * the view from the grid to the video frame and keeps both video URLs, so saving without
     * changes sends them again.
     */
    private void setData(ResultBean resultBean) {
        if (resultBean != null) {
            etTitle.setText(resultBean.getTitle());
            etContent.setText(resultBean.getContent());
            if (resultBean.getImages() != null) {
                for (int i = 0; i < resultBean.getImages().size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setThumbnailPath(resultBean.getImages().get(i));
                    imagUrls.add(imageItem);
                }
            }
        }
        if (!StringUtil.isEmpty(resultBean.getAddress())) {
            address = resultBean.getAddress();
            tvAddress.setText(address);
            lat = resultBean.getLat();
            lon = resultBean.getLon();
        }
        if (resultBean.getUserName() != null) {
            etUserName.setText(resultBean.getUserName());
        }
        if (resultBean.getUserPhone() != null) {
            etUserPhone.setText(resultBean.getUserPhone());
        }
        // -1 marks this as the main grid, which the delete listener checks for.
        addImgAdapter = new GridImgAdapter(getActivity(), imagUrls, -1);
        gvPics.setAdapter(addImgAdapter);
        addImgAdapter.setMaxSize(9);
        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter gridImgAdapter) {
                pickImage();
            }
        });
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter gridImgAdapter) {
                // An adapter number other than -1 selects a list in images and adapters; the main
                // grid (-1) edits imagUrls directly.
                currentImage = gridImgAdapter.getNumber();
                if (currentImage != -1) {
                    images.get(currentImage).remove(postion);
                    adapters.get(currentImage).notifyDataSetChanged();
                } else {
                    imagUrls.remove(postion);
                    addImgAdapter.notifyDataSetChanged();
                }
            }
        });
        if (!StringUtil.isEmpty(resultBean.getVideoImage())) {
            flVedio.setVisibility(View.VISIBLE);
            gvPics.setVisibility(View.GONE);
            PicassoUtil.setImag(mContext, resultBean.getVideoImage(), ivVedio);
            videoImageUrl = resultBean.getVideoImage();
            videoUrl = resultBean.getVideoUrl();
        }
    }

    /**
     * Posts cmd getTieDetail with the user and post id to the main server URL; on success, and
     * only while the fragment is alive, setData fills the form. An error leaves the form empty.
     */
    private void getDetail() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("cmd", "getTieDetail");
        stringObjectMap.put("uid", userId);
        stringObjectMap.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, stringObjectMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                if (!isAlive()) {
                    return;
                }
                setData(o);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Below Android 6.0 these permissions are granted at install, so the chooser opens directly.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0 才用动态权限
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }
    }

    /**
     * The permission proxy matches this same code and calls pmsLocationSuccess when it is granted.
     */
    private static final int REQUEST_CODE_PMS_LOCATION = 1003;

    /**
     * Asks for storage read, storage write and camera in one request; a denial has no handler, so
     * nothing further happens.
     */
    private void checkPmsLocation() {//请求权限
        MPermissions.requestPermissions(this, REQUEST_CODE_PMS_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    /**
     * Public because the permission proxy calls it on a grant. It shows a bottom sheet offering
     * images or a video; the cancel button does nothing.
     */
    @PermissionGrant(REQUEST_CODE_PMS_LOCATION)
    public void pmsLocationSuccess() {//动态权限获取成功
        List<String> items = new ArrayList<>();
        items.add("图片");
        items.add("视频(10秒以内)");
        StyledDialog.buildBottomItemDialog(items, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        MultiImageSelector multiImageSelector = MultiImageSelector.create(getContext());
                        multiImageSelector.showCamera(true);
                        // The picker may return only as many images as still fit in the 9-slot
                        // grid; with 4 images already, the count is 5.
                        multiImageSelector.count(9 - imagUrls.size());
                        multiImageSelector.multi();
                        // Empty once a pick is uploaded (see onActivityResult): no earlier pick
                        // comes back.
                        multiImageSelector.origin(mSelectPath);
                        // The result comes back to onActivityResult under REQUEST_IMAGE, with the
                        // paths in the "select_result" extra.
                        multiImageSelector.start(getActivity(), REQUEST_IMAGE);
                        break;
                    case 1:
                        // Recording stops at 10 seconds to match the "10秒以内" label, while gallery
                        // clips may run up to 11.
                        PictureSelector.create(act)
                                .openGallery(PictureMimeType.ofVideo())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .imageSpanCount(3)
                                .previewVideo(true)
                                .isCamera(true)
                                .sizeMultiplier(0.5f)
                                .compress(true)
                                .hideBottomControls(true)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(true)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .rotateEnabled(false)
                                .scaleEnabled(true)
                                .videoMaxSecond(11)
                                .recordVideoSecond(10)
                                .isDragFrame(false)
                                .videoQuality(1)
                                .forResult(REQUEST_IMAGE_VEDIO);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * MPermissions must see the result so that a grant for 1003 reaches pmsLocationSuccess through
     * the proxy.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker shares request code 2 but answers with 1.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Cleared once uploaded, so the next pick starts with none preselected.
            mSelectPath = data.getStringArrayListExtra("select_result");
            // This local list shadows the images field; it is only the batch handed to upLoad.
            List<ImageItem> images = new ArrayList<>();
            for (String path : mSelectPath) {
                ImageItem imageItem = new ImageItem();
                imageItem.setThumbnailPath(path);
                images.add(imageItem);
            }
            // upLoad copies the paths into its own list before compressing, so clearing
            // mSelectPath afterwards does not affect the upload.
            upLoad(images);
            mSelectPath.clear();
        }
        // Choosing a video drops every image, because a post carries either the image grid or one
        // video. A cancelled picker changes nothing.
        if (requestCode == REQUEST_IMAGE_VEDIO && resultCode == Activity.RESULT_OK) {
            imagUrls.clear();
            addImgAdapter.notifyDataSetChanged();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a non-empty pick switches from the grid to the video frame.
            if (selectList.size() > 0) {
                flVedio.setVisibility(View.VISIBLE);
                gvPics.setVisibility(View.GONE);
            }
            // maxSelectNum(1) allows at most one pass. The thumbnail of the original file is shown
            // at once, and compression later replaces video and videoImage with the compressed
            // versions.
            for (int i = 0; i < selectList.size(); i++) {
                video = selectList.get(i).getPath();
                Bitmap bitmap = VideoUtil.getVideoThumb(selectList.get(i).getPath());
                // Marks a portrait clip: a thumbnail 720 wide and 1280 high gives "1".
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    orientation = "1";
                }
                ivVedio.setImageBitmap(bitmap);
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);
                compcompressVideo(video);
            }
        }
        // Address picker answer: lat and lng arrive as strings and are converted from Gaode (AMap)
        // to Baidu coordinates before storing; a missing or non-numeric value makes parseDouble
        // throw.
        if (requestCode == REQUEST_IMAGE && resultCode == 1 && data != null) {
            LatLng gaoLatLng = new LatLng(Double.parseDouble(data.getStringExtra("lat")), Double.parseDouble(data.getStringExtra("lng")));
            LatLng BaiLatLng = TransBaiduGaodePointUtil.gaode_to_baidu(gaoLatLng);
            lat = BaiLatLng.latitude + "";
            lon = BaiLatLng.longitude + "";
            address = data.getStringExtra("address");
            tvAddress.setText(address);
        }
    }

    /**
     * Compresses the clip at low quality into a timestamp-named .mp4 in an app folder on external
     * storage, behind a blocking dialog. On success the compressed file and a new thumbnail
     * replace video and videoImage, and upLoadVideo sends them. On failure the dialog closes and
     * nothing is uploaded.
     */
    private void compcompressVideo(String video) {
        final String outPutPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/xinxifabu/video/" + System.currentTimeMillis() + ".mp4";
        File file = new File(outPutPath);
        // mkdirs on the full path creates the parent folders and also a directory at the file's
        // own path; deleting that entry next leaves the parents so the compressor can write the
        // file there.
        if (!file.exists()) {
            file.mkdirs();
        }
        // 刪除檔案
        File myFile = new File(outPutPath);
        if (myFile.exists()) {
            myFile.delete();
        }

        VideoCompress.compressVideoLow(video, outPutPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess() {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                EditTieFra.this.video = outPutPath;
                Bitmap bitmap = VideoUtil.getVideoThumb(outPutPath);
                ivVedio.setImageBitmap(bitmap);
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);
                upLoadVideo();
            }

            @Override
            public void onFail() {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * Builds one indeterminate, non-cancelable dialog on first use and shows the same one for
     * later compressions.
     */
    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(mContext);
            waitingDialog.setTitle("正在处理");
            waitingDialog.setMessage("正在处理...");
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    /**
     * Compresses the picked images with Luban and sends them under form field "file" to the image
     * upload URL with no other parameters. Each returned URL is appended to imagUrls, so both the
     * grid and the later save see it. If compression yields no files, the request is still sent
     * without files.
     */
    private void upLoad(List<ImageItem> images) {
        List<String> mSelectPath = new ArrayList<>();
        List<File> files1 = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            mSelectPath.add(images.get(i).getThumbnailPath());
        }
        try {
            // Compresses synchronously on the calling thread. On an exception nothing is uploaded.
            files1 = Luban.with(mContext).load(mSelectPath).get();//压缩图片
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败！");
            return;
        }
        Map<String, List<File>> files = new HashMap<>();
        if (!ListUtil.isEmpty(files1)) {
            files.put("file", files1);
        }
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, files, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                if (!ListUtil.isEmpty(o.getImgUrl())) {
                    for (int i = 0; i < o.getImgUrl().size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setThumbnailPath(o.getImgUrl().get(i));
                        imagUrls.add(imageItem);
                    }
                }
                addImgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Uploads the thumbnail and the clip together under "file". The response URLs are sorted by
     * suffix: one ending in mp4 becomes videoUrl and any other becomes videoImageUrl. When video
     * is null, the request carries no files and the response is ignored.
     */
    private void upLoadVideo() {
        Map<String, List<File>> files = new HashMap<>();
        if (video != null) {
            List<File> files1 = new ArrayList<>();
            files1.add(new File(videoImage));
            files1.add(new File(video));
            if (!ListUtil.isEmpty(files1)) {
                files.put("file", files1);
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, files, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                if (video != null) {
                    for (int i = 0; i < o.getImgUrl().size(); i++) {
                        if (o.getImgUrl().get(i).endsWith("mp4")) {
                            videoUrl = o.getImgUrl().get(i);
                        } else {
                            videoImageUrl = o.getImgUrl().get(i);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Validates and saves the post. Content and then title must be non-empty after trimming, and
     * there must be at least one image or a video URL; each failure shows a toast and stops. It
     * then sends cmd pushTie with the post id, the text, the coordinates when set, and an images
     * list. On success it shows a toast, closes the host activity and broadcasts EVT_EDITETIE.
     */
    private void editTieZi() {
        String content = etContent.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("帖子内容不能为空！");
            return;
        }
        if (StringUtil.isEmpty(title)) {
            ToastUtil.show("帖子标题不能为空！");
            return;
        }
        if (ListUtil.isEmpty(imagUrls) && StringUtil.isEmpty(videoUrl)) {
            ToastUtil.show("请选择相关图片！");
            return;
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("cmd", "pushTie");
        stringObjectMap.put("uid", userId);
        stringObjectMap.put("id", id);
        stringObjectMap.put("content", content);
        stringObjectMap.put("title", title);
        if (lon != null) {
            stringObjectMap.put("lon", lon);
        }
        if (lat != null) {
            stringObjectMap.put("lat", lat);
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imagUrls.size(); i++) {
            images.add(imagUrls.get(i).getThumbnailPath());
        }
        // A video thumbnail URL replaces the image list, and the video URL follows it, so a video
        // post sends [thumbUrl, videoUrl] and an image post sends only image URLs.
        if (!StringUtil.isEmpty(videoImageUrl)) {
            images.clear();
            images.add(videoImageUrl);
        }
        if (!StringUtil.isEmpty(videoUrl)) {
            images.add(videoUrl);
        }
        stringObjectMap.put("images", images);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, stringObjectMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                if (!isAlive()) {
                    return;
                }
                ToastUtil.show("修改成功！");
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_EDITETIE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

}
