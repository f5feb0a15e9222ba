package com.n.notify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.AppPackageUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.n.notify.R;
import com.n.notify.view.RippleView;
import com.app.junk.bean.junkclean.ApkFileBean;

import java.util.ArrayList;

import zw.runtime.ArgumentChecks;

public final class ApkListAdapter extends RecyclerView.Adapter<ApkListViewHolder> {

    private final Context mContext;
    private final ArrayList<ApkFileBean> mApkList;

    public ApkListAdapter(Context context, ArrayList<ApkFileBean> apkList) {
        super();
        ArgumentChecks.checkNotNull(context, StringDecryptor.decrypt(""));
        this.mContext = context;
        this.mApkList = apkList;
    }

    @Override public void onBindViewHolder(ApkListViewHolder holder, int position) {
        ArgumentChecks.checkNotNull(holder, StringDecryptor.decrypt(""));
        ApkFileBean apkFileBean = null;
        if (this.mApkList == null) {
            apkFileBean = null;
        } else {
            apkFileBean = this.mApkList.get(position);
        }
        RippleView rippleView = holder.getRippleView();
        if (rippleView != null) {
            rippleView.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            rippleView.setRippleMaxAlpha(255);
            rippleView.start();
        }
        ImageView imgApp = holder.getImgApp();
        if (imgApp != null) {
            Context context = AppProxy.getContext();
            imgApp.setImageDrawable(AppPackageUtils.getArchiveIcon(context.getPackageManager(), apkFileBean != null ? apkFileBean.getPackageName() : null));
        }
        TextView tvTag = holder.getTvTag();
        if (tvTag != null) {
            tvTag.setText((apkFileBean == null || !apkFileBean.isInstalled()) ? ((apkFileBean != null && apkFileBean.isChecked()) ? StringDecryptor.decrypt("") : "") : StringDecryptor.decrypt(""));
        }
    }

    @Override public int getItemCount() {
        return this.mApkList == null ? 0 : this.mApkList.size() > 3 ? 3 : this.mApkList.size();
    }

    @Override public ApkListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ArgumentChecks.checkNotNull(viewGroup, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_apk_list_item, viewGroup, false);
        ArgumentChecks.checkNotNull(view, StringDecryptor.decrypt(""));
        return new ApkListViewHolder(view);
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final ArrayList<ApkFileBean> getMApkList() {
        return this.mApkList;
    }

}
