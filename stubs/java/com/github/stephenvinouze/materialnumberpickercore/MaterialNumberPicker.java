package com.github.stephenvinouze.materialnumberpickercore;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Stand-in for MaterialNumberPicker (not served): a plain NumberPicker with the caller's range,
 * value and wrapping. The colours, text size, style, font and formatter are not applied.
 */
public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context, int minValue, int maxValue, int value, int separatorColor, int textColor, int textSize, int textStyle, boolean editable, boolean wrapped, String fontName, NumberPicker.Formatter formatter) {
        super(context);
        setMinValue(minValue);
        setMaxValue(maxValue);
        setValue(value);
        setWrapSelectorWheel(wrapped);
        setDescendantFocusability(editable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }
}
