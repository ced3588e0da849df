package belvenex.writebangla.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text drawn centred inside the drawable given by setDrawable, whose intrinsic size is the
 * sticker's box (less the drawable's padding). Sizes are in sp. resizeText lays the text out with a
 * StaticLayout at the size set, shrinking it until the text fits the box. The paint colour takes
 * its RGB from setTextColor and its alpha from setAlpha; when multicolour, a left-to-right gradient
 * from the text colour to colour 2 fills the text instead. The shadow is drawn only when it has an
 * offset and a visible colour.
 */
public class BanglaTextSticker extends BanglaSticker {

    private static final float MIN_TEXT_SIZE = 6f;
    private static final float SHADOW_RADIUS = 3f;

    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBox = new Rect();
    private StaticLayout layout;

    private String text = "";
    private int textColor = Color.BLACK;
    private int textAlpha = 255;
    private int textColor2 = Color.BLACK;
    private boolean multicolor;
    private Typeface typeface;
    private float textSize = 20f;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float shadowX, shadowY;
    private int shadowColor;

    public BanglaTextSticker(Context context) {
        this.context = context;
        textPaint.setTextSize(toPx(textSize));
        applyColor();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        applyColor();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /**
     * The text's opacity, 0..255.
     */
    public void setAlpha(int alpha) {
        textAlpha = Math.max(0, Math.min(255, alpha));
        applyColor();
    }

    public Typeface getTypeFace() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        layout = null;
    }

    /**
     * The size asked for, the largest resizeText may use (the drawn size may be smaller).
     */
    public float getTextsize() {
        return textSize;
    }

    /**
     * Sets the size and draws at it until resizeText fits the text.
     */
    public void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(toPx(size));
        layout = null;
    }

    /**
     * Sets the largest size resizeText may use.
     */
    public void setMaxTextSize(float size) {
        textSize = size;
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    public float getshadowX() {
        return shadowX;
    }

    public float getshadowY() {
        return shadowY;
    }

    public int getshadowColor() {
        return shadowColor;
    }

    public void setTextShadowAngle(float dx, float dy) {
        shadowX = dx;
        shadowY = dy;
        applyShadow();
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public boolean isMultcolor() {
        return multicolor;
    }

    public void setMulticolor(boolean multicolor) {
        this.multicolor = multicolor;
    }

    public int getTextcolor2() {
        return textColor2;
    }

    public void setTextcolor2(int color) {
        textColor2 = color;
    }

    /**
     * When multicolour, fills the text with a gradient from the text colour to colour 2 across the
     * box; otherwise removes the shader so the plain colour is used.
     */
    public void setshader() {
        if (multicolor) {
            updateTextBox();
            textPaint.setShader(new LinearGradient(0f, 0f, Math.max(1, textBox.width()), 0f,
                    opaque(textColor), opaque(textColor2), Shader.TileMode.CLAMP));
        } else {
            textPaint.setShader(null);
        }
    }

    /**
     * Lays the text out in the box at the size set, stepping the size down until all lines fit
     * its height and every word fits its width (or the minimum size is reached).
     */
    public void resizeText() {
        updateTextBox();
        int width = textBox.width();
        if (width <= 0) {
            layout = null;
            return;
        }
        float minSize = toPx(MIN_TEXT_SIZE);
        float size = Math.max(minSize, toPx(textSize));
        while (true) {
            textPaint.setTextSize(size);
            layout = new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
            boolean fits = layout.getHeight() <= textBox.height() && widestWord() <= width;
            if (fits || size <= minSize) {
                break;
            }
            size = Math.max(minSize, size - 1f);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
        if (layout == null) {
            resizeText();
        }
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(textBox.left, textBox.top + (textBox.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private void updateTextBox() {
        Rect padding = new Rect();
        if (drawable != null) {
            drawable.getPadding(padding);
        }
        textBox.set(padding.left, padding.top, getWidth() - padding.right, getHeight() - padding.bottom);
    }

    private float widestWord() {
        float widest = 0f;
        for (String word : text.split("\\s+")) {
            widest = Math.max(widest, textPaint.measureText(word));
        }
        return widest;
    }

    private void applyColor() {
        textPaint.setColor((textColor & 0x00FFFFFF) | (textAlpha << 24));
    }

    private void applyShadow() {
        if ((shadowX == 0f && shadowY == 0f) || Color.alpha(shadowColor) == 0) {
            textPaint.clearShadowLayer();
        } else {
            textPaint.setShadowLayer(SHADOW_RADIUS, shadowX, shadowY, shadowColor);
        }
    }

    private static int opaque(int color) {
        return color | 0xFF000000;
    }

    private float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
