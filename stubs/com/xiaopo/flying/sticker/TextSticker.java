// Stand-in for the sticker library's text sticker, written from its callers in this app: a box
// that draws its drawable, when set, and its text in its typeface, colour and alignment.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout textLayout;
    private float minTextSize, maxTextSize;
    int width, height;
    float left, top;

    /**
     * The library's text sticker starts with a transparent background drawable that sets its size;
     * this stub starts with no drawable and a box half the screen's width wide and half that high,
     * for example 540x270 on a screen 1080 pixels wide.
     */
    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = context.getResources().getDisplayMetrics().widthPixels / 2;
        height = width / 2;
        minTextSize = 6 * density;
        maxTextSize = 32 * density;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
    }

    /** Takes the largest text size, from the maximum down to the minimum, whose text fits the box. */
    public void resizeText() {
        float size = maxTextSize;
        do {
            paint.setTextSize(size);
            textLayout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
            size--;
        } while (size >= minTextSize && textLayout.getHeight() > height);
    }

    boolean contains(float x, float y) {
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);
        if (drawable != null) {
            drawable.draw(canvas);
        }
        canvas.translate(0, (height - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
