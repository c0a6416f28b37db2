/*
 * Shows one post's detail screen. It reads the post id from the arguments, loads the post and a
 * paged comment list from the server, and lets the user like, follow the poster, comment, reply,
 * collect, share, report and call the contact. Every server action posts a map with a "cmd" key to
 * the same URL; the success callback flips a local flag (isZan, isAttent, isCollect) and updates
 * the views. The page and totalPage counters are shared by pull-to-refresh, load-more and the
 * reloads after a new comment or reply; each of those reloads sets page to 1 first. Two bottom
 * popups dim the window while open, and their buttons feed back into this fragment's onClick.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.CommentAdapter;
import com.dorrivik.xxfb.adapter.ImageAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.event.ZanEvent;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.xxfb.ui.activity.VideoPlayPortraitActivity;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.other.OtherHomeFra;
import com.dorrivik.xxfb.utils.KeyboardUtil;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ShareUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.TellUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.CircleImageView;
import com.dorrivik.xxfb.view.MyListView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick serves both the fragment's own views and the views of SharePop. It tells them apart
 * by view id, so ids must stay unique across the fragment layout and the share layout.
 */
public class TieDetailFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zanNum)
    TextView tvZanNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_peopleName)
    TextView tvPeopleName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attent)
    TextView tvAttent;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.videoPlayer)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.lv_pic)
    MyListView lvPic;
    @BindView(R.id.tv_commentNumTop)
    TextView tvCommentNumTop;
    @BindView(R.id.lv_comment)
    MyListView lvComment;
    @BindView(R.id.tv_commentNum)
    TextView tvCommentNum;
    @BindView(R.id.bgRefreshLayout)
    BGARefreshLayout bgRefreshLayout;

    /**
     * Post id taken from the arguments. While it is null, nothing is loaded, and pull-to-refresh
     * does nothing.
     */
    private String id;
    /**
     * Set only by getDetail, so it stays null until the detail response arrives; the follow and
     * avatar clicks depend on it.
     */
    private String uId;//帖子主人的id
    /**
     * The most recent share popup; onClick dismisses it before acting on any share-popup button.
     */
    SharePop sharePop;
    private List<ResultBean.DataListBean> recommentList;
    private CommentAdapter recommentAdapter;
    /**
     * Page of comments last requested, starting at 1. Load-more raises it before the request, and
     * the failure callbacks lower it again.
     */
    private int page = 1;
    /**
     * Last page count reported by the server. The default of 1 stops load-more until a response
     * says more pages exist; for example, totalPage 3 allows exactly two load-mores, to pages 2
     * and 3.
     */
    private int totalPage = 1;
    Unbinder unbinder;
    /**
     * Image URLs shown in lvPic. imageInfo holds the same URLs in the same order for the
     * full-screen preview, so a tapped row index is valid in both.
     */
    private List<String> imageList;
    private ImageAdapter imageAdapter;
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Local like, follow and collect states. They are seeded from the detail response and flipped
     * only after the server confirms a toggle.
     */
    private boolean isZan = false;
    private boolean isAttent = false;
    private boolean isCollect = false;
    /**
     * Contact phone number from the detail; empty until loaded, and the phone click checks for
     * that.
     */
    String phoneNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_tie, container, false);
        // Views must be bound before initView, which uses them immediately.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Comment-reply events trigger a reload of the first comment page; onDestroyView removes
        // this registration.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REPLY);

        // Requires an arguments bundle. A missing "id" key leaves id null, which skips every load
        // below.
        id = getArguments().getString("id");
        recommentList = new ArrayList<>();
        recommentAdapter = new CommentAdapter(mContext, recommentList);
        lvComment.setAdapter(recommentAdapter);

        imageList = new ArrayList<>();
        imageAdapter = new ImageAdapter(mContext, imageList);
        lvPic.setAdapter(imageAdapter);
        lvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole imageInfo list and the tapped position, so the preview opens at
                // that image and can swipe through the others.
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

        recommentAdapter.setOnReplyListener(new CommentAdapter.OnReplyListener() {
            @Override
            public void onReply(int position) {
                // A new popup is built for each tap, holding the comment's index in recommentList
                // for its hint and its reply target.
                ReplyPop replyPop = new ReplyPop(getActivity(),position);
                replyPop.showAtLocation(tvComment, Gravity.BOTTOM, 0, 0);

            }
        });

        tvComment.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        // Enables pull-to-refresh and routes both refresh and load-more callbacks to this fragment
        // through the delegate methods below.
        bgRefreshLayout.setPullDownRefreshEnable(true);
        bgRefreshLayout.setDelegate(this);
        bgRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));

        // The detail and the first comment page load independently; neither waits for the other.
        if (id != null) {
            getDetail();
            getCommentList();
        }

    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getTieDetail");
        map.put("uid", userId);
        map.put("id", id);

        // The request map travels as JSON to the shared server URL; cmd selects the server
        // operation, and uid is the logged-in user, possibly empty.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // A response can arrive after the view is gone; returning here keeps the callback
                // away from views that may already be unbound.
                if (!isAlive()) {
                    return;
                }
                // Each field is applied only when present. A missing field on a refresh therefore
                // keeps the text from the previous load, not a blank.
                if (resultBean.getUserId() != null) {
                    uId = resultBean.getUserId();
                }
                if (resultBean.getTitle() != null) {
                    tvTitle.setText(resultBean.getTitle());
                }
                if (resultBean.getPushTime() != null) {
                    tvTime.setText(resultBean.getPushTime());
                }
                if (resultBean.getZanNum() != null) {
                    tvZanNum.setText(resultBean.getZanNum());
                }
                if (!StringUtil.isEmpty(resultBean.getAddress())) {
                    tvAddress.setText(resultBean.getAddress());
                }
                if (resultBean.getUserName() != null) {
                    tvPeopleName.setText("联系人:" + resultBean.getUserName());
                }
                if (resultBean.getUserPhone() != null) {
                    tvPhone.setText("联系人电话:" + resultBean.getUserPhone());
                    // phoneNum is stored only with a non-null phone value, and the call button
                    // later reads it.
                    phoneNum = resultBean.getUserPhone();
                }

                PicassoUtil.setHeadImag(mContext, resultBean.getIcon(), ivHead);

                if (resultBean.getNickName() != null) {
                    tvName.setText(resultBean.getNickName());
                }
                // Only the exact string "1" counts as followed; null or any other value shows the
                // follow prompt. The like and collect flags below follow the same rule.
                if (resultBean.getIsAttent() != null && resultBean.getIsAttent().equals("1")) {
                    isAttent = true;
                    tvAttent.setText("已关注");
                } else {
                    tvAttent.setText("+ 关注");
                    isAttent = false;
                }
                if (resultBean.getIsZan() != null && resultBean.getIsZan().equals("1")) {
                    isZan = true;
                    ivZan.setImageResource(R.mipmap.zans);
                } else {
                    isZan = false;
                    ivZan.setImageResource(R.mipmap.zan);
                }
                // isCollect has no view here. SharePop reads it when it is built, to pick its
                // collect icon.
                if (resultBean.getIsCollect() != null && resultBean.getIsCollect().equals("1")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }

                if (resultBean.getContent() != null) {
                    tvContent.setText(resultBean.getContent());
                }

                // An empty or missing image list leaves both imageInfo and imageList as they were.
                // The two lists are rebuilt together, which keeps their indexes aligned.
                if (!ListUtil.isEmpty(resultBean.getImages())) {
                    imageInfo.clear();
                    for (int i = 0; i < resultBean.getImages().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        // The same URL serves as both thumbnail and full image.
                        info.setThumbnailUrl(resultBean.getImages().get(i));
                        info.setBigImageUrl(resultBean.getImages().get(i));
                        imageInfo.add(info);
                    }
                }

                if (!ListUtil.isEmpty(resultBean.getImages())) {
                    imageList.clear();
                    imageList.addAll(resultBean.getImages());
                }

                imageAdapter.notifyDataSetChanged();

                // With a video URL, the player is shown and given a fresh controller on every
                // detail load; without one, the player is hidden.
                if (!StringUtil.isEmpty(resultBean.getVideoUrl())) {
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
                    String videoUrl = resultBean.getVideoUrl();
                    videoPlayer.setUp(videoUrl, null);

                    TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
                    // Reaches private fields of the player controller by name through reflection.
                    // If any name is absent, the exception is caught below: later reflective steps
                    // are skipped, but the title, cover and controller are still applied after the
                    // try block.
                    try {
                        final Class c = controller.getClass();
                        Field field = c.getDeclaredField("mShare");
                        field.setAccessible(true);
                        TextView view = (TextView) field.get(controller);
                        // Hides the controller's share button.
                        view.setVisibility(View.GONE);

                        Field field2 = c.getDeclaredField("mFullScreen");
                        field2.setAccessible(true);
                        ImageView imageView = (ImageView) field2.get(controller);
                        // Replaces the full-screen button's action. It opens a separate player
                        // activity instead: portrait when orientation is "1", landscape otherwise.
                        // The activity receives the cover image and the video URL.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断是横版还是竖版
                                if (resultBean.getOrientation() != null && resultBean.getOrientation().equals("1")) {
                                    Intent intent = new Intent(mContext, VideoPlayPortraitActivity.class);
                                    intent.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent.putExtra("videoUrl", resultBean.getVideoUrl());
                                    ActivitySwitcher.start(mContext, intent);
                                } else {
                                    Intent intent1 = new Intent(mContext, VideoPlayLandscapeActivity.class);
                                    intent1.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent1.putExtra("videoUrl", resultBean.getVideoUrl());
                                    ActivitySwitcher.start(mContext, intent1);
                                }

                            }
                        });

                        Field field3 = c.getDeclaredField("mCenterStart");
                        field3.setAccessible(true);
                        ImageView centerStart = (ImageView) field3.get(controller);
                        // The centre start button gets the same orientation choice, so tapping it
                        // also launches a player activity with the cover and video URL.
                        centerStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //判断是竖版还是横版
                                if (resultBean.getOrientation() != null && resultBean.getOrientation().equals("1")) {
                                    Intent intent = new Intent(mContext, VideoPlayPortraitActivity.class);
                                    intent.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent.putExtra("videoUrl", resultBean.getVideoUrl());
                                    ActivitySwitcher.start(act, intent);
                                } else {
                                    Intent intent = new Intent(mContext, VideoPlayLandscapeActivity.class);
                                    intent.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent.putExtra("videoUrl", resultBean.getVideoUrl());
                                    ActivitySwitcher.start(act, intent);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The title is blank, and the cover image is centre-cropped into the
                    // controller's image view before the controller is attached to the player.
                    controller.setTitle("");
                    PicassoUtil.setImag(mContext, resultBean.getVideoImage(), controller.imageView());
                    controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    videoPlayer.setController(controller);

                } else {
                    videoPlayer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getTieComment");
        map.put("id", id);
        map.put("uid", userId);
        // page is read when this map is built. Callers that want a particular page must set it
        // before calling.
        map.put("page", page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                if (!isAlive()) {
                    return;
                }
                bgRefreshLayout.endLoadingMore();
                bgRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!isAlive()) {
                    return;
                }
                bgRefreshLayout.endLoadingMore();
                bgRefreshLayout.endRefreshing();
                // An empty or missing total keeps the previous totalPage. parseInt throws on a
                // non-numeric value.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }
                if (bean.getAllNum() != null) {
                    // The same total appears twice, once in brackets: "12" becomes "(12)" in
                    // tvCommentNum and "12" in tvCommentNumTop.
                    tvCommentNum.setText("(" + bean.getAllNum() + ")");
                    tvCommentNumTop.setText(bean.getAllNum());
                }

                // Page 1 replaces the list, and later pages append to it. So a refresh after
                // reading page 3 drops pages 2 and 3 and shows only the new first page.
                if (page == 1) {
                    recommentList.clear();
                    recommentAdapter.notifyDataSetChanged();
                }
                if (!ListUtil.isEmpty(bean.getDataList())) {
                    recommentList.addAll(bean.getDataList());
                }
                recommentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                if (!isAlive()) {
                    return;
                }
                bgRefreshLayout.endLoadingMore();
                bgRefreshLayout.endRefreshing();
            }
        });

    }

    /**
     * 评论帖子
     *
     * @param content
     * @param id
     */
    private void commentTie(String content, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "commentTie");
        map.put("uid", userId);
        // This id is the parameter, which onClick fills with the post id field.
        map.put("id", id);
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("成功！");
                // The comment list is reloaded from page 1 so the new comment appears.
                page = 1;
                getCommentList();
                etComment.setText("");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 回复评论
     *
     * @param content
     * @param commentId
     */
    private void replyComment(String content, String commentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "replyComment");
        map.put("uid", userId);
        // The server receives the comment's id under the "id" key, not the post id. The reply then
        // shows after the first-page reload below.
        map.put("id", commentId);
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("成功！");
                page = 1;
                getCommentList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 收藏或者取消收藏帖子
     */
    private void collectTie() {

        // The same command serves both collect and uncollect; the local flag is flipped only once
        // the server reports success.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "collectTie");
        map.put("uid", userId);
        map.put("id", id);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Only the next SharePop shows the new state, because an open popup set its icon
                // when it was built.
                isCollect = !isCollect;
                ToastUtil.show("成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 赞或者取消赞帖子
     */
    private void doZanTie() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "doZan");
        map.put("id", id);
        map.put("uid", userId);
        map.put("type", "0");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The like count is read back from tvZanNum, so it must hold a plain integer. For
                // example, "5" becomes "6" when liking and "4" when unliking.
                isZan = !isZan;
                int num = Integer.parseInt(tvZanNum.getText().toString());
                if (isZan) {
                    num = num + 1;
                    tvZanNum.setText("" + num);
                    ivZan.setImageResource(R.mipmap.zans);
                } else {
                    num = num - 1;
                    tvZanNum.setText("" + num);
                    ivZan.setImageResource(R.mipmap.zan);
                }

                // The new state is announced on two channels: an EventBus ZanEvent carrying the
                // post id and state, and an EVT_ZAN event through eventCenter.
                EventBus.getDefault().post(new ZanEvent(id, isZan));
                eventCenter.sendType(EventCenter.EventType.EVT_ZAN);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 关注好友
     *
     * @param attentUid
     */
    private void doAttent(String attentUid) {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "attentFriend");
        // buid is the poster's id from uId, and uid is the user doing the following.
        map.put("buid", attentUid);
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The label is toggled locally on success, without re-reading the follow state
                // from the server.
                isAttent = !isAttent;
                if (isAttent) {
                    tvAttent.setText("已关注");
                } else {
                    tvAttent.setText("+ 关注");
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
        // Unbinding nulls the bound views. Late network callbacks rely on the isAlive check, not
        // on these fields.
        unbinder.unbind();
        // Matches the registration in initView; without it, reply events would keep reaching this
        // fragment after its views are cleared.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REPLY);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_REPLY:
                // Any reply event resets paging and reloads the first comment page.
                page = 1;
                getCommentList();
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        //分享
        sharePop = new SharePop(getActivity());
        sharePop.showAtLocation(tvComment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Request code 1003 is the one used for CALL_PHONE in onClick. On a grant, the stored phoneNum
     * is called.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phoneNum);
    }

    @PermissionDenied(1003)
    public void pmsLocationError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions matches the result to the annotated methods through the permission proxy
        // for this class, by request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // Comment, like, follow, avatar, collect and report all send a logged-out user,
                // meaning an empty userId, to the login screen instead.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    String commentInfo = etComment.getText().toString().trim();
                    if (!StringUtil.isEmpty(commentInfo)) {
                        commentTie(commentInfo, id);
                    } else {
                        ToastUtil.show("请输入评论内容！");
                    }
                    // The input is cleared and the keyboard hidden even when the text was empty
                    // and nothing was sent.
                    etComment.setText("");
                    KeyboardUtil.hideKeyboard(act);
                }

                break;
            case R.id.iv_zan:
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    doZanTie();
                }
                break;
            case R.id.tv_attent:
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    // uId is null until the detail has loaded, and following needs it.
                    if (uId != null) {
                        doAttent(uId);
                    } else {
                        ToastUtil.show("暂时无法关注");
                    }
                }

                break;
            case R.id.iv_head:
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    Bundle bundle3 = new Bundle();
                    // Opens the poster's home screen; before the detail loads, uId is null and so
                    // is the passed "uid".
                    bundle3.putString("uid", uId);
                    ActivitySwitcher.startFragment(getActivity(), OtherHomeFra.class, bundle3);
                }

                break;
            case R.id.tv_phone:
                if (!StringUtil.isEmpty(phoneNum)) {
                    // From Android 6.0 (API 23), CALL_PHONE must be granted at runtime and the
                    // call waits for the result. On older versions it is granted at install, so
                    // the call starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
                    } else {
                        pmsLocationSuccess();
                    }
                } else {
                    ToastUtil.show("暂无电话");
                }
                break;
            // This id and the share ids below belong to SharePop's views, whose clicks are routed
            // here. Each case dismisses the popup first.
            case R.id.ll_collect:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    collectTie();
                }
                break;
            case R.id.tv_share_pyq:
                if (sharePop != null) {
                    sharePop.dismiss();
                }

                // The share link is SHARETIEURL plus "?id=" and the post id, and the title is the
                // text currently in tvTitle. Only the SHARE_MEDIA target differs between these
                // cases.
                ShareUtil.getInstance().share(act, Url.SHARETIEURL + "?id=" + id, tvTitle.getText().toString(), SHARE_MEDIA.WEIXIN_CIRCLE, id);
                break;
            case R.id.tv_share_wx://微信
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHARETIEURL + "?id=" + id, tvTitle.getText().toString(), SHARE_MEDIA.WEIXIN, id);
                break;
            case R.id.tv_share_qq://QQ
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHARETIEURL + "?id=" + id, tvTitle.getText().toString(), SHARE_MEDIA.QQ, id);
                break;
            case R.id.tv_share_qzone://QQ空间
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHARETIEURL + "?id=" + id, tvTitle.getText().toString(), SHARE_MEDIA.QZONE, id);
                break;
            case R.id.tv_share_wb:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                ShareUtil.getInstance().share(act, Url.SHARETIEURL + "?id=" + id, tvTitle.getText().toString(), SHARE_MEDIA.SINA, id);
                break;
            case R.id.tv_share_report:
                if (sharePop != null) {
                    sharePop.dismiss();
                }
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Without a post id, the report screen is not opened.
                    if (id != null) {
                        bundle.putString("id", id);
                        ActivitySwitcher.startFragment(getActivity(), ReportTieFra.class, bundle);
                    }
                }
                break;

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads both the detail and the first comment page. page is reset before getCommentList
        // reads it.
        if (id != null) {
            getDetail();
            page = 1;
            getCommentList();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load. For example, with page 2
        // and totalPage 2 no request is made; with page 1 and totalPage 2, page becomes 2 and is
        // fetched.
        if (page >= totalPage) {
            return false;
        } else {
            page++;
            getCommentList();
            return true;
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        public void onDismiss() {
            // Restores full window opacity after either popup closes, undoing the dimming set at
            // construction.
            backgroundAlpha(1f);
        }

    }

    /**
     * Bottom share sheet. Its share, report and collect buttons are handled by the fragment's
     * onClick; cancel only dismisses the sheet.
     */
    public class SharePop extends PopupWindow {
        @BindView(R.id.linear_share)
        LinearLayout linearShare;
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

        @SuppressWarnings("deprecation")
        public SharePop(Activity context) {

            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(
                    R.layout.layout_pop_share, null);
            // Binding must come before the listeners below, because it fills the fields they use.
            ButterKnife.bind(this, view);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Using the fragment as listener lets onClick handle these buttons by view id, next to
            // the fragment's own buttons.
            tvShareWb.setOnClickListener(TieDetailFra.this);
            tvShareReport.setOnClickListener(TieDetailFra.this);
            tvSharePyq.setOnClickListener(TieDetailFra.this);
            tvShareWx.setOnClickListener(TieDetailFra.this);
            tvShareQq.setOnClickListener(TieDetailFra.this);
            tvShareQzone.setOnClickListener(TieDetailFra.this);
            llCollect.setOnClickListener(TieDetailFra.this);

            // The icon is chosen once, from isCollect at construction; collectTie does not refresh
            // an open popup.
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_share_collected);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_share_collect);
            }

