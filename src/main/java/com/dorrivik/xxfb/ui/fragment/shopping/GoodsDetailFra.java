/*
 * Shows one product. On view creation it reads the product id from the arguments, sets up a square
 * banner, a detail-image list and a recommended list, then posts getGoodsDetail, whose response
 * fills the views, the collect flag and the publisher id. Image taps open a preview of the
 * matching image list. Collecting and following need a logged-in userId, which login events
 * refresh; without it the login screen opens. The share icon shows a reused bottom popup that dims
 * the window and sends its buttons back to onClick.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.ImageAdapter;
import com.dorrivik.xxfb.adapter.RecommendGoodsAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ScreenUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.ShareUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.MyListView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 商品详情
 */
public class GoodsDetailFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {

    Unbinder unbinder;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_goodsDes)
    TextView tvGoodsDes;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.lv_pic)
    MyListView lvPic;
    @BindView(R.id.lv_recommendGoods)
    MyListView lvRecommendGoods;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * The product id from the "id" argument. It goes with the detail and collect requests and ends
     * the share link.
     */
    private String id;
    /**
     * Starts from the detail response, true only for isCollect equal to "1". It then flips after
     * each successful collect request and chooses the collect icon.
     */
    private boolean isCollect = false;
    /**
     * The publisher's id from the detail response. It stays null until that response arrives, and
     * while it is null the follow action does nothing.
     */
    private String uid;
    private ResultBean goods;
    /**
     * Preview lists for the detail images and the banner images. Code only appends to them, and
     * getGoodsDetail runs once per initView.
     */
    List<ImageInfo> imageInfos = new ArrayList<>();
    List<ImageInfo> imageBanners = new ArrayList<>();
    List<ResultBean.DataListBean> recommendListBeans;
    RecommendGoodsAdapter recommendGoodsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goods_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and removed in onDestroy, so login events reach onEvent between those
        // two calls.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);

        id = getArguments().getString("id");
        recommendListBeans = new ArrayList<>();
        recommendGoodsAdapter = new RecommendGoodsAdapter(mContext, recommendListBeans);
        lvRecommendGoods.setAdapter(recommendGoodsAdapter);

        // Makes the banner square at full screen width. For example, a 1080-pixel-wide screen
        // gives a 1080 x 1080 banner.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        layoutParams.height = layoutParams.width;
        banner.setLayoutParams(layoutParams);

        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The preview gets the whole banner list and the tapped index, so it opens on that
                // image. The cast below needs mContext to be an Activity.
                bundle.putSerializable("IMAGE_INFO", (Serializable) imageBanners);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

        lvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Only the tapped item's id goes to the new detail screen, which fetches everything else
        // itself.
        lvRecommendGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recommendListBeans.get(position).getId());
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
                act.finishSelf();
            }
        });

        ivShare.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        // With no id, no request is sent and the views keep what the layout shows.
        if (id != null) getGoodsDetail();
    }

    /**
     * Banner URLs. The adapter below casts each model to String and loads it into the item's
     * ImageView.
     */
    private List<String> bannerDataList = new ArrayList<>();
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            PicassoUtil.setImag(getActivity(), (String) model, (ImageView) itemView);
        }
    };

    private void getGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getGoodsDetail");
        // A logged-out user sends no uid key at all rather than an empty one. The same applies in
        // collectGoods.
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                // The response can arrive after the fragment is gone. When isAlive() is false, no
                // view is touched.
                if (!isAlive()) {
                    return;
                }
                if (o.getGoodsImages() != null) {
                    // The list is replaced only when images came back. Without images, the banner
                    // still gets the current list, which starts empty.
                    bannerDataList.clear();
                    bannerDataList.addAll(o.getGoodsImages());
                }
                banner.setData(bannerDataList, null);
                if (o.getGoodsImages() != null) {
                    // Each URL serves as both the thumbnail and the full image in the preview.
                    for (int i = 0; i < o.getGoodsImages().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(o.getGoodsImages().get(i));
                        info.setBigImageUrl(o.getGoodsImages().get(i));
                        imageBanners.add(info);
                    }
                }
                if (o.getImages() != null) {
                    for (int i = 0; i < o.getImages().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(o.getImages().get(i));
                        info.setBigImageUrl(o.getImages().get(i));
                        imageInfos.add(info);
                    }
                }
                tvMoney.setText("¥" + o.getMoney());
                tvGoodsName.setText(o.getName());
                // Only the string "1" counts as collected. Null or any other value shows the empty
                // icon.
                if (o.getIsCollect() != null && o.getIsCollect().equals("1")) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                }
                tvGoodsDes.setText(o.getDes());
                tvStandard.setText("商品规格：" + o.getStandard());
                lvPic.setAdapter(new ImageAdapter(mContext, o.getImages()));

                if (o.getDataList() != null) {
                    // Items go into the list the adapter already holds, so notifyDataSetChanged is
                    // enough to redraw it.
                    recommendListBeans.addAll(o.getDataList());
                }
                recommendGoodsAdapter.notifyDataSetChanged();

                uid = o.getUid();
                // Overwrites the title bar text with a line built from the publisher's nickname.
                act.titleTv.setText("用户" + o.getNickName() + "发布");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void collectGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "collectGoods");
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                if (!isAlive()) {
                    return;
                }
                // The response body is not read. Each success just flips the flag: false becomes
                // true and shows the filled icon. An error leaves both the flag and the icon
                // unchanged.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every @BindView field to null, so none of them may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_LOGIN:
                // A login only reloads userId from preferences. The next collect, follow or detail
                // request then carries it.
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                break;
        }
    }

    SharePop sharePop;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Built on the first tap and reused afterwards, so its constructor runs only once.
                if (sharePop == null) {
                    sharePop = new SharePop(getActivity());
                }
                // Each showing dims the window; the dismiss listener restores it.
                backgroundAlpha(0.3f);
                sharePop.showAtLocation(tvGoodsDes, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_collect:
                // Without a logged-in user, the login screen opens and no collect request is sent.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(act, LoginFra.class);
                } else {
                    collectGoods();
                }
                break;
            // Each share button closes the popup, whose dismiss listener restores the window
            // alpha. It then shares a link made from the product id, titled with the name shown on
            // screen. For example, id 42 gives SHAREGOODSURL + "?id=42".
            case R.id.tv_share_wx:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHAREGOODSURL + "?id=" + id, tvGoodsName.getText().toString(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_pyq:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHAREGOODSURL + "?id=" + id, tvGoodsName.getText().toString(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_qq:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHAREGOODSURL + "?id=" + id, tvGoodsName.getText().toString(), SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qzone:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHAREGOODSURL + "?id=" + id, tvGoodsName.getText().toString(), SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_wb:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHAREGOODSURL + "?id=" + id, tvGoodsName.getText().toString(), SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 分享弹窗关闭时将背景透明度改回来
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of the host activity's window: 0.3 while the popup is up, 1 after it is
     * dismissed. getActivity() must not be null here.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow()
                .getAttributes();
        layoutParams.alpha = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * A bottom share sheet whose share buttons use the fragment as their click listener.
     * ButterKnife.bind fills its fields from its own layout, apart from the fragment's views that
     * share ids such as iv_collect.
     */
    public class SharePop extends PopupWindow {
        @BindView(R.id.tv_share_wx)
        TextView tvShareWx;
        @BindView(R.id.tv_share_pyq)
        TextView tvSharePyq;
        @BindView(R.id.tv_share_qq)
        TextView tvShareQq;
        @BindView(R.id.tv_share_qzone)
        TextView tvShareQzone;
        @BindView(R.id.tv_share_wb)
        TextView tvShareWb;
        @BindView(R.id.tv_share_report)
        TextView tvShareReport;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.ll_collect)
        LinearLayout llCollect;
        @BindView(R.id.linear_share)
        LinearLayout linearShare;

        public SharePop(Activity context) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.layout_pop_share, null);
            ButterKnife.bind(this, view);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvShareWb.setOnClickListener(GoodsDetailFra.this);
            tvSharePyq.setOnClickListener(GoodsDetailFra.this);
            tvShareWx.setOnClickListener(GoodsDetailFra.this);
            tvShareQq.setOnClickListener(GoodsDetailFra.this);
            tvShareQzone.setOnClickListener(GoodsDetailFra.this);
            // INVISIBLE hides the report and collect entries but keeps their space in the layout.
            tvShareReport.setVisibility(View.INVISIBLE);
            llCollect.setVisibility(View.INVISIBLE);
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_share_collected);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_share_collect);
            }

            // 设置外部可点击
            this.setOutsideTouchable(true);

            /* 设置弹出窗口特征 */
            // 设置视图
            this.setContentView(view);
            // 设置弹出窗体的宽和高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置弹出窗体可点击
            this.setFocusable(true);

            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            BitmapDrawable dw = new BitmapDrawable();
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);

            // The constructor dims the window here, and onClick dims it again before each show.
            // The dismiss listener set below resets it to 1.
            backgroundAlpha(0.3f);

            this.setOnDismissListener(new poponDismissListener());

            // 设置弹出窗体显示时的动画，从底部向上弹出
            this.setAnimationStyle(R.style.AnimBottom);

            // 点击分享区域上方时关闭弹窗
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The top edge of the share panel, in the popup root's own coordinates, which
                    // are the same coordinates event.getY() reports.
                    int height = view.findViewById(R.id.linear_share).getTop();

                    int y = (int) event.getY();
                    // Lifting the finger above the panel dismisses the popup. For example, with
                    // the panel top at 600, a release at y 200 closes it and a release at y 700
                    // keeps it open. Returning true consumes every touch on the root view.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The title bar's right image follows the publisher once the user is logged in. It does
     * nothing until the detail response has set uid.
     */
    @Override
    public void onRightClicked(View view) {
        if (StringUtil.isEmpty(userId)) {
            ActivitySwitcher.startFragment(act, LoginFra.class);
        } else {
            if (uid != null) {
                doAttent(uid);
            }
        }
    }

    /**
     * Sends attentFriend with the publisher as buid and the current user as uid. On success the
     * server's result note appears as a toast; errors show nothing.
     */
    private void doAttent(String buid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "attentFriend");
        map.put("buid", buid);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                ToastUtil.show(o.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "商品详情";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_add_goodsdetail;
    }

}
