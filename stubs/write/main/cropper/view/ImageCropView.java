/*
 * Stand-in for the crop view that the crop screen names, which no registry here serves. It hands
 * on to com.edmodo.cropper.CropImageView; setAspectRatio also fixes the crop frame to that ratio.
 */
package write.main.cropper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.cropper.CropImageView;

public class ImageCropView extends CropImageView {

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
    }
}
