/*
 * Binds an int array of drawable resource ids to a RecyclerView grid. Glide loads each one,
 * decoded at a 250 by 300 override and shown with FIT_CENTER, and a tap passes the cell's position
 * to a Kotlin Function1 callback.
 */
package com.rennotor.ramadan786photoframe.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
 * Grid of drawable resource ids held as an int array, for the editor's pickers.
 */
public class IslamicframeEditorImageAdapter extends RecyclerView.Adapter<IslamicframeEditorImageAdapter.ViewHolder> {

   int[] mThumbIds;
    Context mContext;
    /**
     * Receives the adapter position of the tapped cell; the Unit it returns is ignored.
     */
    final Function1<Integer, Unit> listener;

    public IslamicframeEditorImageAdapter(Context c, int[] mThumbIds, Function1<Integer, Unit> listener) {
        this.mContext = c;
        this.listener=listener;
        this.mThumbIds = mThumbIds;
    }


    public interface Onitemclicklistner{
        Void onitemclick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.islamicframe_item_recycler,parent,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Glide treats the int as a resource id and decodes it at 250 by 300 pixels before the
        // view fits it.
        Glide.with(mContext).load(mThumbIds[position]).apply(new RequestOptions().override(250,300)).into(holder.imageView);

        // position is captured at bind time, so the callback gets the index the cell had when it
        // was last bound.
        holder.imageView.setOnClickListener(view -> listener.invoke(position));


    }

    @Override
    public int getItemCount() {
        // One cell for each array entry.
        return mThumbIds.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView4);
            // FIT_CENTER keeps the whole drawable visible and keeps its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
    }
}
