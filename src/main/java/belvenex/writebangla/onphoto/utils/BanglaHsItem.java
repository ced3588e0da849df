package belvenex.writebangla.onphoto.utils;

/**
 * One cell of the background grid: the image's URI string ("assets://..." or "file://...") and
 * whether the full image is available (otherwise only a thumbnail is shown).
 */
public class BanglaHsItem {
    public String path;
    public boolean isAvailable;

    public BanglaHsItem(String path, boolean isAvailable) {
        this.path = path;
        this.isAvailable = isAvailable;
    }
}
