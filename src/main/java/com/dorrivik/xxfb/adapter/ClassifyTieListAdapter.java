/*
 * Feeds a RecyclerView with post rows built from ResultBean.DataListBean items. onCreateViewHolder
 * inflates item_tie into a ButterKnife-bound ViewHolder, and onBindViewHolder hands it to setData.
 * setData fills the texts, up to three grid images, an optional video player and the author
 * avatar. Row taps go to the OnItemClickListener set through setOnItemClickListener. Video
 * full-screen and center-start taps open a portrait or landscape playback activity, chosen per
 * item.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.xxfb.ui.activity.VideoPlayPortraitActivity;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ScreenUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassifyTieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's own object, not copied; every bind and click handler reads it by
     * position.
     */
    private List<ResultBean.DataListBean> list;//用bean类来接
    private Context context;

    /**
     * The raw List is stored unchecked, so its elements must be ResultBean.DataListBean, or the
     * reads in setData throw ClassCastException.
     */
    public ClassifyTieListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener runs; row taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//设置View布局，相当于getView()
        View view = LayoutInflater.from(context).inflate(R.layout.item_tie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, final int position) {
        // Listeners are reattached on every bind, so a recycled row reports the position it was
        // most recently bound to.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvContent.setText(list.get(position).getContent());

        // Sizes a single image to the full screen width.
        holder.nineGrid.setSingleImageSize(ScreenUtil.getScreenWidth(context));
        List<ImageInfo> imgList = new ArrayList<>();
        // A null image list hides the grid; a non-null but empty list keeps it visible with an
        // empty adapter.
        if (list.get(position).getImages() != null) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            // Caps the grid at three images: with five URLs, only indexes 0 to 2 are added, and
            // each URL serves as both thumbnail and full-size image.
            for (int i = 0; i < (list.get(position).getImages().size() > 3 ? 3 : list.get(position).getImages().size()); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(list.get(position).getImages().get(i));
                imageInfo.setBigImageUrl(list.get(position).getImages().get(i));
                imgList.add(imageInfo);

            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imgList));
        } else {
            holder.nineGrid.setVisibility(View.GONE);
        }

        // The video section is built only for a non-empty URL; otherwise the player is hidden.
        if (!StringUtil.isEmpty(list.get(position).getVideoUrl())) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            String videoUrl = list.get(position).getVideoUrl();
            holder.videoPlayer.setUp(videoUrl, null);
            // A new controller is made on each bind, so its cover image and reflected click
            // handlers always belong to this item.
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            // The share, full-screen and center-start views are private fields of the controller,
            // reached by reflection. The share view is hidden, and the other two get new click
            // listeners that replace whatever listener they had.
            try {
                Class<?> cls = controller.getClass();
                Field field = cls.getDeclaredField("mShare");
                field.setAccessible(true);
                TextView mShare = (TextView) field.get(controller);
                mShare.setVisibility(View.GONE);

                Field field2 = cls.getDeclaredField("mFullScreen");
                field2.setAccessible(true);
                ImageView imageView = (ImageView) field2.get(controller);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Orientation "1" opens the portrait player; null or any other value opens
                        // the landscape one. Both receive the cover and video URLs as extras.
                        if (list.get(position).getOrientation() != null && list.get(position).getOrientation().equals("1")) {//竖屏
                            Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        } else {//横屏
                            Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        }
                    }
                });

                Field field3 = cls.getDeclaredField("mCenterStart");
                field3.setAccessible(true);
                ImageView imageView2 = (ImageView) field3.get(controller);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same choice as the full-screen button, so both controls open the same
                        // activity for a given item.
                        if (list.get(position).getOrientation() != null && list.get(position).getOrientation().equals("1")) {//竖屏
                            Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        } else {//横屏
                            Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        }
                    }
                });

            } catch (Exception e) {
                // A failed lookup or cast skips the rest of the try block and is only printed; the
                // title, cover and controller steps below still run.
                e.printStackTrace();
            }
            controller.setTitle("");
            PicassoUtil.setImag(context, list.get(position).getVideoImage(), controller.imageView());
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The controller is attached only after it is fully configured.
            holder.videoPlayer.setController(controller);
        } else {
            holder.videoPlayer.setVisibility(View.GONE);
        }

        PicassoUtil.setHeadImag(context, list.get(position).getIcon(), holder.ivHead);
        holder.tvName.setText(list.get(position).getNickName());
        holder.tvCommentNum.setText(list.get(position).getCommentNum());
        holder.tvZanNum.setText(list.get(position).getZanNum());
        holder.tvTime.setText(list.get(position).getPushTime());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Row views are filled by ButterKnife.bind, which fails if item_tie lacks any of the listed
     * ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.videoPlayer)
        NiceVideoPlayer videoPlayer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_commentNum)
        TextView tvCommentNum;
        @BindView(R.id.tv_zanNum)
        TextView tvZanNum;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
