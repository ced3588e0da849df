/*
 * Binds the generic sticker view to image stickers. The base view draws and handles touches on the
 * list returned by getStickerList, shows handles only while isShowIcons is true, and reports each
 * gesture by calling notifyListener with an EVENT_* code. notifyListener turns that code into one
 * call on the registered listener. Because both getters return the statics live, a change to
 * showIcons or to the list takes effect at the next redraw or touch.
 */
package belvenex.writebangla.onphoto.imagesticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import belvenex.writebangla.onphoto.stickers.BanglaStickerBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The image-sticker layer (R.id.sticker_Imageview). Its stickers and showIcons are static, so every
 * view of this class shares them; the editor clears the list when it leaves.
 */
public class BanglaStickerImageView extends BanglaStickerBaseView<BanglaStickerImage> {

    public static List<BanglaStickerImage> stickers = new ArrayList<BanglaStickerImage>();
    public static boolean showIcons = true;

    /**
     * Only one listener at a time: setting it replaces the previous one, and null silences every
     * event.
     */
    private OnStickerImageOperationListener listener;

    /**
     * Each method receives the sticker the gesture acted on; stickers are added, deleted or
     * flipped whether or not a listener is set.
     */
    public interface OnStickerImageOperationListener {
        void onStickerAdded(@NonNull BanglaStickerImage sticker);

        void onStickerClicked(@NonNull BanglaStickerImage sticker);

        void onStickerDeleted(@NonNull BanglaStickerImage sticker);

        void onStickerDragFinished(@NonNull BanglaStickerImage sticker);

        void onStickerZoomFinished(@NonNull BanglaStickerImage sticker);

        void onStickerFlipped(@NonNull BanglaStickerImage sticker);

        void onStickerDoubleTapped(@NonNull BanglaStickerImage sticker);
    }

    public BanglaStickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerImageOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<BanglaStickerImage> getStickerList() {
        // Returns the live static list, so the base view's adds, removes and replacements change
        // the shared list directly.
        return stickers;
    }

    @Override
    protected boolean isShowIcons() {
        // Read on every draw and every down, so toggling the flag hides handles from the next
        // invalidate on.
        return showIcons;
    }

    @Override
    protected void notifyListener(int event, BanglaStickerImage sticker) {
        if (listener == null) {
            return;
        }
        // Event codes come from the base view; any other value is ignored.
        switch (event) {
            case EVENT_ADDED:
                listener.onStickerAdded(sticker);
                break;
            case EVENT_CLICKED:
                listener.onStickerClicked(sticker);
                break;
            case EVENT_DELETED:
                listener.onStickerDeleted(sticker);
                break;
            case EVENT_DRAG_FINISHED:
                listener.onStickerDragFinished(sticker);
                break;
            case EVENT_ZOOM_FINISHED:
                listener.onStickerZoomFinished(sticker);
                break;
            case EVENT_FLIPPED:
                listener.onStickerFlipped(sticker);
                break;
            case EVENT_DOUBLE_TAPPED:
                listener.onStickerDoubleTapped(sticker);
                break;
            default:
                break;
        }
    }
}
