/*
 * Stand-in for the crop view that the crop screen names, which no registry here serves. It hands
 * on to com.edmodo.cropper.CropImageView; setAspectRatio also fixes the crop frame to that ratio,
 * and getCroppedImage keeps the crop inside the bitmap and at that ratio.
 */
package write.main.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.edmodo.cropper.CropImageView;

public class ImageCropView extends CropImageView {

    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        super.setAspectRatio(aspectRatioX, aspectRatioY);
        setFixedAspectRatio(true);
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    /** edmodo rounds the shown image's place apart from the frame's, which can start the crop at -1. */
    @Override
    public Bitmap getCroppedImage() {
        RectF crop = getActualCropRect(); // already clipped to the bitmap, so left and top are >= 0
        int width = Math.round(Math.min(crop.width(), crop.height() * aspectRatioX / aspectRatioY));
        int height = Math.round((float) width * aspectRatioY / aspectRatioX);
        int left = Math.min(Math.round(crop.left), bitmap.getWidth() - width);
        int top = Math.min(Math.round(crop.top), bitmap.getHeight() - height);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
