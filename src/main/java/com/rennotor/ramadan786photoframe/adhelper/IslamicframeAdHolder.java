/*
 * RecyclerView row holder that looks up the ad container view once, when it is constructed, so
 * each later bind can add a loaded ad into it.
 */
package com.rennotor.ramadan786photoframe.adhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotor.ramadan786photoframe.R;

/**
 * Row holding a native ad slot.
 */
public class IslamicframeAdHolder extends RecyclerView.ViewHolder {
    public ViewGroup nativeAdLayoutContainer;

    public IslamicframeAdHolder(@NonNull View itemView) {
        super(itemView);
        // This is null when the inflated row has no view with this id, and the ad loaders return
        // early on a null container.
        nativeAdLayoutContainer = itemView.findViewById(R.id.nativeAdLayoutContainer);
    }
}
