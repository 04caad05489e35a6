/*
 * Backs an AdapterView with a list of Islamicframeappdatapojo items. Each getView call inflates a
 * new row and fills it with the item's icon, loaded through Glide, and the item's name.
 */
package com.rennotor.ramadan786photoframe.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotor.ramadan786photoframe.R;

import java.util.List;

public class IslamicframeMoreAdapter extends BaseAdapter {


    List<Islamicframeappdatapojo> listdata;
    Context context;
    /**
     * Holds only the item bound last by getView; each call overwrites it.
     */
    Islamicframeappdatapojo pojo;


    public IslamicframeMoreAdapter(Context context, List<Islamicframeappdatapojo> listdata) {
        this.listdata=listdata;
        this.context=context;
    }


    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {

        // Inflates a new row on every call; convertView is not read, and the row is not attached
        // to parent.
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.islamicframe_moreitem,parent,false);

        ImageView moreicon = view.findViewById(R.id.thumbImage);
        TextView moretitle = view.findViewById(R.id.name);
        // Fixes the title height at 35 dp, converted to pixels by dpToPx.
        moretitle.setHeight(dpToPx(35));

        pojo = listdata.get(position);

        // Glide takes whatever getIcon returns as its model and scales it with fitCenter.
        Glide.with(context).load(pojo.getIcon()).apply(new RequestOptions().fitCenter()).into(moreicon);

        moretitle.setText(pojo.getName());

        return view;
    }
    /**
     * Converts dp to pixels with the system display density, so 35 dp at density 2.0 gives 70 px;
     * the int cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
