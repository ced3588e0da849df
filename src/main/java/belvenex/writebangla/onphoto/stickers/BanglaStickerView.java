package belvenex.writebangla.onphoto.stickers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-sticker layer (R.id.sticker_view). Its stickers and showIcons are static, so every view
 * of this class shares them; the editor clears the list when it leaves.
 */
public class BanglaStickerView extends BanglaStickerBaseView<BanglaSticker> {

    public static List<BanglaSticker> stickers = new ArrayList<BanglaSticker>();
    public static boolean showIcons = true;

    private OnStickerOperationListener listener;

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull BanglaSticker sticker);

        void onStickerClicked(@NonNull BanglaSticker sticker);

        void onStickerDeleted(@NonNull BanglaSticker sticker);

        void onStickerDragFinished(@NonNull BanglaSticker sticker);

        void onStickerZoomFinished(@NonNull BanglaSticker sticker);

        void onStickerFlipped(@NonNull BanglaSticker sticker);

        void onStickerDoubleTapped(@NonNull BanglaSticker sticker);
    }

    public BanglaStickerView(Context context) {
        this(context, null);
    }

    public BanglaStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<BanglaSticker> getStickerList() {
        return stickers;
    }

    @Override
    protected boolean isShowIcons() {
        return showIcons;
    }

    @Override
    protected void notifyListener(int event, BanglaSticker sticker) {
        if (listener == null) {
            return;
        }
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
