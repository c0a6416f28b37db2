/*
 * Supplies RecyclerView rows for a list of recommended posts. Each row shows a title, text, up to
 * three images, an optional video player, the author's avatar and name, counts and a post time.
 * onCreateViewHolder inflates the row layout, and the ViewHolder fills its fields through
 * ButterKnife. onBindViewHolder then fills those fields from the list entry at the given position.
 * The video controller's private share, full-screen and center-start views are reached by
 * reflection: the share view is hidden, and the other two get click handlers that open a separate
 * portrait or landscape playback activity.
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

public class HomeTieAdapter extends RecyclerView.Adapter<HomeTieAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes appear once the adapter is
     * notified. getItemCount reads its size directly.
     */
    private List<ResultBean.RecommendListBean> listBeans;
    private OnItemClickListener onItemClickListener;
    private ResultBean bean;


    public HomeTieAdapter(Context context, List<ResultBean.RecommendListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of a tapped row. The adapter calls it only when a listener has
     * been set.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tie_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(listBeans.get(position).getTitle());
        holder.tvContent.setText(listBeans.get(position).getContent());
        // Single images are sized to the screen width, which is read again on every bind.
        holder.nineGrid.setSingleImageSize(ScreenUtil.getScreenWidth(context));
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // A null image list hides the grid. An empty but non-null list keeps the grid visible and
        // gives it an adapter with no entries.
        if (listBeans.get(position).getImages() != null) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            // Caps the grid at three images: a post with 5 URLs yields 3 ImageInfo entries, and
            // one with 2 yields 2. The same URL serves as both thumbnail and large image.
            for (int i = 0; i < (listBeans.get(position).getImages().size() > 3 ? 3 : listBeans.get(position).getImages().size()); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(listBeans.get(position).getImages().get(i));
                info.setBigImageUrl(listBeans.get(position).getImages().get(i));
                imageInfo.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        } else {
            holder.nineGrid.setVisibility(View.GONE);
        }
        // A non-empty video URL shows and sets up the player; otherwise the player is hidden for
        // this row.
        if (!StringUtil.isEmpty(listBeans.get(position).getVideoUrl())) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            String videoUrl = listBeans.get(position).getVideoUrl();
            holder.videoPlayer.setUp(videoUrl, null);
            // A new controller is built on every bind, so each row's controller carries only this
            // post's cover and click handlers.
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            // The controller's fields are private, so they are reached by reflection using their
            // exact names. If a name is absent or a cast fails, the exception is caught and
            // printed, and the remaining steps in this block are skipped. The title, cover and
            // controller assignment after the catch still run.
            try {
                Field mShare = controller.getClass().getDeclaredField("mShare");
                mShare.setAccessible(true);
                TextView tvShare = (TextView) mShare.get(controller);
                tvShare.setVisibility(View.GONE);

                Field mFullScreen = controller.getClass().getDeclaredField("mFullScreen");
                mFullScreen.setAccessible(true);
                ImageView mFull = (ImageView) mFullScreen.get(controller);
                //全屏按钮监听事件
                mFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Orientation "1" opens the portrait player; any other value, or null,
                        // opens the landscape player. Both activities get the cover and video URLs
                        // as the extras "imageUrl" and "videoUrl".
                        if (listBeans.get(position).getOrientation() != null) {
                            if (listBeans.get(position).getOrientation().equals("1")) {
                                Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
                                intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                                intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                                ActivitySwitcher.start(context, intent);
                            } else {
                                Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                                intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                                intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                                ActivitySwitcher.start(context, intent);
                            }

                        } else {
                            Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                            intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                            intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        }

                    }
                });
                //视频中间启动按钮监听事件
                Field centerStart = controller.getClass().getDeclaredField("mCenterStart");
                centerStart.setAccessible(true);
                ImageView startButton = (ImageView) centerStart.get(controller);
                // setOnClickListener replaces the start button's existing listener, so a tap goes
                // through the same orientation routing as the full-screen button.
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBeans.get(position).getOrientation() != null) {
                            if (listBeans.get(position).getOrientation().equals("1")) {
                                Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
                                intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                                intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                                ActivitySwitcher.start(context, intent);
                            } else {
                                Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                                intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                                intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                                ActivitySwitcher.start(context, intent);
                            }

                        } else {
                            Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                            intent.putExtra("imageUrl", listBeans.get(position).getVideoImage());
                            intent.putExtra("videoUrl", listBeans.get(position).getVideoUrl());
                            ActivitySwitcher.start(context, intent);
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty title leaves no text on the controller.
            controller.setTitle("");
            // The post's video cover is loaded into the controller's image view and center-cropped
            // to fill it.
            PicassoUtil.setImag(context, listBeans.get(position).getVideoImage(), controller.imageView());
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Attaching the controller last means the player receives it fully configured.
            holder.videoPlayer.setController(controller);

        } else {
            holder.videoPlayer.setVisibility(View.GONE);
        }

        // The avatar, name, counts and time are set on every bind, so a recycled row never shows
        // the previous post's values.
        PicassoUtil.setHeadImag(context, listBeans.get(position).getIcon(), holder.ivHead);
        holder.tvName.setText(listBeans.get(position).getNickName());
        // The like count view shows the amount value.
        holder.tvCommentNum.setText(listBeans.get(position).getCommentNum());
        holder.tvZanNum.setText(listBeans.get(position).getAmount());
        holder.tvTime.setText(listBeans.get(position).getPushTime());


        // The listener is replaced on every bind and reports the position this bind was given.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Fields are package-private so the ViewHolder binding class can assign them. ButterKnife.bind
     * fills them from itemView as the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.videoPlayer)
        NiceVideoPlayer videoPlayer;
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_commentNum)
        TextView tvCommentNum;
        @BindView(R.id.tv_zanNum)
        TextView tvZanNum;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
