package com.rennotor.ramadan786photoframe.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotor.ramadan786photoframe.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Grid of drawable resource ids held as an int array. The holder class named View hides
 * android.view.View, so the platform type is written out in full here.
 */
public class IslamicframeImageAdapter22 extends RecyclerView.Adapter<IslamicframeImageAdapter22.View> {

   int[] mThumbIds;
    Context mContext;
    final Function1<Integer, Unit> listener;

    public IslamicframeImageAdapter22(Context c, int[] mThumbIds, Function1<Integer, Unit> listener) {
        this.mContext = c;
        this.listener=listener;
        this.mThumbIds = mThumbIds;
    }


    public interface Onitemclicklistner{
        Void onitemclick(int id);
    }

    @NonNull
    @Override
    public View onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        android.view.View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.islamicframe_item_recycler,parent,false);

        return new View(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final View holder, final int position) {

        // Glide override takes width then height, so each item loads at 250 by 300 pixels.
        Glide.with(mContext).load(mThumbIds[position]).apply(new RequestOptions().override(250,300)).into(holder.imageView);

        // The listener receives the bound adapter position, not a resource id.
        holder.imageView.setOnClickListener(view -> listener.invoke(position));


    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }

    public static class View extends RecyclerView.ViewHolder {

        ImageView imageView;

        public View(@NonNull android.view.View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView4);
            // FIT_CENTER keeps the aspect ratio inside the view.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
    }
}
