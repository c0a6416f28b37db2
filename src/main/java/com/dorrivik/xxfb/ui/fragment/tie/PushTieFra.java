/*
 * Drives a form that publishes a post with a title, content, a category loaded from the server
 * into the spinner, a contact name and phone, an address, and either up to nine images or one
 * video. Adding media asks for storage and camera permission on API 23 and up, then a bottom menu
 * opens an image picker or a video picker. Their results return through onActivityResult, and
 * large videos are compressed on a worker thread that reports back through mHandler. Picking a
 * video clears the images and hides the grid; deleting the video shows the grid again. Submitting
 * validates the form, uploads the files, then sends the returned URLs with the fields in a second
 * request and closes the activity on success.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.model.LatLng;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.xxfb.R;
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
import com.dorrivik.xxfb.utils.FileSizeUtil;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.utils.TransBaiduGaodePointUtil;
import com.dorrivik.xxfb.utils.VideoUtil;
import com.dorrivik.xxfb.view.ClassifySelectPop;
import com.dorrivik.xxfb.view.FeedBackGridView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 发布帖子
 */
public class PushTieFra extends TitleFragment implements View.OnClickListener {
    /**
     * Request code for the image picker. The address picker is started with the same value 2, so
     * onActivityResult tells them apart by result code: the image branch needs RESULT_OK (-1) and
     * the address branch needs 1.
     */
    private static final int REQUEST_IMAGE = 2;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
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
    ClassifySelectPop classifySelectPop;
    private GridImgAdapter addImgAdapter;
    private String address, videoImageUrl, videoUrl, videoImage;
    private ArrayList<ArrayList<ImageItem>> images = new ArrayList<>();
    private ArrayList<GridImgAdapter> adapters = new ArrayList<>();// 每个页面要展示的View
    /**
     * Grid entries whose thumbnail paths are the picked files, in the same order as mSelectPath,
     * so one position names the same picture in both lists.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();//选中的图片集
    /**
     * Raw paths from the image picker, handed back to it as the preselection so that reopening the
     * picker shows the current picks.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Set from the adapter's number on each delete; -1 marks the main grid adapter created in
     * initView.
     */
    private int currentImage = -2;
    ProgressDialog waitingDialog;
    private List<String> imageList = new ArrayList<>();
    private List<ResultBean.ClassifyListBean> classifyListBeans = new ArrayList<>();
    /**
     * id is the chosen category, sent as classifyId. orientation becomes "1" when a video's
     * thumbnail is taller than wide, and goes back to "0" only when the video is deleted.
     */
    private String id, orientation = "0";
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.iv_delete_vedio)
    ImageView ivDeleteVedio;
    @BindView(R.id.fl_vedio)
    FrameLayout flVedio;
    /**
     * Path of the chosen video, or null when the post uses images; upLoad and its upload callback
     * branch on this.
     */
    private String video;

    /**
     * Built without an explicit looper, so it runs on the thread that constructs the fragment, and
     * messages posted from the compression thread are handled there. Message 1 closes the waiting
     * dialog if one exists and stores the final video path.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    // Replaces the path set in onActivityResult; until this message arrives, video
                    // points at the uncompressed pick.
                    video = message.getData().getString("path");
                    break;
            }
            return true;
        }
    });

    @Override
    public String getTitleName() {
        return "分类名称";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_tie, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();

        // The saved address, or "开封市" by default, shows until the address picker returns; it is
        // sent as the address parameter.
        address = SharePrefUtil.getString(mContext, "address", "开封市");
        tvAddress.setText(address);
        // The number -1 makes this the main adapter, which the delete listener checks before
        // editing imagsPath and mSelectPath.
        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvPics.setAdapter(addImgAdapter);
        // Matches count(9) given to the image picker in pmsLocationSuccess.
        addImgAdapter.setMaxSize(9);//设置选择多少张图片
        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter instance) {
                pickImage();
            }
        });
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter instace) {
                currentImage = instace.getNumber();
                // For the main grid the same position is removed from both lists, keeping them
                // aligned. For example, deleting position 1 of [a, b, c] leaves [a, c] in both.
                if (currentImage != -1) {
                    images.get(currentImage).remove(postion);
                    adapters.get(currentImage).notifyDataSetChanged();
                } else {
                    imagsPath.remove(postion);
                    mSelectPath.remove(postion);
                    addImgAdapter.notifyDataSetChanged();
                }

            }
        });
        tvBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        // Clears the video state and shows the image grid again, which makes its add button
        // reachable.
        ivDeleteVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video = null;
                orientation = "0";
                flVedio.setVisibility(View.GONE);
                gvPics.setVisibility(View.VISIBLE);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions follow classifyListBeans, because the spinner adapter is built
                // from the same server list in the same order.
                PushTieFra.this.id = classifyListBeans.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // id stays null until this load succeeds with a non-empty list, and upLoad refuses to
        // submit without it.
        getClassifyList();
    }

    private void getClassifyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getHomeData");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Skips all UI work if the fragment is no longer alive when the response arrives.
                if (!isAlive()) {
                    return;
                }
                if (!ListUtil.isEmpty(result.getClassifyList())) {
                    classifyListBeans.addAll(result.getClassifyList());
                    // Preselects the first category, matching the spinner's initial selection.
                    id = classifyListBeans.get(0).getId();
                }
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < result.getClassifyList().size(); i++) {
                    list.add(result.getClassifyList().get(i).getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.category_spinner, list);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinner.setAdapter(adapter);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void pickImage() {
        // From API 23 these permissions are granted at run time, so the request goes through
        // MPermissions; below that the menu opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }
    }

    private void checkPmsLocation() {
        // Code 1003 links this request to the @PermissionGrant(1003) method through the permission
        // proxy.
        MPermissions.requestPermissions(this,
                1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        );
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        List<String> list = new ArrayList<>();
        list.add("图片");
        list.add("视频(15秒以内)");
        StyledDialog.buildBottomItemDialog(list, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        // Started from the activity with REQUEST_IMAGE; its result replaces the
                        // whole image list.
                        MultiImageSelector selector = MultiImageSelector.create(getContext());
                        selector.showCamera(true);// 是否显示拍摄图片
                        selector.count(9);// 最大选择图片数量
                        selector.multi(); // 多选模式
                        selector.origin(mSelectPath);// 默认选择
                        selector.start(getActivity(), REQUEST_IMAGE);
                        break;
                    case 1:
                        // Video picker returning one file of at most 15 seconds, under request
                        // code 0.
                        PictureSelector.create(act)
                                .openGallery(PictureMimeType.ofVideo())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(3)// 每行显示个数
                                .previewVideo(true)// 是否可预览视频
                                .isCamera(true)// 是否显示拍照按钮
                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                .compress(true)//是否压缩
                                .hideBottomControls(true)//取消底部
                                .freeStyleCropEnabled(true)// 裁剪是否可自由移动切换
                                .circleDimmedLayer(true)// 是否圆形裁剪
                                .minimumCompressSize(100)//小于多少kb的图片不进行压缩
                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                .rotateEnabled(false) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .videoMaxSecond(15)//显示多少秒以内的视频
                                .recordVideoSecond(15)//录制视频秒数 默认60s
                                .isDragFrame(false)// 是否可拖动裁剪框
                                .videoQuality(1)// 视频录制质量 0 or 1
                                .forResult(0);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions passes the result to the proxy, which calls pmsLocationSuccess on a grant
        // of 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();

            // Clearing first makes the returned list the full new selection. Since the picker was
            // preselected with [a], picking b returns [a, b] and gives [a, b], not [a, a, b].
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem i = new ImageItem();
                i.setThumbnailPath(p);
                sb.append(p);
                sb.append("\n");
                imagsPath.add(i);
            }
            addImgAdapter.notifyDataSetChanged();
        }
        // Request code 0 is the video picker; a cancelled pick keeps the images. Images are
        // cleared first, so a post carries either images or a video, not both.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            imagsPath.clear();
            mSelectPath.clear();
            addImgAdapter.notifyDataSetChanged();
            // 图片、视频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // The grid is swapped for the video frame only when something was returned.
            if (selectList.size() > 0) {
                flVedio.setVisibility(View.VISIBLE);
                gvPics.setVisibility(View.GONE);
            }

            // With maxSelectNum(1) this runs once. video is first set to the raw pick, then the
            // thumbnail drives the preview, orientation and the saved thumbnail file.
            for (int i = 0; i < selectList.size(); i++) {
                video = selectList.get(i).getPath();
                Bitmap bitmap = VideoUtil.getVideoThumb(selectList.get(i).getPath());

                // For example, a 720 wide by 1280 high thumbnail gives "1"; a 1280 by 720 one
                // leaves orientation as it was.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    orientation = "1";
                }
                ivVedio.setImageBitmap(bitmap);
                // Local thumbnail file, uploaded ahead of the video in upLoad.
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);
                // 3 MB 以下的视频不压缩
                if (FileSizeUtil.getFileOrFilesSize(video, 3) < 3.0) {
                    // Small files use the same handler message as compressed ones, so the handler
                    // alone settles video; no dialog is shown on this path.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", video);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else {
                    compcompressVideo(video);
                }
            }
        }
        // Result from SelectAddressFra with result code 1 and lat, lng and address extras. A
        // missing or non-numeric lat or lng makes parseDouble throw. The point goes through
        // gaode_to_baidu and is stored as strings for addTieZi.
        if (requestCode == 2 && resultCode == 1 && data != null) {
            com.amap.api.maps2d.model.LatLng latLng = TransBaiduGaodePointUtil.gaode_to_baidu(new com.amap.api.maps2d.model.LatLng(Double.parseDouble(data.getStringExtra("lat")), Double.parseDouble(data.getStringExtra("lng"))));
            lat = latLng.latitude + "";
            lng = latLng.longitude + "";
            address = data.getStringExtra("address");
            tvAddress.setText(address);

        }
    }

    private void compcompressVideo(final String path) {
        // The output folder under external storage is created if it does not exist.
        final String outPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.dorrivik.fangfuquan/video/";
        File file = new File(outPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // This non-cancelable dialog stays up until the handler gets the result message.
        showWaitingDialog();
        // Compression runs off the UI thread; its result reaches the UI only through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String filePath = null;
                try {
                    // Returns the path of the compressed file written into outPath.
                    filePath = SiliCompressor.with(getActivity()).compressVideo(path, outPath);

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", filePath);
                    message.setData(bundle);
                    mHandler.sendMessage(message);

                    Log.e("path", filePath);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // The picked video is kept as it is, and the handler still closes the dialog.
                    Message message = mHandler.obtainMessage(1);
                    message.getData().putString("path", path);
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    private void showWaitingDialog() {
        // A single dialog is created on first use and reused for later compressions.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(mContext);
            waitingDialog.setTitle("正在处理");
            waitingDialog.setMessage("正在处理...");
            waitingDialog.setIndeterminate(true);
            /* 设置是否可以按退回键取消 */
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                act.finishSelf();
                break;
            case R.id.tv_submit:
                upLoad();
                break;
            case R.id.tv_address:
                // Request code 2 comes back through the address branch of onActivityResult.
                ActivitySwitcher.startFrgForResult(act, SelectAddressFra.class, 2);
                break;
        }
    }

    private void upLoad() {
        // The order of the checks decides which message shows: content, title, media, category,
        // contact name, then phone.
        String content = etContent.getText().toString().trim();
        String userPhone = etUserPhone.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("帖子内容不能为空！");
            return;
        }
        if (StringUtil.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtil.show("帖子标题不能为空！");
            return;
        }

        // Either picked images or a video satisfies the media check.
        if (ListUtil.isEmpty(imagsPath) && video == null) {
            ToastUtil.show("请选择相关图片！");
            return;
        }
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show("请选择帖子分类");
            return;
        }
        if (StringUtil.isEmpty(userName)) {
            ToastUtil.show("请输入联系人");
            return;
        }
        if (StringUtil.isEmpty(userPhone)) {
            ToastUtil.show("请输入联系人电话");
            return;
        }
        // All files go under the single key "file"; for a video the list holds the thumbnail, then
        // the video.
        final Map<String, List<File>> fileMap = new HashMap<>();

        if (video != null) {
            List<File> files = new ArrayList<>();
            files.add(new File(videoImage));
            files.add(new File(video));
            if (!ListUtil.isEmpty(files)) {
                fileMap.put("file", files);
            }
        } else {
//    压缩图片
            List<String> list = new ArrayList<>();
            List<File> cacheFiles = new ArrayList<>();
            for (int i = 0; i < imagsPath.size(); i++) {
                list.add(imagsPath.get(i).getThumbnailPath());
            }
            try {
                // get() compresses synchronously on the calling thread, here the click handler. If
                // it throws, cacheFiles stays empty and the upload goes out with no "file" entry.
                cacheFiles.addAll(Luban.with(mContext).load(list).get());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ListUtil.isEmpty(cacheFiles)) {
                fileMap.put("file", cacheFiles);
            }
        }
        // The upload carries no form fields; the form is sent by addTieZi once the URLs come back.
        Map<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, fileMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // For a video, imageList gets the thumbnail URL first and then the video URL. For
                // example, ["…/a.jpg", "…/b.mp4"]. URLs of an earlier, failed post are dropped.
                imageList.clear();
                if (video != null) {
                    for (int i = 0; i < result.getImgUrl().size(); i++) {
                        // A URL ending in "mp4" is taken as the video and any other as the
                        // thumbnail; if several match, the last one wins.
                        if (result.getImgUrl().get(i).endsWith("mp4")) {
                            videoUrl = result.getImgUrl().get(i);
                        } else {
                            videoImageUrl = result.getImgUrl().get(i);
                        }
                    }
                    imageList.add(videoImageUrl);
                    imageList.add(videoUrl);
                } else {
                    imageList.addAll(result.getImgUrl());
                }
                // Runs only after a successful upload; onError does nothing, so the form stays as
                // it is for another try.
                addTieZi();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Re-reads the form at this point, so the posted values are those current when the upload
     * returns. The media check now uses imageList, the uploaded URLs, instead of the local picks.
     */
    private void addTieZi() {
        String content = etContent.getText().toString().trim();
        String userPhone = etUserPhone.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("帖子内容不能为空！");
            return;
        }
        String title = etTitle.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastUtil.show("帖子标题不能为空！");
            return;
        }
        if (ListUtil.isEmpty(imageList)) {
            ToastUtil.show("请选择相关图片！");
            return;
        }
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show("请选择帖子分类");
            return;
        }
        if (StringUtil.isEmpty(userName)) {
            ToastUtil.show("请输入联系人");
            return;
        }
        if (StringUtil.isEmpty(userPhone)) {
            ToastUtil.show("请输入联系人电话");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "pushTie");
        params.put("uid", userId);
        params.put("classifyId", id);
        params.put("title", title);
        params.put("content", content);
        params.put("address", address);
        params.put("orientation", orientation);
        // lon and lat are the strings set in the address branch of onActivityResult.
        params.put("lon", lng);
        params.put("lat", lat);
        params.put("userPhone", userPhone);
        params.put("userName", userName);
        // The list of uploaded URLs; for a video it is the thumbnail URL, then the video URL.
        params.put("images", imageList);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        ToastUtil.show("发布成功！");
                        // Sends EVT_EDITETIE through eventCenter before closing the activity.
                        eventCenter.sendType(EventCenter.EventType.EVT_EDITETIE);

                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

}
