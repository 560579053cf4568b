/*
 * A text view that applies the app-wide typeface from AppContext as soon as it is built, whichever
 * of the three standard constructors is used; each constructor lets the superclass apply its
 * attributes first and then sets the typeface.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.syrovex.fastaward.AppContext;

public class TypefaceTextViewInCircle extends AppCompatTextView {

	public TypefaceTextViewInCircle(Context context) {
		super(context);
		// The app typeface is not available in the layout editor
		if (!isInEditMode()) {
			setTypeface(AppContext.getInstance().getTypeface());
		}
	}

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same edit-mode guard keeps the layout preview rendering.
		if (!isInEditMode()) {
			setTypeface(AppContext.getInstance().getTypeface());
		}
	}

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setTypeface(AppContext.getInstance().getTypeface());
		}
	}
}
