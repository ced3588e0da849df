package belvenex.writebangla.onphoto.stickers;

/**
 * Record of an added sticker: the sticker view it went to and whether it is a text sticker.
 */
public class BanglaStickerListModel {

    private BanglaStickerView stickers;
    private boolean isTextSticker;

    public void setStickers(BanglaStickerView stickers) {
        this.stickers = stickers;
    }

    public void setIsTextSticker(boolean isTextSticker) {
        this.isTextSticker = isTextSticker;
    }
}
