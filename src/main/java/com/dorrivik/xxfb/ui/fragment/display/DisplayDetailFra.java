/*
 * Detail screen for one exhibition, identified by the "id" argument. On creation it posts a
 * getDisplayDetail request; when the response arrives it fills the square image banner, the
 * preview list, the text fields, the collect icon and the link opened by the detail button.
 * Tapping the collect icon posts collectDisplay and, on success, flips the local isCollect flag
 * and icon. Both callbacks return early when isAlive is false, so no view is touched after the
 * fragment has left its activity.
 */
package com.dorrivik.xxfb.ui.fragment.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ScreenUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class DisplayDetailFra extends TitleFragment {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_addressDes)
    TextView tvAddressDes;
    @BindView(R.id.tv_zwNum)
    TextView tvZwNum;
    @BindView(R.id.tv_goDetail)
    TextView tvGoDetail;
    Unbinder unbinder;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Exhibition id read from the fragment arguments and sent with both requests.
     */
    String id;
    /**
     * Local collect state, set from the detail response and flipped after each successful collect
     * request.
     */
    private boolean isCollect = false;
    /**
     * Image list handed to the full-screen preview; entries are added from the detail response.
     */
    List<ImageInfo> imageInfos = new ArrayList<>();
    private List<String> bannerDataList = new ArrayList<>();
    /**
     * Each banner model is an image URL string, loaded into the item's ImageView.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            PicassoUtil.setImag(getActivity(), (String) model, (ImageView) itemView);
        }
    };
    /**
     * Link opened in WebFra; stays null until a response supplies one.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_display_detial, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be started with an arguments Bundle, or getArguments returns null
        // here.
        id = getArguments().getString("id");
        // The request is asynchronous, so the listeners below are set before its result arrives.
        getDisplayDetail();
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectDisplay();
            }
        });
        tvGoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail loads, or when it carried no link, the click does nothing.
                if (!StringUtil.isEmpty(url)) {
                    Bundle args = new Bundle();
                    args.putString("title", "展区图");
                    args.putString("url", url);
                    ActivitySwitcher.startFragment(act, WebFra.class, args);
                }
            }
        });

        // Makes the banner square at full screen width, e.g. a 1080-pixel-wide screen gives 1080
        // by 1080.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(mContext);
        params.height = params.width;
        banner.setLayoutParams(params);
        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The whole image list and the tapped index are passed, so the preview opens on
                // the same picture; the cast works because the list is an ArrayList.
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfos);
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, position);
                intent.putExtras(bundle);
                // Opened through mContext, which is the host activity cast to Activity on the next
                // line to turn off the transition animation.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

    }

    private void getDisplayDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getDisplayDetail");
        // uid is sent only for a signed-in user; otherwise the request carries just cmd and id.
        if (!StringUtil.isEmpty(userId)) {
            params.put("uid", userId);
        }
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response may arrive after the fragment has detached; its views are then left
                // alone.
                if (!isAlive()) {
                    return;
                }
                // When the response has no images the previous banner list is kept, and setData
                // still runs with it.
                if (resultBean.getImages() != null) {
                    bannerDataList.clear();
                    bannerDataList.addAll(resultBean.getImages());
                }
                banner.setData(bannerDataList, null);

                if (resultBean.getImages() != null) {
                    for (int i = 0; i < resultBean.getImages().size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        // Thumbnail and full-size entries use the same URL.
                        imageInfo.setThumbnailUrl(resultBean.getImages().get(i));
                        imageInfo.setBigImageUrl(resultBean.getImages().get(i));
                        imageInfos.add(imageInfo);
                    }
                }

                tvTitle.setText(resultBean.getTitle());

                tvDes.setText(resultBean.getDes());

                tvAddress.setText("场馆：" + resultBean.getAddress());

                tvAddressDes.setText("地址：" + resultBean.getAddressDes());

                tvTime.setText("时间：" + resultBean.getStartTime() + "~" + resultBean.getEndTime());

                tvZwNum.setText("展位：" + resultBean.getZwNum());

                // Only the string "1" counts as collected; null or any other value shows the empty
                // icon.
                if (resultBean.getIsCollect() != null && resultBean.getIsCollect().equals("1")) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                }

                // A null link keeps any earlier value of url.
                if (resultBean.getUrl() != null) {
                    url = resultBean.getUrl();
                }
            }

            // Failures are ignored, leaving the screen as it was.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void collectDisplay() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectDisplay");
        if (!StringUtil.isEmpty(userId)) {
            params.put("uid", userId);
        }
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!isAlive()) {
                    return;
                }
                // The server response is not read; the state is simply inverted, e.g. false
                // becomes true and the filled icon is shown.
                isCollect = !isCollect;
                if (isCollect) {
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        // Title text supplied to the base fragment's title hook.
        return "展会详情";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; views must not be used after this.
        unbinder.unbind();
    }
}
