package com.n.notify.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.view.RippleView;

import zw.runtime.ArgumentChecks;

public final class ApkListViewHolder extends RecyclerView.ViewHolder {

    private final RippleView rippleView;
    private final ImageView imgApp;
    private final TextView tvTag;

    public ApkListViewHolder(View view) {
        super(view);
        ArgumentChecks.checkNotNull(view, StringDecryptor.decrypt(""));
        View rippleView = view.findViewById(R.id.ripple_view);
        ArgumentChecks.checkNotNull(rippleView, StringDecryptor.decrypt(""));
        this.rippleView = (RippleView) rippleView;
        View imgApp = view.findViewById(R.id.img_app);
        ArgumentChecks.checkNotNull(imgApp, StringDecryptor.decrypt(""));
        this.imgApp = (ImageView) imgApp;
        View tvTag = view.findViewById(R.id.tv_tag);
        ArgumentChecks.checkNotNull(tvTag, StringDecryptor.decrypt(""));
        this.tvTag = (TextView) tvTag;
    }

    public final RippleView getRippleView() {
        return this.rippleView;
    }

    public final ImageView getImgApp() {
        return this.imgApp;
    }

    public final TextView getTvTag() {
        return this.tvTag;
    }

}
