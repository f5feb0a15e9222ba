/*
 * Shows a Mintegral advanced native ad by attaching the view group that the handler supplies.
 * After the base readiness and show checks pass, the SDK gets a weak reference to the activity.
 * releaseResources releases the handler and clears it.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

class MintegralNativeAdvancedAd extends AbstractAdController {

    private MBNativeAdvancedHandler handler;

    public MintegralNativeAdvancedAd(@NonNull String positionId, @NonNull ItemBean adItem, MBNativeAdvancedHandler handler) {
        super(positionId, adItem);
        this.handler = handler;
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        if (!isPrepared()) return false;

        if (!super.show(activity, adContainer)) return false;

        if(handler==null){
            return false;
        }
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        ViewGroup viewGroup = handler.getAdViewGroup();
        // A view group that is missing or already has a parent is not added, because a view can
        // have only one parent. In that case show returns false without setting shown.
        if(viewGroup!=null && viewGroup.getParent()==null){
            adContainer.addView(viewGroup);
        }else {
            return false;
        }
        shown=true;
        return true;
    }

    @Override
    public void releaseResources() {
        if(handler!=null){
            handler.release();
            handler=null;
        }
    }
}
