/*
 * Loads one photo, lets the user crop a square from it and stores the result through
 * BanglaUtils.saveBitmapImage. The photo comes from BanglaUtils.selectedImageUri when that is set,
 * otherwise from a tempBackgroung.jpg file. Either way it becomes a mutable ARGB_8888 bitmap
 * scaled so its longer side is 750 px before display. Done saves the crop and Skip saves the whole
 * scaled image; both clear selectedImageUri. Then isFromMain decides between opening
 * BanglaEditorActivity and returning RESULT_OK to the caller.
 */
package belvenex.writebangla.onphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import belvenex.writebangla.onphoto.bitmap.BanglaBitmapCompression;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

import java.io.File;
import java.io.IOException;

import write.main.cropper.view.ImageCropView;

public class BanglaCrop_Activity extends AppCompatActivity
{

	int screenWidth, screenHeight;
	ImageView btnDone;
	TextView iv_Skip;
	ImageView imageViewBack;
	private File mFileTemp;
	ImageCropView cropImageView;
	Bitmap bmp;
	/**
	 * Set from the isFromMain extra; it chooses between continuing to the editor and returning a
	 * result, and it decides where Back goes.
	 */
	Boolean isFromMain = false;
	TextView textViewTitle;

	Uri selectedImageUri;
	
	
	String ImagePath;
	
	/*********** Ads ********************/
	InterstitialAd mInterstitialAd;

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.banglaactivity_crop_);
		
		
		/************** Banner **********/
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);
		
		
		/*********** Interstitial ad***************/
		mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loaded early so it may be ready when Done or Skip is tapped; those show it only if
		// isLoaded.
		mInterstitialAd.loadAd(adRequest);
		
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
		}

		// Runs before the image is set, because it assigns cropImageView.
		findById();

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		
		// A URI left in BanglaUtils takes priority over the temp file. Done and Skip reset it to
		// null, so a later launch without a new pick reads the file.
		if (BanglaUtils.selectedImageUri != null)
		{
			selectedImageUri = BanglaUtils.selectedImageUri;

			try
			{
				bmp = BanglaBitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
				// The copy yields a mutable ARGB_8888 bitmap whatever config the decoder returned.
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A pick that cannot be read leaves this screen as Back does.
				onBackPressed();
				return;
			}

		}
		else
		{
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				// The temp file is read from external storage when it is mounted, otherwise from
				// the app's files directory.
				mFileTemp = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
			}
			else
			{
				mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
			}
			
			
			// screenHeight and screenWidth go in as size bounds; the orientation is then adjusted
			// from the same file before the mutable copy is made.
			bmp = BanglaBitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
			bmp = BanglaBitmapCompression.adjustImageOrientation(mFileTemp, bmp);
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		
		// Bringing the longer side to 750 px bounds the bitmap the crop view holds, whatever the
		// source size.
		bmp = getResizedBitmapp(bmp, 750);
		cropImageView.setImageBitmap(bmp);

		
	}
		 
		 /**
		  * Scales so the longer side equals maxSize and keeps the aspect ratio; smaller images are
		  * enlarged too. For example, 3000x2000 has ratio 1.5 and becomes 750x500, while 2000x3000
		  * has ratio about 0.667 and becomes 500x750. A square takes the else branch and becomes
		  * 750x750.
		  */
		 public Bitmap getResizedBitmapp(Bitmap image, int maxSize) {
		        int width = image.getWidth();
		        int height = image.getHeight();

		        float bitmapRatio = (float) width / (float) height;
		        if (bitmapRatio > 1) {
		            width = maxSize;
		            height = (int) (width / bitmapRatio);
		        } else {
		            height = maxSize;
		            width = (int) (height * bitmapRatio);
		        }
		        return Bitmap.createScaledBitmap(image, width, height, true);
		    }
	
	@Override
	public void onBackPressed()
	{
		// From the start flow, Back returns to BanglaStartMain_Activity. Otherwise it finishes
		// without a result, so the caller sees RESULT_CANCELED.
		if (isFromMain)
		{
			Intent newIntent = new Intent(BanglaCrop_Activity.this, BanglaStartMain_Activity.class);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // If Activity is in the stack already then finish remaining activity.
			startActivity(newIntent);
			
			finish();
		}
		else
		{
			finish();
		}
	}

	void findById()
	{
		cropImageView = (ImageCropView) findViewById(R.id.cropImageView);
		// 1:1 keeps the crop frame square.
		cropImageView.setAspectRatio(1,1);
		btnDone = (ImageView) findViewById(R.id.done);
		iv_Skip = (TextView) findViewById(R.id.skip);
		imageViewBack = (ImageView) findViewById(R.id.back);

		imageViewBack.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (isFromMain)
				{
					Intent newIntent = new Intent(BanglaCrop_Activity.this, BanglaStartMain_Activity.class);
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // If Activity is in the stack already then finish remaining activity.
					startActivity(newIntent);
				
					finish();
				}
				else
				{
					finish();
				}
			
			}
		});

    
		iv_Skip.setOnClickListener(new OnClickListener() {
			
		
			@Override
			public void onClick(View v)
			{
				// Skip stores the whole scaled bmp, not a crop.
				BanglaUtils.saveBitmapImage(bmp);
				if (isFromMain)
				{
					BanglaUtils.selectedImageUri = null;
					Intent newIntent5 = new Intent(BanglaCrop_Activity.this, BanglaEditorActivity.class);
					newIntent5.putExtra("isFromMain", true);
					startActivity(newIntent5);
					
					/******** Interstitial ads *****************/
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();    
			        }
					// Finishing after the editor starts keeps this crop screen out of the back
					// stack.
					finish();
				}
				else
				{
					BanglaUtils.selectedImageUri = null;
					Intent returnIntent = new Intent();
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				}
			}
		});
		
		
		btnDone.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Done stores only the square the user framed.
				Bitmap finalBitmap = cropImageView.getCroppedImage();
				BanglaUtils.saveBitmapImage(finalBitmap);
				if (isFromMain)
				{
					BanglaUtils.selectedImageUri = null;
					Intent newIntent5 = new Intent(BanglaCrop_Activity.this, BanglaEditorActivity.class);
					newIntent5.putExtra("isFromMain", true);
					startActivity(newIntent5);
					
					/******** Interstitial ads *****************/
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();    
			        }
					finish();
				}
				else
				{
					BanglaUtils.selectedImageUri = null;
					Intent returnIntent = new Intent();
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				}

			}
		});
	}

	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Cleared on pause and set again in onResume, so the device may sleep whenever this
		// activity is not in front.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Set again on each return, as onPause clears it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

}
