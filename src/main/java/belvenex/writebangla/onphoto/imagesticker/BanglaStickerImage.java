package belvenex.writebangla.onphoto.imagesticker;

import belvenex.writebangla.onphoto.stickers.BanglaSticker;

/**
 * Base type of the stickers shown by BanglaStickerImageView.
 */
public abstract class BanglaStickerImage extends BanglaSticker {
}
