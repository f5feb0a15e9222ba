/*
 * Declares only the inflation constructor, so the button can be created from XML layouts but not
 * in code with a context alone.
 */
package com.wx.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The dialogs' main button: a text button. */
public class GuideClickButton extends AppCompatTextView {

    public GuideClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
