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

    private final RippleView ripple_view;
    private final ImageView img_app;
    private final TextView tv_tag;

    public ApkListViewHolder(View view) {
        super(view);
        ArgumentChecks.checkNotNull(view, StringDecryptor.decrypt(""));
        View findViewById = view.findViewById(R.id.ripple_view);
        ArgumentChecks.checkNotNull(findViewById, StringDecryptor.decrypt(""));
        this.ripple_view = (RippleView) findViewById;
        View findViewById2 = view.findViewById(R.id.img_app);
        ArgumentChecks.checkNotNull(findViewById2, StringDecryptor.decrypt(""));
        this.img_app = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_tag);
        ArgumentChecks.checkNotNull(findViewById3, StringDecryptor.decrypt(""));
        this.tv_tag = (TextView) findViewById3;
    }

    public final RippleView getRipple_view() {
        return this.ripple_view;
    }

    public final ImageView getImg_app() {
        return this.img_app;
    }

    public final TextView getTv_tag() {
        return this.tv_tag;
    }

}
