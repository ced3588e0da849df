package belvenex.writebangla.onphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import belvenex.writebangla.onphoto.utils.BanglaUtils;

import java.io.File;

/**
 * The launcher screen. A photo from the camera or the gallery goes to the crop screen, a bundled
 * background straight to the editor; it also opens the poetry categories, My creation and the
 * privacy policy.
 */
public class BanglaStartMain_Activity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     */
    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int RESULT_FROM_BACKGROUND = 3;
    Button Camera_Btn, Gallery_Btn, Background_Btn, Poetry_Btn, MyCreation_Btn, Privacy_Btn;
    private File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.banglaactivity_start_main);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
        // Lets the camera intent carry a file Uri, as on the other screens.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The camera writes here, and the crop screen reads it when no gallery Uri is set.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }

        findById();
        ClickListeners();
    }

    private void findById() {
        Camera_Btn = (Button) findViewById(R.id.Camera_Btn);
        Gallery_Btn = (Button) findViewById(R.id.Gallery_Btn);
        Background_Btn = (Button) findViewById(R.id.Background_Btn);
        Poetry_Btn = (Button) findViewById(R.id.Poetry_Btn);
        MyCreation_Btn = (Button) findViewById(R.id.MyCreation_Btn);
        Privacy_Btn = (Button) findViewById(R.id.Privacy_Btn);
    }

    private void ClickListeners() {
        Camera_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(intent, RESULT_FROM_CAMERA);
            }
        });
        Gallery_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_FROM_GALLERY);
            }
        });
        Background_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(BanglaStartMain_Activity.this, BanglaBackgroungCategoryActivity.class),
                        RESULT_FROM_BACKGROUND);
            }
        });
        Poetry_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(BanglaStartMain_Activity.this, BanglaPoetryCategoryActivity.class));
            }
        });
        MyCreation_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(BanglaStartMain_Activity.this, BanglaMyCreation_Activity.class));
            }
        });
        Privacy_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(BanglaStartMain_Activity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, pick or background choice leaves this screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_CAMERA:
                    BanglaUtils.selectedImageUri = null;
                    openCrop();
                    break;
                case RESULT_FROM_GALLERY:
                    BanglaUtils.selectedImageUri = data.getData();
                    openCrop();
                    break;
                case RESULT_FROM_BACKGROUND:
                    // The picked background becomes the picture to write on: the editor reads the
                    // temp file when no Uri is set.
                    BanglaUtils.saveBitmapImage(BanglaUtils.bgbmp);
                    BanglaUtils.selectedImageUri = null;
                    Intent intent = new Intent(BanglaStartMain_Activity.this, BanglaEditorActivity.class);
                    intent.putExtra("isFromMain", true);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void openCrop() {
        Intent intent = new Intent(BanglaStartMain_Activity.this, BanglaCrop_Activity.class);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop clears the keep-screen-on flag, so it is set again on each return.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
