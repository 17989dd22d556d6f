package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioOptionClickListener implements View.OnClickListener {
    final AspectRatioDialog adapter;
    final RadioButton button;

    RadioOptionClickListener(AspectRatioDialog adapter, RadioButton button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) this.button.getTag();
        this.adapter.onOptionApplied(AspectRatioDialog.getOption(this.adapter), tag);
    }
}
