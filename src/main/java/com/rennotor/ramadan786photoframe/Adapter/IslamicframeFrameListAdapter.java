/*
 * Lists frame thumbnails from IslamicframeFrameModel entries in a RecyclerView, and each entry's
 * item type decides between a frame cell and a native ad cell. Frame cells look up the drawable id
 * for the model's thumb name when bound. On a tap they pass that id and the adapter's isFrame flag
 * to the onFrameClickEvent callback. Ad cells are filled by IslamicframeNativeAdLoaderCombine each
 * time they are bound.
 */
package com.rennotor.ramadan786photoframe.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotor.ramadan786photoframe.Pojo.IslamicframeFrameModel;
import com.rennotor.ramadan786photoframe.R;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeAdHolder;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeNativeAdLoaderCombine;

import java.util.ArrayList;

public class IslamicframeFrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<IslamicframeFrameModel> frameModelArrayList;
    private onFrameClickEvent onFrameClickEvent;
    private Context context;
    /**
     * Fixed at construction and passed back unchanged on every click, so one callback can tell
     * which list a click came from.
     */
    private boolean isFrame = false;

    public IslamicframeFrameListAdapter(ArrayList<IslamicframeFrameModel> frameModelArrayList, Context context, onFrameClickEvent clickEvent,boolean isFrame) {
        this.frameModelArrayList = frameModelArrayList;
        this.context = context;
        onFrameClickEvent = clickEvent;
        this.isFrame = isFrame;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // view type 1 is a native ad slot
        if (viewType == 1) {


            return new IslamicframeAdHolder(LayoutInflater.from(context).inflate(R.layout.islamicframeitem_native_layout, parent, false));

        } else {
            return new FrameHolder(LayoutInflater.from(context).inflate(R.layout.islamicframeitem_frame_raw_layout, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Type 0 is bound as a frame cell; any other type is bound as an ad holder.
        if (getItemViewType(position) == 0) {

            FrameHolder frameHolder = (FrameHolder) holder;

            final IslamicframeFrameModel thumb = frameModelArrayList.get(position);
            frameHolder.Frame.setImageResource(getImage(thumb.getThumb()));

            frameHolder.parent.setOnClickListener((v) -> {

                // The resource id is looked up again on click, from the same thumb name.
                onFrameClickEvent.onFrameClick(getImage(thumb.getThumb()), isFrame);

            });
        } else {

            IslamicframeAdHolder adHolder = (IslamicframeAdHolder) holder;

            IslamicframeNativeAdLoaderCombine.build(context, LayoutInflater.from(context), adHolder.nativeAdLayoutContainer, "");

        }


    }


    /**
     * Resolves a drawable name to its resource id by a name lookup in this app's package;
     * Resources.getIdentifier returns 0 when no drawable has that name.
     */
    public int getImage(String imagename) {
        return context.getResources().getIdentifier(imagename, "drawable", context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return frameModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        IslamicframeFrameModel frameModel = frameModelArrayList.get(position);
        // The model's own item type drives both onCreateViewHolder and onBindViewHolder.
        return frameModel.getItemType();
    }

    public interface onFrameClickEvent {

        /**
         * frame is the drawable resource id found by getImage; isFrame repeats the adapter's flag.
         */
        void onFrameClick(Integer frame, boolean isFrame);
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {


        ImageView Frame;
        RelativeLayout parent;


        public FrameHolder(@NonNull View itemView) {
            super(itemView);
            // parent is the tap target; Frame shows the thumbnail.
            parent = itemView.findViewById(R.id.parent);
            Frame = itemView.findViewById(R.id.frame);
        }
    }

}
