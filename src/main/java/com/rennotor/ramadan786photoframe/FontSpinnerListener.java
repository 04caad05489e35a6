package com.rennotor.ramadan786photoframe;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/**
 * Sets the preview text's typeface to the chosen font file. The position indexes the same list given
 * to the spinner adapter, loaded from assets/font/.
 */
class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    final IslamicframeEditImageActivity activity;
    final List<String> fonts;
    final TextView textView;

    FontSpinnerListener(IslamicframeEditImageActivity activity, TextView textView, List<String> fonts) {
        this.activity = activity;
        this.textView = textView;
        this.fonts = fonts;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.textView.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/" + this.fonts.get(position)));
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
