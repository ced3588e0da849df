/*
 * Shows one saved image with a banner ad and lets the user delete it, share it, or jump to the
 * creations list. onCreate reads the "imgPath" and "isfromcreation" extras. imgPath backs the
 * preview, the share URI (through destFile) and deletion, while isfromcreation picks where back
 * and delete lead: the creations list when true, the start screen otherwise. Those exits and the
 * creations button start their target with CLEAR_TOP and NEW_TASK and then finish this activity.
 * The keep-screen-on flag is set in onCreate and onRestart and cleared in onStop and onDestroy.
 */
package belvenex.writebangla.onphoto;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class BanglaViewImage_Activity extends AppCompatActivity {
    private ImageView ViewImage_Iv, Delete_Iv, Share_Iv, nav_back, MYCreation_Iv;
    private String imgPath;
    private File destFile;
    /**
     * Stays false when the extra is absent, which sends back and delete to the start screen.
     */
    boolean isfromcreation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banglaactivity_view_image_);


        // Loads a banner ad into the layout's ad view with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        // Keeps the display awake while the image is shown; onStop removes the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }


        // Views must be looked up before listeners are attached, since OnClickListenerS calls
        // setOnClickListener on these fields.
        Initializations();
        OnClickListenerS();


        // Path of the image to show, share and delete; the caller is expected to supply the extras
        // bundle and this key.
        imgPath = getIntent().getExtras().getString("imgPath");
        destFile = new File(imgPath);

        if (imgPath != null) {
            // The path string is parsed as a URI and handed straight to the ImageView to load.
            ViewImage_Iv.setImageURI(Uri.parse(imgPath));
        }

        if (getIntent().getExtras() != null) {
            isfromcreation = getIntent().getBooleanExtra("isfromcreation", false);
        }
    }

    private void OnClickListenerS() {
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Delete_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a YES/NO confirmation dialog; nothing is removed until YES
                // is pressed.
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                        BanglaViewImage_Activity.this);
                alertDialog2.setTitle("Confirm Delete...");
                alertDialog2.setMessage("Are you sure you want delete this file?");
                alertDialog2.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // deleteImageFile already starts the next screen and finishes this
                                // one; the extra finish() has no further effect.
                                deleteImageFile();
                                finish();
                            }
                        });
                alertDialog2.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // NO only dismisses the dialog and leaves the file and this screen
                                // as they are.
                                dialog.cancel();
                            }
                        });
                alertDialog2.show();
            }
        });
        Share_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appnameString = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT, appnameString);
                Uri screenshotUri = Uri.fromFile(destFile);
                sharingIntent.setType("image/jpg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent
                        .createChooser(sharingIntent, "Share Image"));
            }
        });

        MYCreation_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BanglaViewImage_Activity.this, BanglaMyCreation_Activity.class);
                // CLEAR_TOP brings back an existing creations screen in the task instead of
                // stacking a new one, and this screen is finished right after.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

    }

    private void Initializations() {
        nav_back = (ImageView) findViewById(R.id.ImgBack);
        ViewImage_Iv = (ImageView) findViewById(R.id.Image_Iv);
        Delete_Iv = (ImageView) findViewById(R.id.ImgDelete);
        Share_Iv = (ImageView) findViewById(R.id.ImgShare);
        MYCreation_Iv = (ImageView) findViewById(R.id.ImgMycration);
    }


    /**
     * Deletes the file and its media index entry, then shows the success toast and navigates,
     * even if the file was already gone. A file that cannot be deleted stays on this screen.
     */
    public void deleteImageFile() {
        File f = new File(imgPath);
        if (f.exists()) {
            if (!f.delete()) {
                Toast.makeText(getApplicationContext(), "Delete Failed..", Toast.LENGTH_SHORT).show();
                return;
            }
            // The media index entry is removed only once the file itself is gone, so the index
            // does not keep listing a deleted image.
            deleteFileFromMediaStore(getApplicationContext().getContentResolver(), f);
        }

        Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();

        // Same destination choice as onBackPressed: the creations list when opened from it, else
        // the start screen.
        if (isfromcreation) {
            Intent intentCreation = new Intent(getApplicationContext(), BanglaMyCreation_Activity.class);
            intentCreation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCreation);
            finish();
        } else {
            Intent intentCreation = new Intent(getApplicationContext(), BanglaStartMain_Activity.class);
            intentCreation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCreation);
            finish();
        }
    }

    // Removes the file's entry from the media index, trying the canonical path first
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // When the canonical path cannot be resolved, the absolute path is used for the first
            // query instead.
            canonicalPath = file.getAbsolutePath();
        }
        // Targets the external files table and matches rows on its DATA column, which holds the
        // file path.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // Zero deleted rows means no entry matched the canonical path; the absolute path is tried
        // only if it differs, for example when a directory on the path is a symbolic link, so an
        // identical query is not repeated.
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous activity on the stack; it opens the creations list or
        // the start screen and finishes this one.
        if (isfromcreation) {
            Intent intentCreation = new Intent(getApplicationContext(), BanglaMyCreation_Activity.class);
            intentCreation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCreation);
            finish();
        } else {
            Intent intentCreation = new Intent(getApplicationContext(), BanglaStartMain_Activity.class);
            intentCreation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCreation);
            finish();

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
        // Cleared when the activity leaves the screen, so the device can sleep while it is hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
