/*
 * Turns a list of category beans into a ListView of their names inside a full-width, focusable
 * popup with a white background. Tapping a row reports its position to the listener set through
 * setOnChooseListener, then dismisses the popup. Because names is filled in the same order, the
 * reported position indexes the list passed to the constructor.
 */
package com.dorrivik.xxfb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of category names.
 */
public class ClassifySelectPop extends PopupWindow {

    /**
     * May stay null; taps then only dismiss the popup.
     */
    private onChooseListener listener;

    public ClassifySelectPop(Context context, List<ResultBean.ClassifyListBean> list) {
        super(context);
        List<String> names = new ArrayList<>();
        // A null list gives an empty popup.
        if (list != null) {
            for (ResultBean.ClassifyListBean bean : list) {
                names.add(bean.getName());
            }
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onChoose(position);
                }
                // Dismissal follows the callback, so the listener runs while the popup is still
                // showing.
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focus and outside touches, together with the background drawable set above, let a tap
        // outside the list dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnChooseListener(onChooseListener onChooseListener) {
        this.listener = onChooseListener;
    }

    public interface onChooseListener {
        void onChoose(int position);
    }
}