//			根布局点击dismiss  要在contentView(popView)上重写onTouch方法  不能用跟布局onTouchListener
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup takes focus, works with the soft keyboard resizing the window, and accepts
            // touches outside its bounds.
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setBackgroundDrawable(new BitmapDrawable());
            // The whole activity window is dimmed to 30% opacity as soon as the popup is built,
            // even before it is shown; the dismiss listener sets it back to 1.
            backgroundAlpha(0.3f);
            this.setOnDismissListener(new poponDismissListener());
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            // The content view spans the full popup, so a release above linear_share's top edge
            // counts as a tap outside the panel. For example, with the top at 400 px, releasing at
            // y 250 dismisses and at y 500 does not. Returning true consumes every touch on this
            // view.
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    int h = view.findViewById(R.id.linear_share).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < h) {
                            dismiss();
                        }
                    }
                    return true;
                }

            });
        }

    }

    /**
     * Bottom reply box for one comment, identified by its index in recommentList at the time the
     * popup is built.
     */
    public class ReplyPop extends PopupWindow {
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.linear_reply)
        LinearLayout linearReply;
        private int position;

        @SuppressWarnings("deprecation")
        public ReplyPop(Activity context, final int posiiton) {

            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(
                    R.layout.layout_pop_reply, null);
            ButterKnife.bind(this, view);

            // The index must still be valid in recommentList; the hint reads "回复" followed by that
            // comment's nickname.
            etContent.setHint("回复"+recommentList.get(posiiton).getNickName());

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or whitespace-only text keeps the popup open with a prompt. Otherwise
                    // the popup closes and the reply goes to the comment id at the captured index.
                    String content = etContent.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show("请输入回复内容！");
                        return;
                    }
                    dismiss();
                    replyComment(content, recommentList.get(posiiton).getId());
                    etContent.setText("");
                    KeyboardUtil.hideKeyboard(act);
                }
            });

//			根布局点击dismiss  要在contentView(popView)上重写onTouch方法  不能用跟布局onTouchListener
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.3f);
            this.setOnDismissListener(new poponDismissListener());
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // Same outside-tap rule as SharePop, measured against the top of linear_reply.
                    int h = view.findViewById(R.id.linear_reply).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < h) {
                            dismiss();
                        }
                    }
                    return true;
                }

            });
        }

    }

    public void backgroundAlpha(float bgAlpha) {
        // Changing the window's alpha dims everything behind the popups. getActivity must be
        // non-null here, so this only works while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public String getTitleName() {
        // Title-bar text, meaning "details".
        return "详情";
    }

    @Override
    public int rightImg() {
        // Share icon for the title bar's right-hand image; taps on it reach onRightClicked, which
        // opens SharePop.
        return R.mipmap.ic_share;
    }
}
