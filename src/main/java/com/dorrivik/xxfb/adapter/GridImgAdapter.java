/*
 * Backs the image-picking grid of the publish and edit screens. Each selected ImageItem shows its
 * thumbnail with a delete button, and while fewer than maxSize images are picked one extra add
 * cell follows them. The adapter itself never changes the list. Taps only call AddImageListencer
 * or DelImageListencer, passing this adapter, and the grid changes only once the list is changed
 * and the grid redrawn.
 */
package com.dorrivik.xxfb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ImageItem;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布/编辑页的选图宫格：已选图片带删除，未满时末尾是添加格
 */
public class GridImgAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<ImageItem> list;
    /**
     * A value passed in by the caller and returned by getNumber. Nothing else in this class reads
     * it.
     */
    private int number;
    /**
     * Defaults to 9. A value set through setMaxSize takes effect the next time getCount runs.
     */
    private int maxSize = 9;
    private AddImageListencer addImageListencer;
    private DelImageListencer delImageListencer;

    public GridImgAdapter(Activity context, ArrayList<ImageItem> list, int number) {
        this.context = context;
        this.list = list;
        this.number = number;
    }

    public interface AddImageListencer {
        void addImageClicked(GridImgAdapter adapter);
    }

    public interface DelImageListencer {
        void delImageAtPostion(int position, GridImgAdapter adapter);
    }

    public void setAddImageListencer(AddImageListencer addImageListencer) {
        this.addImageListencer = addImageListencer;
    }

    public void setDelImageListencer(DelImageListencer delImageListencer) {
        this.delImageListencer = delImageListencer;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getCount() {
        // With maxSize 9, three images give 4 cells (the last is the add cell) and nine images
        // give 9 cells with no add cell. A list longer than maxSize shows all of its items and no
        // add cell.
        return list.size() < maxSize ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no ImageItem behind it, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Cells are recycled between the image state and the add state, so each branch sets all
        // three visibilities again and attaches its own click listener.
        if (position < list.size()) {
            vh.ivImg.setVisibility(View.VISIBLE);
            vh.tvDel.setVisibility(View.VISIBLE);
            vh.tvAdd.setVisibility(View.GONE);
            String path = list.get(position).getThumbnailPath();
            // Paths starting with "http" are treated as remote and go through PicassoUtil. Other
            // non-null paths are loaded as local files, fitted and center-cropped to the cell.
            if (path != null && path.startsWith("http")) {
                PicassoUtil.setImag(context, path, vh.ivImg);
            } else if (path != null) {
                Picasso.with(context).load(new File(path)).fit().centerCrop().into(vh.ivImg);
            }
            vh.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delImageListencer != null) {
                        // The position captured when this cell was bound is passed back with the
                        // adapter, and removal is left to the listener.
                        delImageListencer.delImageAtPostion(position, GridImgAdapter.this);
                    }
                }
            });
        } else {
            //添加
            vh.ivImg.setVisibility(View.GONE);
            vh.tvDel.setVisibility(View.GONE);
            vh.tvAdd.setVisibility(View.VISIBLE);
            vh.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListencer != null) {
                        addImageListencer.addImageClicked(GridImgAdapter.this);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_add)
        TextView tvAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
