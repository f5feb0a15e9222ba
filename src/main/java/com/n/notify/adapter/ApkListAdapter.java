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

    @Override public void onBindViewHolder(ApkListViewHolder holder, int i) {
        ArgumentChecks.checkNotNull(holder, StringDecryptor.decrypt(""));
        ApkFileBean apkFileBean = null;
        if (this.mApkList == null) {
            apkFileBean = null;
        } else {
            apkFileBean = this.mApkList.get(i);
        }
        RippleView ripple_view = holder.getRipple_view();
        if (ripple_view != null) {
            ripple_view.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            ripple_view.setRippleMaxAlpha(255);
            ripple_view.start();
        }
        ImageView img_app = holder.getImg_app();
        if (img_app != null) {
            Context context = AppProxy.getContext();
            img_app.setImageDrawable(AppPackageUtils.getArchiveIcon(context.getPackageManager(), apkFileBean != null ? apkFileBean.getPackageName() : null));
        }
        TextView tv_tag = holder.getTv_tag();
        if (tv_tag != null) {
            tv_tag.setText((apkFileBean == null || !apkFileBean.isInstalled()) ? ((apkFileBean != null && apkFileBean.isChecked()) ? StringDecryptor.decrypt("") : "") : StringDecryptor.decrypt(""));
        }
    }

    @Override public int getItemCount() {
        return this.mApkList == null ? 0 : this.mApkList.size() > 3 ? 3 : this.mApkList.size();
    }

    @Override public ApkListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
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
