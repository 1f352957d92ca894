/*
 * An AppCompatEditText subclass that adds only the two-argument constructor used when inflating it
 * from XML.
 */
package com.dravoria.csandroidx.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEntryEditText extends AppCompatEditText {

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
