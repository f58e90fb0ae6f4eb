/*
 * A TextView that sets its font from an XML fontName attribute and starts in the selected state.
 * Every constructor ends in applyFont; the code-only constructor passes null, so it gets no custom
 * font.
 */
package com.quatenor.dream11teamprediction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {

    public TextViewCustom(Context context) {
        super(context);
        applyFont(null);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        // Runs before the early returns, so layout previews and views built in code are also
        // selected, which a marquee ellipsis needs in order to scroll.
        this.setSelected(true);
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.MyTextView);
        String typeface = ta.getString(R.styleable.MyTextView_fontName);

        // Loads the font file named by the attribute from assets/fonts
        if (typeface != null) {
            // For fontName title.ttf, the asset path is fonts/title.ttf.
            Typeface myTypeface = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/" + typeface);
            setTypeface(myTypeface);
        }
        ta.recycle();
    }
}
