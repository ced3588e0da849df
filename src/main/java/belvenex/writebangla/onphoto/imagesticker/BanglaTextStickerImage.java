package belvenex.writebangla.onphoto.imagesticker;

/**
 * Type of a text sticker on the image-sticker layer; the editor only keeps a list of them.
 */
public abstract class BanglaTextStickerImage extends BanglaStickerImage {
}
