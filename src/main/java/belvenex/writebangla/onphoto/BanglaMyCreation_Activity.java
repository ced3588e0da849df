/*
 * Lists the PNG images found in the app's folder on external storage in a grid and lets the user
 * start a new image from the camera or the gallery. onCreate chooses the temporary camera file,
 * sets up the shared ImageLoader and runs loadCursordata, which builds imgList off the main
 * thread; its onPostExecute then shows the grid or, when nothing was found, the TempLinear
 * placeholder. The Create button opens CustomDialogClass, whose camera and gallery buttons start
 * activities for a result. onActivityResult stores the chosen image URI in
 * BanglaUtils.selectedImageUri (null for the camera), then opens BanglaCrop_Activity and finishes
 * this screen.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belvenex.writebangla.onphoto.adapter.BanglaSlicingGAllery_Adapter;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class BanglaMyCreation_Activity extends AppCompatActivity {
    /**
     * Request codes given to startActivityForResult by both choosers and matched in
     * onActivityResult: 1 for the camera, 2 for the gallery.
     */
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int RESULT_FROM_CAMERA = 1;
    GridView lvImageList;
    ImageView Create;

    private CustomDialogClass cd;
    private LinearLayout TempLinear;
    AlertDialog dialog;
    private Uri selectedImageUri;
    /**
     * Output file handed to the camera through EXTRA_OUTPUT; chosen once in onCreate and reused
     * for every capture.
     */
    private File mFileTemp;
    ImageView imageViewBack;
    /**
     * Absolute paths of the PNG files found by loadCursordata, replaced with a new list on each
     * run and read by onPostExecute and the grid adapter.
     */
    ArrayList<String> imgList;
    ImageLoader imgLoader;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // cd holds only the most recent chooser, so only that one is dismissed before this
        // activity goes away.
        if (cd != null)
            cd.dismiss();

        Intent intent = new Intent(BanglaMyCreation_Activity.this,
                BanglaStartMain_Activity.class);
        // CLEAR_TOP removes any activities above an existing BanglaStartMain_Activity in the task
        // instead of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.banglaactivity_my_creation_);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        // When shared storage is mounted the photo goes to its root; otherwise, for example with
        // no card present, it falls back to the app's private files directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }
        initImageLoader();
        // The task starts before the views below are looked up; this works because onPostExecute
        // runs on the main thread, which cannot happen until onCreate has returned.
        new loadCursordata().execute();

        lvImageList = (GridView) findViewById(R.id.MyCreationGrid_gd);
        imageViewBack = (ImageView) findViewById(R.id.nav_back);
        Create = (ImageView) findViewById(R.id.Create);
        TempLinear = (LinearLayout) findViewById(R.id.TempLinear);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Create.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new dialog is built on every tap; its content is inflated only when show()
                // runs for the first time.
                cd = new CustomDialogClass(BanglaMyCreation_Activity.this);
                cd.show();
            }
        });
    }

    /**
     * Builds the same camera, gallery and cancel chooser as CustomDialogClass, but as a centred,
     * undimmed AlertDialog nearly as wide as the screen.
     */
    private void ShowAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(BanglaMyCreation_Activity.this);
        builder.setView(R.layout.banglacam_galleryalert);
        this.dialog = builder.create();
        this.dialog.show();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(true);

        DisplayMetrics displayMetrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Leaves 100 px of margin in total; on a 1080 px wide screen the dialog is 980 px wide.
        wlp.width = screenWidth - 100;


        window.setAttributes(wlp);


        // The buttons are looked up only after show(), because an AlertDialog inflates its view on
        // first show and findViewById returns null before that.
        ImageView Camera_Iv = (ImageView) dialog.findViewById(R.id.Camera_Iv);
        ImageView Gallery_Iv = (ImageView) dialog.findViewById(R.id.Gallery_Iv);
        ImageView Cancel_Iv = (ImageView) dialog.findViewById(R.id.Cancel_Iv);
        dialog.show();


        Cancel_Iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        Camera_Iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image into mFileTemp rather than
                // returning it in the result intent, which is why the camera branch of
                // onActivityResult never reads data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(intent, RESULT_FROM_CAMERA);
                dialog.dismiss();
            }
        });
        Gallery_Iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, RESULT_FROM_GALLERY);
                dialog.dismiss();
            }
        });

    }

    /**
     * Configures the app-wide ImageLoader singleton that is passed to the grid adapter; images are
     * cached in memory and on disc, and each view is cleared before loading so a recycled grid
     * cell does not keep showing its previous image.
     */
    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        DisplayImageOptions loadImgOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build();
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(loadImgOption).build();
        imgLoader.init(imageLoaderConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or picker leaves this screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_GALLERY:
                    // The picker returns the chosen image as the intent's data URI, which is
                    // published through the static BanglaUtils field.
                    selectedImageUri = data.getData();
                    BanglaUtils.selectedImageUri = selectedImageUri;
                    Intent i = new Intent(BanglaMyCreation_Activity.this, BanglaCrop_Activity.class);
                    // Both paths open the crop screen the same way; they differ only in the shared
                    // URI.
                    i.putExtra("isFromMain", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    break;
                case RESULT_FROM_CAMERA:
                    // The camera result carries no URI because the photo is in mFileTemp, so the
                    // shared field is cleared and a URI from an earlier gallery pick is not left
                    // behind.
                    BanglaUtils.selectedImageUri = null;
                    Intent in = new Intent(BanglaMyCreation_Activity.this, BanglaCrop_Activity.class);
                    in.putExtra("isFromMain", true);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                    break;
            }
        }
    }


    /**
     * Scans the app folder in doInBackground and updates the grid in onPostExecute on the main
     * thread; the returned Boolean is not read.
     */
    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor;
        BanglaSlicingGAllery_Adapter imageadapter;

        loadCursordata() {
            ecursor = null;
        }

        protected Boolean doInBackground(Void... params) {
            String path = Environment.getExternalStorageDirectory()
                    .getPath() + "/" + getResources().getString(R.string.app_foldername);

            imgList = new ArrayList<String>();

            File files = new File(path);
            // A missing folder leaves imgList empty, which makes onPostExecute show the
            // placeholder instead of the grid.
            if (files.exists()) {
                String[] FileList = files.list();
                for (String name : FileList) {
                    File file = new File(files.getPath() + "/" + name);
                    // The suffix test is case-sensitive and needs no dot: "a.png" and "apng"
                    // match, "A.PNG" does not.
                    if (file.getName().endsWith("png")) {
                        imgList.add(file.getPath());
                    }
                }
                // Reverse natural string order of the full paths; for example ".../img_2.png"
                // comes before ".../img_10.png", because '2' sorts after '1'.
                Collections.sort(imgList, Collections.reverseOrder());
            }
            return Boolean.valueOf(true);
        }

        protected void onPostExecute(Boolean result) {
            // With at least one image the grid replaces the placeholder; otherwise the placeholder
            // is shown and no adapter is set.
            if (imgList.size() > 0) {
                lvImageList.setVisibility(View.VISIBLE);
                TempLinear.setVisibility(View.GONE);
                imageadapter = new BanglaSlicingGAllery_Adapter(BanglaMyCreation_Activity.this, imgList, imgLoader);
                lvImageList.setAdapter(imageadapter);
            } else {
                lvImageList.setVisibility(View.GONE);
                TempLinear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooser dialog that handles all three button clicks itself. Its startActivityForResult calls
     * resolve to the enclosing activity, so the results arrive in that activity's
     * onActivityResult.
     */
    public class CustomDialogClass extends Dialog implements
            View.OnClickListener {

        public Activity c;
        public Dialog d;
        public ImageView Camera_Iv;
        ImageButton Cancel_Iv;
        public ImageView Gallery_Iv;


        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
            // The back key can cancel the dialog, but a touch outside it cannot.
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A window feature must be requested before content is set, so this call has to come
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.banglacam_galleryalert);

            Camera_Iv = (ImageView) findViewById(R.id.Camera_Iv);
            Gallery_Iv = (ImageView) findViewById(R.id.Gallery_Iv);
            // ShowAlertDialog casts the same id to ImageView; both casts work because ImageButton
            // extends ImageView.
            Cancel_Iv = (ImageButton) findViewById(R.id.Cancel_Iv);
            Camera_Iv.setOnClickListener(this);
            Gallery_Iv.setOnClickListener(this);
            Cancel_Iv.setOnClickListener(this);
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Camera_Iv:
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    startActivityForResult(intent, RESULT_FROM_CAMERA);
                    break;
                case R.id.Gallery_Iv:
                    Intent it_gallary = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    it_gallary.setType("image/*");
                    startActivityForResult(it_gallary, RESULT_FROM_GALLERY);
                    Log.d("alfafa", "RESULT_FROM_GALLERY");
                    break;

            }

            // Runs after every click, so the cancel button, which has no case of its own, just
            // closes the dialog.
            dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop clears the keep-screen-on flag, so it is set again on each return.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        // The keep-screen-on flag is cleared here once the screen is hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag once more before the window goes away; clearing a flag that is not set
        // has no effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
