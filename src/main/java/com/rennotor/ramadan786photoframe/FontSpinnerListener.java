package com.rennotor.ramadan786photoframe;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/**
 * Sets the preview text's typeface to the chosen font file. Position i indexes the same list given
 * to the spinner adapter, loaded from assets/font/.
 */
class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    final IslamicframeEditImageActivity activity;
    final List fonts;
    final TextView textView;

    FontSpinnerListener(IslamicframeEditImageActivity activity, TextView textView2, List list) {
        this.activity = activity;
        this.textView = textView2;
        this.fonts = list;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.textView.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/" + ((String) this.fonts.get(i))));
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
