package belvenex.writebangla.onphoto.imagesticker;

/**
 * Record type of the editor's image-sticker list; it holds nothing yet.
 */
public class BanglaStickerListModelImage {
}
