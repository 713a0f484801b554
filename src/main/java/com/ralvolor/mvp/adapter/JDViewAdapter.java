package com.ralvolor.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.ui.customView.JDAdverView;

import java.util.List;

/**
 * Items of the JDAdverView ticker. A row shows a message title; its close button drops the
 * message, and a tap on the row reports it.
 */
public class JDViewAdapter {
    private final List<BannerBean> mDatas;
    private JDAdverView mParent;
    private RemoveCallBack mRemoveCallBack;
    private Click mClick;

    public JDViewAdapter(List<BannerBean> datas) {
        mDatas = datas;
    }

    public void setRemoveCallBack(RemoveCallBack removeCallBack) {
        mRemoveCallBack = removeCallBack;
    }

    public void setClick(Click click) {
        mClick = click;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public BannerBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The ticker calls this once for the row it reuses for every item.
     */
    public View getView(JDAdverView parent) {
        mParent = parent;
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adver, parent, false);
    }

    public void setItem(View view, BannerBean data) {
        TextView tvAdver = view.findViewById(R.id.tv_adver);
        tvAdver.setText(data.getBannerTitle());
        view.setOnClickListener(v -> {
            if (mClick != null) mClick.click(data);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            mDatas.remove(data);
            if (mParent != null) mParent.notifyDataChanged();
            if (mRemoveCallBack != null) mRemoveCallBack.remove(data);
        });
    }

    public interface RemoveCallBack {
        void remove(BannerBean data);
    }

    public interface Click {
        void click(BannerBean data);
    }
}
