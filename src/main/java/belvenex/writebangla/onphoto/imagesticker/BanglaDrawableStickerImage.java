package belvenex.writebangla.onphoto.imagesticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image sticker: the drawable drawn at its intrinsic size.
 */
public class BanglaDrawableStickerImage extends BanglaStickerImage {

    public BanglaDrawableStickerImage(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
