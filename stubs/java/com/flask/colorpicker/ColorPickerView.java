// Stand-in for the colour picker library's ColorPickerView (com.flask.colorpicker), which no registry
// here serves. Only the wheel type enum is used; the dialog builder draws plain swatches instead.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
