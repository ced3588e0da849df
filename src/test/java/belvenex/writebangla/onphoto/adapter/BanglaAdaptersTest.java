/*
 * Robolectric tests that bind the app's RecyclerView adapters in a plain activity, tap row 1's
 * image, and check both the click report and the bitmap shown. The image adapters get the shared
 * ImageLoader, initialised fresh for each test. A listener records each tap as a position:url
 * string. Asset-backed rows load asynchronously, so their images are awaited on the main looper
 * and then compared with the asset decoded directly.
 */
package belvenex.writebangla.onphoto.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belvenex.writebangla.onphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The adapters bind rows from the shipped resources and report taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BanglaAdaptersTest {
    private Activity activity;
    private ImageLoader loader;
    private final List<String> taps = new ArrayList<>();
    /**
     * Logging position and url together lets one check cover both which row fired and what url it
     * reported.
     */
    private final BanglaRecyclerViewItemClickListener listener = (position, v, url, flag) -> taps.add(position + ":" + url);

    @Before
    public void setUp() {
        // A bare Activity is enough to host a RecyclerView and to supply resources and assets.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so any earlier configuration is destroyed and a
        // default one is built for this activity.
        if (loader.isInited()) loader.destroy();
        loader.init(new ImageLoaderConfiguration.Builder(activity).build());
    }

    /** Shows the adapter in a laid-out RecyclerView, taps row 1's image and checks the listener heard it. */
    private ImageView tapRow1(RecyclerView.Adapter<?> adapter, int imageId, String expectedUrl) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // setContentView plus an idle pass lays the list out, so holders exist for visible
        // positions; findViewHolderForAdapterPosition returns null for a position not laid out.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = list.findViewHolderForAdapterPosition(1).itemView.findViewById(imageId);
        // Cleared just before the click, so the list must then hold exactly this one tap.
        taps.clear();
        image.performClick();
        assertEquals(Arrays.asList("1:" + expectedUrl), taps);
        return image;
    }

    private static Bitmap bitmapOf(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void mainAdapterShowsEachRowsDrawable() {
        BanglaMainRecyclerAdapter adapter = new BanglaMainRecyclerAdapter(activity,
                Arrays.asList(R.drawable.frame_press, R.drawable.frampress), loader);
        adapter.setonRecycleViewItemClickListnerFiles(listener);
        // This adapter takes resource ids instead of urls and reports an empty url.
        ImageView image = tapRow1(adapter, R.id.Image_recycler, "");
        // Row 1 must show the second drawable, matched pixel for pixel against a direct decode.
        assertTrue(bitmapOf(image).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.frampress)));
    }

    @Test
    public void overlayAndBackgroundAdaptersLoadTheirAssetUris() throws Exception {
        List<String> overlays = Arrays.asList("assets://others/overlay/1.png", "assets://others/overlay/2.png");
        BanglaOverlay_Adapter overlay = new BanglaOverlay_Adapter(activity, overlays, loader);
        overlay.setonRecycleViewItemClickListnerFiles(listener);
        assertLoads(tapRow1(overlay, R.id.Image_recycler, overlays.get(1)), "others/overlay/2.png");

        List<String> backgrounds = Arrays.asList("assets://others/wallpaper/1.png", "assets://others/wallpaper/2.png");
        BanglaRecyclerBackground_Adapter background = new BanglaRecyclerBackground_Adapter(activity, backgrounds, loader);
        background.setonRecycleViewItemClickListnerFiles(listener);
        assertLoads(tapRow1(background, R.id.Image_recycler, backgrounds.get(1)), "others/wallpaper/2.png");
    }

    private void assertLoads(ImageView image, String asset) throws Exception {
        // The image arrives asynchronously, so this waits up to about 5 seconds (500 x 10 ms) for
        // a drawable.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(bitmapOf(image).sameAs(BitmapFactory.decodeStream(activity.getAssets().open(asset))));
    }

    @Test
    public void colorAdapterTintsTheSwatchWithItsColour() {
        BanglaRecyclerColor_Adapter adapter = new BanglaRecyclerColor_Adapter(activity,
                Arrays.asList(Color.RED, Color.BLUE), Arrays.asList(false, false));
        adapter.setonRecycleViewItemClickListnerFiles(listener);
        Bitmap swatch = bitmapOf(tapRow1(adapter, R.id.color_Iv, ""));
        // The centre takes row 1's colour while a corner stays fully transparent, so the colour
        // does not fill the whole image.
        assertEquals(Color.BLUE, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        assertEquals(0, Color.alpha(swatch.getPixel(0, 0)));
    }
}
