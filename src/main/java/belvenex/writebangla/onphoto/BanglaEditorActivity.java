/*
 * A photo editor screen. It loads a base photo into a zoomable view inside flEditor, either from
 * BanglaUtils.selectedImageUri or from a temporary file. The user then layers a background, a
 * frame, an overlay, image stickers and text stickers over it. Text settings pass to and from the
 * font and poetry screens through static fields of BanglaFontText_Activity, and onActivityResult
 * routes each child result by its request code. Saving hides the sticker handles and snapshots
 * flEditor on the UI thread. It then trims and writes a PNG on a worker thread, clears the static
 * sticker lists and opens the viewer on the new file.
 */
package belvenex.writebangla.onphoto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belvenex.writebangla.onphoto.adapter.BanglaRecyclerEye_Adapter;
import belvenex.writebangla.onphoto.adapter.BanglaRecyclerViewItemClickListener;
import belvenex.writebangla.onphoto.adapter.BanglaRecycylerAdapter;
import belvenex.writebangla.onphoto.bitmap.BanglaBitmapCompression;
import belvenex.writebangla.onphoto.imagesticker.BanglaDrawableStickerImage;
import belvenex.writebangla.onphoto.imagesticker.BanglaStickerImage;
import belvenex.writebangla.onphoto.imagesticker.BanglaStickerImageView;
import belvenex.writebangla.onphoto.imagesticker.BanglaStickerListModelImage;
import belvenex.writebangla.onphoto.imagesticker.BanglaTextStickerImage;
import belvenex.writebangla.onphoto.stickers.BanglaSticker;
import belvenex.writebangla.onphoto.stickers.BanglaStickerListModel;
import belvenex.writebangla.onphoto.stickers.BanglaStickerView;
import belvenex.writebangla.onphoto.stickers.BanglaTextSticker;
import belvenex.writebangla.onphoto.utils.BanglaTouchImageView;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes item clicks from both thumbnail strips, plus operation callbacks from the text sticker
 * view and the image sticker view. Of the sticker callbacks, only onStickerDoubleTapped for
 * BanglaSticker has a body.
 */
