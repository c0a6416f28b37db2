/*
 * Composes and publishes a post made of text, up to nine images or one video, and an optional
 * location. Picking media first asks for storage and camera permission on API 23 and later, then
 * opens an image or a video picker. onActivityResult fills the image list, the video path with its
 * saved thumbnail, or the chosen address. Publishing needs non-empty text: with no media,
 * addDongTai sends the post at once; otherwise upLoad sends the files (images compressed first, or
 * the video with its thumbnail), keeps the returned URLs and then calls addDongTai, which finishes
 * the host on success.
 */
package com.dorrivik.xxfb.ui.fragment.square;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.GridImgAdapter;
import com.dorrivik.xxfb.bean.ImageItem;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.map.SelectAddressFra;
import com.dorrivik.xxfb.utils.BitmapUtil;
import com.dorrivik.xxfb.utils.ListUtil;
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

public class PushDtFra extends TitleFragment {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_pics)
    FeedBackGridView gvPics;
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.iv_delete_vedio)
    ImageView ivDeleteVedio;
    @BindView(R.id.fl_vedio)
    FrameLayout flVedio;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_push)
    TextView tvPush;
    Unbinder unbinder;
    private GridImgAdapter addImgAdapter;
    private ArrayList<ArrayList<ImageItem>> images = new ArrayList<ArrayList<ImageItem>>();
    private ArrayList<GridImgAdapter> adapters = new ArrayList<GridImgAdapter>();
    /**
     * Kept parallel with mSelectPath, one ImageItem per selected path at the same index, so a
     * delete removes the same position from both.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private int currentImage = -2;
    /**
     * URLs returned for uploaded images; addDongTai sends them as "imageList".
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * videoUrl and videoImageUrl hold the server URLs, while video and videoImage hold local file
     * paths.
     */
    private String videoUrl;
    private String videoImageUrl;
    private String video;
    private String videoImage;
    private String address;
    /**
     * Becomes "1" when the video thumbnail is taller than it is wide; removing the video resets it
     * to "0".
     */
    private String orientation = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_dt, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvPics.setAdapter(addImgAdapter);
        // Same limit of nine as the image selector's count.
        addImgAdapter.setMaxSize(9);

        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                pickImage();
            }
        });
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter adapter) {
                // addImgAdapter is built with -1 as its third argument, and deletes from an
                // adapter whose getNumber() is -1 take the else branch.
                currentImage = adapter.getNumber();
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
        ivDeleteVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video = null;
                orientation = "0";
                flVedio.setVisibility(View.GONE);
                gvPics.setVisibility(View.VISIBLE);
            }
        });
        tvPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.show("动态内容不能为空！");
                    return;
                }

                // With no video and no images the post is sent directly; otherwise the upload
                // success callback calls addDongTai.
                if ((video == null) && ListUtil.isEmpty(imagsPath)) {
                    addDongTai();
                } else {

                    upLoad();
                }
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2; the chosen place comes back in onActivityResult with result code
                // 1.
                ActivitySwitcher.startFrgForResult(act, SelectAddressFra.class, 2);
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address = null;
                tvLocation.setText("选择位置");
            }
        });


    }

    private void pickImage() {
        // Below API 23 permissions are granted at install time, so the picker opens without a
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }
    }

    private void checkPmsLocation() {
        // Code 1003 matches @PermissionGrant(1003) and the permission proxy, which calls
        // pmsLocationSuccess once all three are granted.
        MPermissions.requestPermissions(this, 1003,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);

    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // With nothing selected yet the user chooses images or video; once images are chosen, the
        // image picker reopens with the current selection and video is not offered.
        if (mSelectPath.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("请选择发布内容");
            //点击对话框以外的区域是否让对话框消失
            builder.setCancelable(true);
            //设置正面按钮
            builder.setPositiveButton("图片", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MultiImageSelector selector = MultiImageSelector.create(getContext());
                    selector.showCamera(true);    // 是否显示相机. 默认为true
                    selector.count(9);    // 最大选择图片数量, 默认为9. 只有在选择模式为多选时有效
                    selector.multi();   // 选择模式, 默认为多选. 是否多选图片.
                    selector.origin(mSelectPath); // 默认已选择图片. 只有在选择模式为多选时有效
                    selector.start(PushDtFra.this.getActivity(), REQUEST_IMAGE);
                }
            });
            //设置反面按钮
            builder.setNegativeButton("视频（10秒以内）", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    flVedio.setVisibility(View.VISIBLE);
                    gvPics.setVisibility(View.GONE);
                    // The video picker allows one item and 10-second recordings; forResult(0)
                    // makes its result arrive with request code 0.
                    PictureSelector.create(act)
                            .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo() 、音频.ofAudio()

                            .theme(R.style.picture_default_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style

                            .maxSelectNum(1)// 最大图片选择数量 int

                            .imageSpanCount(3)// 每行显示个数 int

                            .previewVideo(true)// 是否预览视频 ture or false

                            .isCamera(true)// 是否显示拍照按钮 ture or false

                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效

                            .compress(true)// 是否压缩 true or false

                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false

                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步

                            .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false

                            .videoMaxSecond(11)
                            .recordVideoSecond(10)//视频秒数录制 默认60s int
                            .isDragFrame(false)
                            .videoQuality(1)// 视频录制质量 0 or 1 int
                            .forResult(0);//结果回调onActivityResult code

                }
            });

            //显示警告框
            builder.show();

        } else if (mSelectPath.size() > 0) {
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            selector.showCamera(true);    // 是否显示相机. 默认为true
            selector.count(9);    // 最大选择图片数量, 默认为9. 只有在选择模式为多选时有效
            selector.multi();   // 选择模式, 默认为多选. 是否多选图片.
            selector.origin(mSelectPath); // 默认已选择图片. 只有在选择模式为多选时有效
            selector.start(PushDtFra.this.getActivity(), REQUEST_IMAGE);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to MPermissions is what makes the proxy's grant call
        // pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shares the value 2 with the location request; resultCode tells them apart, since RESULT_OK
     * is -1 and the address screen returns 1.
     */
    private static final int REQUEST_IMAGE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            // The returned list replaces the old selection, so imagsPath is rebuilt from it in
            // order.
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(p);
                sb.append(p);
                sb.append("\n");
                imagsPath.add(item);
            }
            addImgAdapter.notifyDataSetChanged();
        }

        if (requestCode == 0) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker allows one video; if several came back, the last one's path and thumbnail
            // would be kept.
            for (int i = 0; i < selectList.size(); i++) {
                video = selectList.get(i).getPath();
                Bitmap bitmap = VideoUtil.getVideoThumb(selectList.get(i).getPath());
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    orientation = "1";
                }
                ivVedio.setImageBitmap(bitmap);
                //将bitmap存入sd卡，获取地址
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);

                //视频压缩
                compcompressVideo(video);
            }
        }

        if (requestCode == 2 && resultCode ==1
                && data!=null  ) {
            // The picked point is converted with gaode_to_baidu, and its latitude and longitude
            // are kept as strings in lat and lng.
            LatLng baidulatLng = TransBaiduGaodePointUtil.gaode_to_baidu(new LatLng(Double.parseDouble(data.getStringExtra("lat")), Double.parseDouble(data.getStringExtra("lng"))));

            lat = baidulatLng.latitude + "";//纬度
            lng = baidulatLng.longitude + "";//经度
            address = data.getStringExtra("address");
            tvLocation.setText(address);
        }
    }

    /**
     * 压缩视频
     */
    private void compcompressVideo(String srctorPath) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/fangfubao/video/";
        // Named with the current time in milliseconds, so each compression writes to a new file.
        final String outPutPath = path + System.currentTimeMillis() + ".mp4";
        File file = new File(outPutPath);
        // mkdirs creates the parent folders and a folder at the output path itself; the delete
        // below removes that empty folder, leaving the parents and a free output path.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(outPutPath);
        if (file1.exists()) {
            file1.delete();
        }
        VideoCompress.compressVideoMedium(srctorPath, outPutPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                ToastUtil.show("压缩成功！");
                video =  outPutPath;
                // video is updated even after the fragment is gone, but the views are only touched
                // while it is still alive.
                if (!isAlive()) {
                    return;
                }
                Bitmap bitmap = VideoUtil.getVideoThumb(outPutPath);
                ivVedio.setImageBitmap(bitmap);
                //将bitmap存入sd卡，获取地址
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onProgress(float percent) {
            }
        });

    }


    /**
     * Sends the post as JSON: the video URL, thumbnail and orientation when videoUrl is set,
     * otherwise imageList if it is non-empty, plus lon, lan and address when present.
     */
    public void addDongTai() {
        String content = etContent.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addDongTai");
        map.put("uid", userId);
        map.put("content", content);
        if (videoUrl != null) {
            map.put("video", videoUrl);
            map.put("videoImage", videoImageUrl);
            map.put("orientation", orientation);
        } else {
            if (!ListUtil.isEmpty(imageList))
                map.put("imageList", imageList);
        }
        if (!StringUtil.isEmpty(lng))
            map.put("lon", lng);
        if (!StringUtil.isEmpty(lat))
            map.put("lan", lat);

        if (address != null)
            map.put("address", address);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("发布成功！");
                // The host is closed only when the server reports success.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void upLoad() {
        Map<String, List<File>> fileMap = new HashMap<>();
        // The video and its thumbnail are sent together under the "file" key, the video first.
        if (video != null) {
            List<File> list = new ArrayList<>();
            list.add(new File(video));
            list.add(new File(videoImage));
            if (!ListUtil.isEmpty(list))
                fileMap.put("file", list);
        } else {
            List<String> pathList = new ArrayList<>();
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < imagsPath.size(); i++) {
                pathList.add(imagsPath.get(i).getThumbnailPath());
            }

            try {
                // get() returns the compressed files directly. If it throws, nothing is sent.
                fileList.addAll(Luban.with(mContext).load(pathList).get());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("图片压缩失败！");
                return;
            }
            if (!ListUtil.isEmpty(fileList))
                fileMap.put("file", fileList);

        }
        Map<String, Object> map = new HashMap<>();
        // No form fields are sent here; only the files go under "file".
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, fileMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getImgUrl())) {
                    if (video != null) {
                        for (int i = 0; i < resultBean.getImgUrl().size(); i++) {
                            // URLs ending in "mp4" are taken as the video and any other as its
                            // thumbnail.
                            if (resultBean.getImgUrl().get(i).endsWith("mp4")) {
                                videoUrl = resultBean.getImgUrl().get(i);
                            } else {
                                videoImageUrl = resultBean.getImgUrl().get(i);
                            }
                        }
                    } else {
                        // imageList is replaced, so a publish tapped again sends each image once.
                        imageList.clear();
                        imageList.addAll(resultBean.getImgUrl());
                    }
                }
                // Runs even when no URLs came back, and then the post is sent without media.
                addDongTai();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "动态";
    }
}