public class BanglaEditorActivity extends AppCompatActivity implements BanglaRecyclerViewItemClickListener,
        BanglaStickerView.OnStickerOperationListener, BanglaStickerImageView.OnStickerImageOperationListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The values must stay
     * distinct from each other, because each selects one case of that switch.
     */
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_FONTS = 3;
    public static final int RESULT_FROM_STICKER = 5;
    public static final int RESULT_FROM_DOUBLETAP = 4;
    public static final int RESULT_FROM_OverLay = 7;
    public static final int RESULT_FROM_BACKGROUND = 6;
    public static final int RESULT_FROM_POETRY = 8;
    public static final int BACK_FROM_ACTIVITY = 98;
    /**
     * Static, so onDestroy drops them; the next onCreate and Initializations assign them again.
     */
    public static ImageView Typeface_IV, color_Iv;
    /**
     * Holds the running editor from onCreate until onDestroy, and is null before and after that.
     */
    public static BanglaEditorActivity activity;
    /**
     * Also static, so they point at this instance's views only between Initializations and
     * onDestroy.
     */
    public static LinearLayout cameraview, linOverlay, linSticker;
    /**
     * Static, so entries outlive one editor instance. Each text sticker creation appends one
     * sticker to TextStickerList and one model to StickerList. That model holds the whole
     * stickerView, not the single sticker, and is flagged as text.
     */
    public static ArrayList<BanglaTextSticker> TextStickerList = new ArrayList<BanglaTextSticker>();
    public static ArrayList<BanglaStickerListModel> StickerList = new ArrayList<BanglaStickerListModel>();
    public static ArrayList<BanglaTextStickerImage> TextStickerListImage = new ArrayList<BanglaTextStickerImage>();
    public static ArrayList<BanglaStickerListModelImage> StickerListImage = new ArrayList<BanglaStickerListModelImage>();
    /**
     * Pixel size of the decoded base photo. BitWidth and BitHeight are for the image loaded at
     * start; BitWidth2 and BitHeight2 are for one returned from the crop screen.
     */
    int BitHeight, BitWidth, BitHeight2, BitWidth2;
    ImageView BtnAddPhoto, btnECamera, btnEGallary, done, text, sticker, bg, ibg, ivFrame, overlay, ivBackground, Fram,
            shayari, overlayImg, back, Gallery_Iv, Camera_Iv;
    FrameLayout flEditor;
    /**
     * Zoomable view that shows the base photo. Picking a background hides it behind ivBackground.
     * Whenever it is shown, ibg is set to GONE.
     */
    BanglaTouchImageView ivPhotoImages;
    InterstitialAd mInterstitialAd;
    RelativeLayout relMain;
    BanglaStickerView stickerView;
    BanglaStickerImageView stickerImageView;
    /**
     * Set by saveEditorImage on the worker thread. onPostExecute then reads file to pass its path
     * to the viewer.
     */
    String path;
    File file;
    /**
     * Snapshot of flEditor taken in onPreExecute, then replaced by its trimmed form in
     * saveEditorImage.
     */
    Bitmap selectedImg;
    Uri mImageCaptureUri, selectedImageUri, selectedImageUri2;
    ImageButton btnOverlayClose, btnStickerClose;
    /**
     * Parallel lists for the frame and overlay strip. SetStickericon adds one entry to each per
     * asset, then one per local file, so the same index refers to the same item in both. A false
     * flag marks the selected item.
     */
    List<String> StickerIcon = new ArrayList<String>();
    List<Boolean> listClick = new ArrayList<Boolean>();

    /**
     * The camera intent writes into mFileTemp. The base photo is read from it whenever
     * BanglaUtils.selectedImageUri is null.
     */
    File mFileTemp, mFileTemp2;
    int width;
    /**
     * Screen height and width in pixels, used as the size bounds when decoding the base photo.
     */
    private int h, w;
    /**
     * 1 while the frame strip is showing and 0 for the overlay strip. It picks whether ivFrame or
     * overlayImg receives a click in onItemClick.
     */
    int FrameFlage = 0;
    int pos = 0;
    private RecyclerView LstOverlay;
    private Bitmap croppedImage;
    private Bitmap croppedEditImage;
    private BanglaRecycylerAdapter recyclerAdapter;
    /**
     * names holds the last listing built by getNames, with each entry prefixed by its asset
     * folder.
     */
    private String[] folders, names, actualnames;
    private String applicationName;
    private File mGalleryFolder;
    private Uri mImageSavedUri;
    private BanglaRecyclerEye_Adapter adapter;
    private DisplayMetrics Dm;
    private RecyclerView lisSticker;
    /**
     * URIs for the background and sticker strip, with all assets first and then the local files.
     */
    private List<String> Imagelist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.banglaactivity_editor);

        // The banner loads at once. The interstitial is also requested here, but it is shown after
        // a successful save only if it has finished loading by then.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        activity = this;

        // getCroppedImage must run before Initializations, which puts croppedImage into the zoom
        // view. initImageLoader must run before onResume, whose bg.performClick calls
        // setEyestickers, which uses imageLoader.
        getCroppedImage();
        Initializations();
        initImageLoader();
        ClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop clears the keep-screen-on flag, so it is set again on each return.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onActivityResult runs before onResume. So this reselects the background tab and rebuilds
        // its list on every return, even after a result handler clicked another tab.
        bg.performClick();
    }

    /**
     * 1 on the background tab and 2 on the sticker tab. It is passed to the strip adapter and
     * checked in onItemClick to choose between setting a background and adding a sticker.
     */
    public int ImgFlage = 1;
    private ImageLoader imageLoader;
    private DisplayImageOptions optsThumb;

    /**
     * Sets up the shared Universal Image Loader with memory and disk caching as its default
     * display options. The strip adapters load thumbnails through it.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        optsThumb = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(false).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(optsThumb).build();

        imageLoader.init(config);
    }

    /**
     * Records the screen size, makes the output folder, chooses the temp file locations, and
     * decodes the base photo into croppedImage. If the URI path throws IOException, croppedImage
     * is left unset.
     */
    private void getCroppedImage() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(Dm);
        h = Dm.heightPixels;
        w = Dm.widthPixels;
        applicationName = getResources().getString(R.string.app_foldername);
        mGalleryFolder = createFolders();

        // The temp files go in the external storage root when it is mounted, and in the app's
        // internal files directory otherwise.
        String state2 = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state2)) {
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "tempBackgroung2.png");
        } else {
            mFileTemp2 = new File(getFilesDir(), "tempBackgroung2.png");
        }

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }

        if (BanglaUtils.selectedImageUri != null) {
            selectedImageUri = BanglaUtils.selectedImageUri;
            try {
                croppedImage = BanglaBitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, h);
                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                // Scaling to the bitmap's own width and height keeps its size. The copy then gives
                // a mutable ARGB_8888 bitmap for the view.
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The file is decoded within the screen's height and width, then passed with the file
            // to adjustImageOrientation before the same scale-and-copy step.
            croppedImage = BanglaBitmapCompression.decodeFile(mFileTemp, h, w);
            croppedImage = BanglaBitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);
            BitWidth = croppedImage.getWidth();
            BitHeight = croppedImage.getHeight();
            croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);

            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * Returns externalRoot/app_foldername and creates it if needed. If baseDir is null or mkdirs
     * fails, it falls back to the external root. Both SDK branches choose the same base directory.
     * getOutPutPath rebuilds this path from applicationName, so it does not follow that fallback.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < 8) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        File appFolder;
        if (baseDir == null) {
            appFolder = Environment.getExternalStorageDirectory();
        } else {
            appFolder = new File(baseDir, applicationName);
            if (!appFolder.exists()) {
                if (!appFolder.mkdirs()) {
                    appFolder = Environment.getExternalStorageDirectory();
                }
            }
        }
        return appFolder;
    }

    /**
     * These four methods set the static showIcons flag of a sticker view class, which covers every
     * view of that class, and then redraw this activity's view. Saving hides the handles, and a
     * failed save shows them again.
     */
    public void TextStickerInvisible() {
        BanglaStickerView.showIcons = false;
        stickerView.invalidate();
    }

    public void TextStickervisible() {
        BanglaStickerView.showIcons = true;
        stickerView.invalidate();
    }

    public void ImageStickerInvisible() {
        BanglaStickerImageView.showIcons = false;
        stickerImageView.invalidate();
    }

    public void ImageStickervisible() {
        BanglaStickerImageView.showIcons = true;
        stickerImageView.invalidate();
    }

    /**
     * Wires the toolbar, so it needs the views set by Initializations. Each tab click sets all
     * four tab images, with one drawn as pressed. It then shows at most one strip: linSticker for
     * the background and sticker lists, linOverlay for the frame and overlay lists.
     */
    private void ClickListeners() {

        bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bg.setImageResource(R.drawable.backgraund_press);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);
                ImgFlage = 1;
                linSticker.setVisibility(View.VISIBLE);
                linOverlay.setVisibility(View.INVISIBLE);
                // The folder is chosen by its position in the listing of assets/others. Here it is
                // index 3, and the sticker tab uses index 1, so both depend on that listing's
                // order and count.
                setEyestickers(3);
            }
        });

        sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.sticker_press);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);

                // ImgFlage is set before setEyestickers so the new adapter is built with 2, and
                // later clicks add stickers instead of setting a background.
                ImgFlage = 2;
                linSticker.setVisibility(View.VISIBLE);
                setEyestickers(1);
                linOverlay.setVisibility(View.INVISIBLE);
            }
        });

        Fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frame_press);
                overlay.setImageResource(R.drawable.overlaypress);

                linOverlay.setVisibility(View.VISIBLE);
                linSticker.setVisibility(View.INVISIBLE);
                // FrameFlage is set before the list is built so that clicks go to ivFrame.
                FrameFlage = 1;
                SetStickericon("others/subackground");
            }
        });

        overlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlay_press);

                linOverlay.setVisibility(View.VISIBLE);
                linSticker.setVisibility(View.INVISIBLE);
                // Cleared before the list is built, so that clicks go to overlayImg.
                FrameFlage = 0;
                SetStickericon("others/overlay");

            }
        });

        shayari.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);

                linOverlay.setVisibility(View.INVISIBLE);
                linSticker.setVisibility(View.INVISIBLE);
                // Resets the shared text style to no shadow offset, black, and fully opaque.
                // Without this, onStickerDoubleTapped may have left the last edited sticker's
                // values there, and a new sticker would inherit them.
                BanglaFontText_Activity.x = 0;
                BanglaFontText_Activity.y = 0;
                BanglaFontText_Activity.color = Color.BLACK;
                BanglaFontText_Activity.color2 = Color.BLACK;
                BanglaFontText_Activity.alpha = 255;
                Intent it = new Intent(BanglaEditorActivity.this, BanglaPoetry_Activity.class);

                // The result comes back as RESULT_FROM_POETRY and becomes a text sticker in
                // setPoetryTExtsticker.
                startActivityForResult(it, RESULT_FROM_POETRY);

            }
        });

        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linOverlay.setVisibility(View.INVISIBLE);
                linSticker.setVisibility(View.INVISIBLE);
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);
                BanglaFontText_Activity.x = 0;
                BanglaFontText_Activity.y = 0;
                BanglaFontText_Activity.color = Color.BLACK;
                BanglaFontText_Activity.color2 = Color.BLACK;
                BanglaFontText_Activity.alpha = 255;
                Intent it = new Intent(BanglaEditorActivity.this, BanglaFontText_Activity.class);

                // The result comes back as RESULT_FROM_FONTS. setTextSticker then builds the
                // sticker from the font screen's static fields.
                startActivityForResult(it, RESULT_FROM_FONTS);
            }
        });

        // Both close buttons hide both strips and draw all four tabs as unpressed.
        btnStickerClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linSticker.setVisibility(View.INVISIBLE);
                linOverlay.setVisibility(View.INVISIBLE);
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);

            }
        });
        btnOverlayClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                linSticker.setVisibility(View.INVISIBLE);
                linOverlay.setVisibility(View.INVISIBLE);
                bg.setImageResource(R.drawable.bcagrounpress);
                sticker.setImageResource(R.drawable.stickerpress);
                Fram.setImageResource(R.drawable.frampress);
                overlay.setImageResource(R.drawable.overlaypress);

            }
        });

        // Toggles the camera and gallery buttons. It slides them in or out and turns the add
        // button to 45 degrees or back to 0.
        BtnAddPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both rotations pivot on the button's center. fillAfter keeps the end angle, so
                // the button stays turned between clicks.
                RotateAnimation rotateC = new RotateAnimation(0.0f, 45.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateC.setDuration(200);
                rotateC.setFillAfter(true);
                rotateC.setInterpolator(new LinearInterpolator());

                RotateAnimation rotateO = new RotateAnimation(45.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateO.setDuration(200);
                rotateO.setFillAfter(true);
                rotateO.setInterpolator(new LinearInterpolator());

                if (btnECamera.getVisibility() == View.VISIBLE) {

                    Animation myAnim = AnimationUtils.loadAnimation(BanglaEditorActivity.this, R.anim.leftslide);
                    myAnim.setFillAfter(true);
                    Animation bounce = AnimationUtils.loadAnimation(BanglaEditorActivity.this, R.anim.bounce);
                    bounce.setFillAfter(true);

                    AnimationSet s = new AnimationSet(false);
                    s.addAnimation(myAnim);
                    btnECamera.startAnimation(s);
                    btnEGallary.startAnimation(s);

                    BtnAddPhoto.startAnimation(rotateO);

                    // The Handler runs on the main thread. The buttons are hidden 180 ms later, so
                    // the slide-out plays first.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnECamera.setVisibility(View.INVISIBLE);
                            btnEGallary.setVisibility(View.INVISIBLE);

                        }
                    }, 180);

                } else {

                    Animation myAnim = AnimationUtils.loadAnimation(BanglaEditorActivity.this, R.anim.rightslide);
                    myAnim.setFillAfter(true);

                    Animation bounce = AnimationUtils.loadAnimation(BanglaEditorActivity.this, R.anim.bounce);
                    bounce.setFillAfter(true);

                    AnimationSet s = new AnimationSet(false);
                    s.addAnimation(myAnim);
                    btnECamera.startAnimation(s);
                    btnEGallary.startAnimation(s);
                    btnECamera.setVisibility(View.VISIBLE);
                    btnEGallary.setVisibility(View.VISIBLE);
                    BtnAddPhoto.startAnimation(rotateC);

                }
            }
        });

        btnECamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The camera writes the full image into mFileTemp. RESULT_FROM_CAMERA then clears
                // the shared URI, so BACK_FROM_ACTIVITY decodes that file.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(intent, RESULT_FROM_CAMERA);
            }
        });

        btnEGallary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picked URI is stored in BanglaUtils.selectedImageUri before cropping, so
                // BACK_FROM_ACTIVITY loads from the URI branch.
                Intent it_gallary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                it_gallary.setType("image/*");
                startActivityForResult(it_gallary, RESULT_FROM_GALLERY);
                Log.d("alfafa", "RESULT_FROM_GALLERY");
            }
        });

        // Applies the shared color and typeface to the selected text sticker (handlingSticker),
        // and the second color when it is multicolor. It does nothing for an image sticker, or
        // when nothing is selected and indexOf returns -1. Setting the same text again and calling
        // resizeText updates the text layout before replace puts the sticker back.
        color_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BanglaStickerView.stickers.size() != 0) {
                    int indexC = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);
                    if (indexC >= 0) {
                        if (BanglaStickerView.stickers.get(indexC) != null) {
                            if (BanglaStickerView.stickers.get(indexC) instanceof BanglaTextSticker) {
                                BanglaTextSticker sticker = (BanglaTextSticker) BanglaStickerView.stickers.get(indexC);

                                sticker.setTextColor(BanglaFontText_Activity.color);
                                sticker.setTypeface(BanglaFontText_Activity.face);
                                sticker.setText(sticker.getText());
                                sticker.setAlpha(sticker.getTextAlpha());
                                if (sticker.isMultcolor()) {
                                    sticker.setTextcolor2(BanglaFontText_Activity.color2);
                                    sticker.setshader();
                                } else {
                                    sticker.setshader();
                                }

                                sticker.resizeText();
                                stickerView.replace(BanglaStickerView.stickers.get(indexC));

                                stickerView.invalidate();

                            }
                        }
                        stickerView.invalidate();
                    }
                }

                int index = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);

                Log.e("index=>", "" + index);
                stickerView.invalidate();
            }
        });


        // Same lookup as the color button, but it applies only the color and typeface, leaving
        // alpha and the shader as they are.
        Typeface_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BanglaStickerView.stickers.size() != 0) {

                    int indexC = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);
                    if (indexC >= 0) {
                        if (BanglaStickerView.stickers.get(indexC) != null) {

                            if (BanglaStickerView.stickers.get(indexC) instanceof BanglaTextSticker) {

                                Log.e("Fonts Flagdone=1", "1");

                                BanglaTextSticker sticker = (BanglaTextSticker) BanglaStickerView.stickers.get(indexC);
                                sticker.setTextColor(BanglaFontText_Activity.color);

                                sticker.setTypeface(BanglaFontText_Activity.face);
                                Log.e("Typeface", "" + BanglaFontText_Activity.face);
                                sticker.setText(sticker.getText());

                                sticker.resizeText();

                                stickerView.replace(BanglaStickerView.stickers.get(indexC));

                                stickerView.invalidate();


                            }
                        }

                        stickerView.invalidate();
                    }

                }

                int index = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);
                Log.e("index=>", "" + index);
                stickerView.invalidate();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handles must be hidden before execute(), because the snapshot is taken in
                // onPreExecute. onPostExecute shows them again only when the save fails.
                cameraview.setVisibility(View.GONE);

                BanglaStickerView.showIcons = false;
                stickerView.invalidate();

                BanglaStickerImageView.showIcons = false;
                stickerImageView.invalidate();
                new saveImage().execute();

            }
        });

    }

    /**
     * Runs on the saveImage background thread. Trims the editor frame that onPreExecute captured
     * into selectedImg and writes a PNG. Returns false on any exception.
     */
    protected boolean saveEditorImage() {

        boolean status = true;
        FileOutputStream fos = null;
        // Each call gives a new timestamped name, so the delete only matters if two saves fall in
        // the same millisecond.
        path = getOutPutPath();
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {

            mImageSavedUri = Uri.parse("file://" + file.getPath());

            fos = new FileOutputStream(file);
            selectedImg = BanglaUtils.TrimBitmap(selectedImg);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 80.
            selectedImg.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();

            // The file is registered both through MediaScannerConnection and through the scan
            // broadcast in refreshGallery, so it appears in gallery apps.
            MediaScannerConnection.scanFile(BanglaEditorActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            refreshGallery(file);

        } catch (Exception e) {
            e.printStackTrace();
            status = false;
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return status;
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Produces externalRoot/app_foldername/Snap_<millis>.png, for example Snap_123456789.png when
     * currentTimeMillis returns 123456789.
     */
    public String getOutPutPath() {
        return Environment.getExternalStorageDirectory() + "/" + applicationName + "/Snap_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Renders flEditor, with the photo, background, frame, overlay and both sticker layers, into
     * its drawing cache. createBitmap copies the cache into a separate bitmap before
     * destroyDrawingCache frees it. Must run on the UI thread.
     */
    public Bitmap getFrameBitmap() {

        flEditor.postInvalidate();
        // Returns the bitmap of the Drawing Cache
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();

        return bm;
    }

    private void setEyestickers(int position) {
        try {
            folders = getAssets().list("others");
        } catch (IOException e1) {
        }
        Imagelist.clear();
        names = getNames("others/" + folders[position]);

        for (String path : names) {

            Imagelist.add("assets://" + path);
        }
        adapter = new BanglaRecyclerEye_Adapter(

                getApplicationContext(), Imagelist, imageLoader, ImgFlage);
        adapter.setonRecycleViewItemClickListnerFiles(BanglaEditorActivity.this);
        lisSticker.setAdapter(adapter);

        // The local directory is created if missing, because File.listFiles returns null for a
        // directory that does not exist, and the loop below would then fail.
        File root = new File(getApplicationContext().getFilesDir() + "/" + "others" + "/" + folders[position]);
        // create directory if it does not exist
        if (!root.exists()) {
            root.mkdirs();
        }

        File[] localList = root.listFiles();
        for (File path : localList) {
            Imagelist.add("file://" + path.getAbsolutePath());
        }
    }

    /**
     * Binds the views and sets the starting state. The zoom view shows croppedImage while ibg
     * stays GONE, and both sticker views report to this activity.
     */
    private void Initializations() {

        Fram = (ImageView) findViewById(R.id.Fram);
        text = (ImageView) findViewById(R.id.text);
        sticker = (ImageView) findViewById(R.id.sticker);
        bg = (ImageView) findViewById(R.id.bg);
        shayari = (ImageView) findViewById(R.id.shayari);

        overlay = (ImageView) findViewById(R.id.overlay);
        done = (ImageView) findViewById(R.id.done);

        overlayImg = (ImageView) findViewById(R.id.ivOverlay);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        ibg = (ImageView) findViewById(R.id.ivPhotoImage);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        Camera_Iv = (ImageView) findViewById(R.id.Camera_Iv);
        Gallery_Iv = (ImageView) findViewById(R.id.Gallery_Iv);
        btnOverlayClose = (ImageButton) findViewById(R.id.btnOverlayClose);
        btnStickerClose = (ImageButton) findViewById(R.id.btnStickerClose);

        // bringToFront moves the overlay above its siblings in its parent, so overlays draw over
        // the photo.
        overlayImg.bringToFront();
        linOverlay = (LinearLayout) findViewById(R.id.linOverlay);
        linSticker = (LinearLayout) findViewById(R.id.linSticker);
        cameraview = (LinearLayout) findViewById(R.id.cameraview);
        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        relMain = (RelativeLayout) findViewById(R.id.relMain);

        ivPhotoImages = (BanglaTouchImageView) findViewById(R.id.ZoomableImageView);
        ivPhotoImages.setVisibility(View.VISIBLE);
        ibg.setVisibility(View.GONE);
        ivPhotoImages.setImageBitmap(croppedImage);

        color_Iv = (ImageView) findViewById(R.id.Color);
        Typeface_IV = (ImageView) findViewById(R.id.Typeface);

        BtnAddPhoto = (ImageView) findViewById(R.id.BtnAddPhoto);
        btnECamera = (ImageView) findViewById(R.id.btnECamera);
        btnEGallary = (ImageView) findViewById(R.id.btnEGallary);

        stickerView = (BanglaStickerView) findViewById(R.id.sticker_view);
        stickerView.setOnStickerOperationListener(BanglaEditorActivity.this);

        stickerImageView = (BanglaStickerImageView) findViewById(R.id.sticker_Imageview);
        stickerImageView.setOnStickerOperationListener(BanglaEditorActivity.this);

        LstOverlay = (RecyclerView) findViewById(R.id.LstOverlay);
        LstOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        lisSticker = (RecyclerView) findViewById(R.id.LstSticker);
        lisSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Builds the frame or overlay strip from one asset folder plus files in the matching local
     * folder. Every flag starts true, so no item is marked selected. It also overwrites names,
     * which onItemClick then uses for both strips.
     */
    private void SetStickericon(String stickername) {
        StickerIcon.clear();
        listClick.clear();
        names = getNames(stickername);
        for (String path : names) {

            StickerIcon.add("assets://" + path);
        }

        for (int i = 0; i < names.length; i++) {
            listClick.add(i, true);
        }

        File root1 = new File(getFilesDir() + "/" + stickername);

        // create directory if it does not exist
        if (!root1.exists()) {
            root1.mkdirs();
        }

        File[] localList = root1.listFiles();
        for (File path : localList) {
            StickerIcon.add("file://" + path.getAbsolutePath());
            listClick.add(true);

        }

        recyclerAdapter = new BanglaRecycylerAdapter(BanglaEditorActivity.this, StickerIcon, listClick, imageLoader);

        recyclerAdapter.setonRecycleViewItemClickListnerFiles(BanglaEditorActivity.this);
        LstOverlay.setHasFixedSize(true);
        LstOverlay.setAdapter(recyclerAdapter);

    }

    /**
     * Lists an asset folder and prefixes each entry with the folder path. For example,
     * "others/overlay" with entry "a.png" yields "others/overlay/a.png", a path that
     * AssetManager.open accepts.
     */
    private String[] getNames(String stringExtra) {
        String[] names = null;

        try {
            names = getAssets().list(stringExtra);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < names.length; i++) {
            names[i] = stringExtra + "/" + names[i];

        }

        return names;
    }

    /**
     * Unlocks the image sticker view, keeps stickers within its bounds, and wraps the bitmap in a
     * BitmapDrawable so it scales with the screen density.
     */
    protected void setImageSticker(Bitmap bmp) {
        stickerImageView.setLocked(false);
        stickerImageView.setConstrained(true);
        Drawable drawable = new BitmapDrawable(getResources(), bmp);

        stickerImageView.addSticker(new BanglaDrawableStickerImage(drawable));

    }

    /**
     * Builds a centered text sticker from BanglaPoetry_Activity.getShayari() and the shared style
     * fields. Unlike setTextSticker, it sets no multicolor mode and no shader.
     */
    protected void setPoetryTExtsticker() {

        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        BanglaTextSticker textsticker = new BanglaTextSticker(this);
        textsticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + BanglaPoetry_Activity.getShayari());
        String msg = BanglaPoetry_Activity.getShayari();
        textsticker.setText(msg);
        textsticker.setTextColor(BanglaFontText_Activity.color);
        textsticker.setTypeface(BanglaFontText_Activity.face);
        textsticker.setAlpha(BanglaFontText_Activity.alpha);
        textsticker.setTextSize(BanglaFontText_Activity.size);
        textsticker.setTextShadowAngle(BanglaFontText_Activity.x, BanglaFontText_Activity.y);
        textsticker.setTextShadowColor(BanglaFontText_Activity.shadowcolor);

        textsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textsticker.resizeText();
        TextStickerList.add(textsticker);
        stickerView.addSticker(textsticker);
        BanglaStickerListModel SM = new BanglaStickerListModel();
        SM.setStickers(stickerView);
        SM.setIsTextSticker(true);
        StickerList.add(SM);
        Log.e("TextStickerList==>", "" + TextStickerList.size());

    }

    /**
     * Asks before leaving. On Yes it clears both static sticker lists, which would otherwise carry
     * into the next editor, and returns to the main screen. setFlags replaces the NEW_TASK flag
     * added just before, leaving only FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // yes button clicked

                        BanglaStickerImageView.stickers.clear();
                        BanglaStickerView.stickers.clear();

                        // Calling Main Activity from Here

                        Intent flgIntent = new Intent(getApplicationContext(), BanglaStartMain_Activity.class);
                        flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        flgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(flgIntent);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // no button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You want to go back without saving?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Routes each child result by request code. Results that are neither RESULT_OK nor
     * RESULT_CANCELED are ignored. A cancel only shows the text sticker handles again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Both photo sources go through the crop screen with isFromMain2 set, and its
                // result returns as BACK_FROM_ACTIVITY.
                case RESULT_FROM_CAMERA:
                    BanglaUtils.selectedImageUri = null;
                    Intent intent1 = new Intent(BanglaEditorActivity.this, BanglaCrop_Activity.class);
                    intent1.putExtra("isFromMain2", true);
                    startActivityForResult(intent1, BACK_FROM_ACTIVITY);

                    break;
                case RESULT_FROM_GALLERY:
                    selectedImageUri = data.getData();
                    BanglaUtils.selectedImageUri = selectedImageUri;
                    Intent intent2 = new Intent(getApplicationContext(), BanglaCrop_Activity.class);
                    intent2.putExtra("isFromMain2", true);
                    startActivityForResult(intent2, BACK_FROM_ACTIVITY);

                    break;
                // Reloads the base photo the same way getCroppedImage does, makes it the current
                // croppedImage, and shows the zoom view instead of any chosen background.
                case BACK_FROM_ACTIVITY:

                    if (BanglaUtils.selectedImageUri != null) {
                        selectedImageUri = BanglaUtils.selectedImageUri;
                        try {
                            croppedEditImage = BanglaBitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, h);
                            BitWidth2 = croppedEditImage.getWidth();
                            BitHeight2 = croppedEditImage.getHeight();
                            croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                            croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                            croppedImage = croppedEditImage;
                            // Clearing the bitmap first makes the view drop the old image before
                            // it gets the new one.
                            ivPhotoImages.setImageBitmap(null);
                            ivPhotoImages.setImageBitmap(croppedImage);
                        } catch (Exception e) {
                            // The photo on screen and any chosen background stay as they were.
                            break;
                        }

                    } else {
                        croppedEditImage = BanglaBitmapCompression.decodeFile(mFileTemp, h, w);
                        croppedEditImage = BanglaBitmapCompression.adjustImageOrientation(mFileTemp, croppedEditImage);
                        BitWidth2 = croppedEditImage.getWidth();
                        BitHeight2 = croppedEditImage.getHeight();
                        croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                        croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);

                        croppedImage = croppedEditImage;
                        ivPhotoImages.setImageBitmap(croppedImage);
                    }

                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.GONE);
                    ivBackground.setVisibility(View.INVISIBLE);

                    break;

                // After the new text sticker is added, the overlay tab is selected.
                case RESULT_FROM_FONTS:
                    setTextSticker();
                    overlay.performClick();
                    break;
                // Writes the font screen's edited values back into the text sticker that is still
                // selected. It uses setMaxTextSize, where a new sticker uses setTextSize. The
                // handles are shown again even when no text sticker matched.
                case RESULT_FROM_DOUBLETAP:
                    if (BanglaStickerView.stickers.size() != 0) {
                        int indexC = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);
                        if (indexC >= 0) {
                            if (BanglaStickerView.stickers.get(indexC) != null) {
                                if (BanglaStickerView.stickers.get(indexC) instanceof BanglaTextSticker) {

                                    Log.e("Fonts Flagdone=1", "1");
                                    BanglaTextSticker textsticker = (BanglaTextSticker) BanglaStickerView.stickers.get(indexC);

                                    textsticker.setText(BanglaFontText_Activity.edit.getText().toString());
                                    textsticker.setTextColor(BanglaFontText_Activity.color);
                                    textsticker.setTypeface(BanglaFontText_Activity.face);
                                    textsticker.setAlpha(BanglaFontText_Activity.alpha);
                                    if (BanglaFontText_Activity.Mutilne_cb.isChecked()) {
                                        textsticker.setMulticolor(true);
                                        textsticker.setTextcolor2(BanglaFontText_Activity.color2);
                                        textsticker.setshader();
                                    } else {
                                        textsticker.setMulticolor(false);
                                        textsticker.setshader();
                                    }

                                    textsticker.setMaxTextSize(BanglaFontText_Activity.size);
                                    textsticker.setTextShadowAngle(BanglaFontText_Activity.x, BanglaFontText_Activity.y);
                                    textsticker.setTextShadowColor(BanglaFontText_Activity.shadowcolor);

                                    textsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                    textsticker.resizeText();

                                    stickerView.replace(BanglaStickerView.stickers.get(indexC));

                                    stickerView.invalidate();


                                }
                            }

                            stickerView.invalidate();
                        }

                    }
                    BanglaStickerView.showIcons = true;
                    stickerView.invalidate();
                    break;

                // The three cases below read bitmaps that the child screen leaves in static fields
                // of BanglaUtils.
                case RESULT_FROM_STICKER:
                    setImageSticker(BanglaUtils.Stickerbmp);
                    break;

                case RESULT_FROM_BACKGROUND:
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.GONE);
                    ivPhotoImages.setImageBitmap(BanglaUtils.bgbmp);
                    break;
                case RESULT_FROM_OverLay:
                    overlayImg.setVisibility(View.VISIBLE);
                    overlayImg.setImageBitmap(BanglaUtils.Overlaybmp);
                    break;
                // With no break, this falls into default, which only breaks.
                case RESULT_FROM_POETRY:
                    setPoetryTExtsticker();
                    sticker.performClick();

                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            BanglaStickerView.showIcons = true;
            stickerView.invalidate();
        }
    }

    /**
     * Builds a centered text sticker from the static edit and Mutilne_cb widgets and the style
     * fields of BanglaFontText_Activity, so that screen must have set them. When multicolor is
     * checked, the shader uses both color and color2.
     */
    protected void setTextSticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        BanglaTextSticker textsticker = new BanglaTextSticker(this);
        textsticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + BanglaFontText_Activity.edit.getText().toString());
        String msg = BanglaFontText_Activity.edit.getText().toString();
        textsticker.setText(msg);
        textsticker.setTextColor(BanglaFontText_Activity.color);
        textsticker.setTypeface(BanglaFontText_Activity.face);
        textsticker.setAlpha(BanglaFontText_Activity.alpha);
        textsticker.setTextSize(BanglaFontText_Activity.size);
        textsticker.setTextShadowAngle(BanglaFontText_Activity.x, BanglaFontText_Activity.y);
        textsticker.setTextShadowColor(BanglaFontText_Activity.shadowcolor);

        if (BanglaFontText_Activity.Mutilne_cb.isChecked()) {
            textsticker.setMulticolor(true);
            textsticker.setTextcolor2(BanglaFontText_Activity.color2);
            textsticker.setshader();
        } else {
            textsticker.setMulticolor(false);
            textsticker.setshader();
        }
        textsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textsticker.resizeText();
        TextStickerList.add(textsticker);
        stickerView.addSticker(textsticker);
        BanglaStickerListModel SM = new BanglaStickerListModel();
        SM.setStickers(stickerView);
        SM.setIsTextSticker(true);
        StickerList.add(SM);
        Log.e("TextStickerList==>", "" + TextStickerList.size());

    }

    /**
     * The image sticker view's callbacks need no handling here.
     */
    @Override
    public void onStickerAdded(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull BanglaStickerImage sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull BanglaStickerImage sticker) {

    }

    /**
     * Text sticker callbacks other than the double tap need no handling here.
     */
    @Override
    public void onStickerAdded(@NonNull BanglaSticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull BanglaSticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull BanglaSticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull BanglaSticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull BanglaSticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull BanglaSticker sticker) {

    }

    /**
     * Copies the selected text sticker's style into the static fields of BanglaFontText_Activity,
     * so that screen opens prefilled. The text goes in "Msg", and "isfrommulti" is added for
     * multicolor. The result returns as RESULT_FROM_DOUBLETAP and is written to the same
     * handlingSticker. The size is cast to int, so 24.7 becomes 24. Nothing starts if the
     * selection is not a text sticker.
     */
    @Override
    public void onStickerDoubleTapped(@NonNull BanglaSticker sticker) {

        Intent i = new Intent(this, BanglaFontText_Activity.class);

        int indexC = BanglaStickerView.stickers.indexOf(stickerView.handlingSticker);
        if (indexC >= 0) {
            if (BanglaStickerView.stickers.get(indexC) != null) {
                if (BanglaStickerView.stickers.get(indexC) instanceof BanglaTextSticker) {

                    Log.e("Fonts Flagdone=1", "1");
                    BanglaTextSticker sticker1 = (BanglaTextSticker) BanglaStickerView.stickers.get(indexC);
                    i.putExtra("Msg", sticker1.getText());
                    BanglaFontText_Activity.color = sticker1.getTextColor();
                    BanglaFontText_Activity.size = (int) sticker1.getTextsize();
                    BanglaFontText_Activity.face = sticker1.getTypeFace();
                    BanglaFontText_Activity.alpha = sticker1.getTextAlpha();
                    BanglaFontText_Activity.color2 = sticker1.getTextcolor2();
                    BanglaFontText_Activity.shadowcolor = sticker1.getshadowColor();
                    Log.e("Multi", "" + sticker1.isMultcolor());
                    if (sticker1.isMultcolor()) {
                        i.putExtra("isfrommulti", true);
                    }

                    BanglaFontText_Activity.x = sticker1.getshadowX();
                    BanglaFontText_Activity.y = sticker1.getshadowY();
                    startActivityForResult(i, RESULT_FROM_DOUBLETAP);
                }
            }
        }

    }


    /**
     * Dispatches on the clicked item's view id. Image_recycler comes from the background and
     * sticker strip; rawStickerImage_Iv comes from the frame and overlay strip.
     */
    @Override
    public void onItemClick(int position, View V, String Name, boolean ischecked) {
        Bitmap bmp;

        switch (V.getId()) {
            case R.id.Image_recycler:
                Log.e("Clicked", "Clicked");

                if (ImgFlage == 1) {
                    // On the background tab, position 0 hides any background and shows the photo
                    // again.
                    if (position == 0) {
                        ivBackground.setVisibility(View.INVISIBLE);
                        ivPhotoImages.setVisibility(View.VISIBLE);
                    } else {

                        // names holds whatever the last getNames call stored. setEyestickers and
                        // SetStickericon both overwrite it, so this position only lines up with
                        // the clicked item while the last listing built is the one on screen.
                        // Local files come after the assets in Imagelist.
                        Bitmap bmps = position < names.length ? getBitmapFromAsset(getApplicationContext(), names[position])
                                : BitmapFactory.decodeFile(Imagelist.get(position).replace("file://", ""));

                        ivBackground.setImageBitmap(bmps);
                        ivBackground.setVisibility(View.VISIBLE);
                        ivPhotoImages.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On the sticker tab, the chosen image is added as a new image sticker
                    // instead.
                    Bitmap bmps = position < names.length ? getBitmapFromAsset(getApplicationContext(), names[position])
                            : BitmapFactory.decodeFile(Imagelist.get(position).replace("file://", ""));
                    setImageSticker(bmps);
                }

                break;

            case R.id.rawStickerImage_Iv:
                // Returns the previously selected item, the first false flag, to true, then marks
                // the clicked one false, so at most one item is selected.
                for (int i = 0; i < listClick.size(); i++) {

                    if (!listClick.get(i)) {
                        listClick.set(i, true);
                        break;
                    }
                }
                listClick.set(position, false);
                LstOverlay.smoothScrollBy((int) V.getX() / 2, (int) V.getY());

                String item = StickerIcon.get(position);

                // Asset positions open names[position]. For a local file position, such as 5 when
                // names has 5 entries, the index is out of range. The catch then decodes the path
                // taken from StickerIcon.
                try {
                    InputStream in = getAssets().open(names[position]);
                    bmp = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (Exception e) {
                    bmp = BitmapFactory.decodeFile(item.replace("file://", ""));
                }


                // Position 0 acts as "none" and clears the frame or overlay. FrameFlage decides
                // which of the two views is targeted.
                if (position == 0) {
                    if (FrameFlage == 1) {
                        ivFrame.setImageBitmap(null);
                    } else {
                        overlayImg.setImageBitmap(null);
                    }
                } else {
                    if (FrameFlage == 1) {
                        ivFrame.setImageBitmap(bmp);

                    } else {
                        overlayImg.setImageBitmap(bmp);
                    }
                }
                break;

            default:
                break;
        }


    }

    /**
     * Decodes one asset into a bitmap. It returns null when the asset cannot be opened or does not
     * decode.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();

            if (bitmap == null) {
                Log.e("null", "null");
            }

        } catch (IOException e) {
        }

        return bitmap;
    }

    @Override
    protected void onStop() {
        // Clearing the flag lets the screen turn off while the editor is not visible. onResume
        // sets it again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Dropping these static references stops them from keeping this destroyed activity's views
        // alive.
        Typeface_IV = color_Iv = null;
        activity = null;
        cameraview = linOverlay = linSticker = null;
        super.onDestroy();
    }


    /**
     * Raw AsyncTask. onPreExecute and onPostExecute run on the UI thread and doInBackground on a
     * worker thread. The result is the Boolean returned by saveEditorImage.
     */
    class saveImage extends AsyncTask {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(BanglaEditorActivity.this);
            pd.setMessage("Saving the Image!!");
            pd.show();
            // The frame is drawn here, on the UI thread, with the handles already hidden.
            selectedImg = getFrameBitmap();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return saveEditorImage();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (pd != null)
                pd.dismiss();

            // A failed save leaves the editor open with its stickers and handles.
            if (!(Boolean) result) {
                TextStickervisible();
                ImageStickervisible();
                Toast.makeText(BanglaEditorActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // Cleared only after a successful save, so the next editor starts with no stickers.
            BanglaStickerImageView.stickers.clear();
            BanglaStickerView.stickers.clear();

            Intent intent = new Intent(BanglaEditorActivity.this, BanglaViewImage_Activity.class);

            // The viewer is opened only on the file just written.
            intent.putExtra("imgPath", file.getAbsolutePath());

            intent.putExtra("isfromcreation", false);
            startActivity(intent);

            // The interstitial appears only if it loaded during this session. The editor finishes
            // either way.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            finish();

        }
    }

}
