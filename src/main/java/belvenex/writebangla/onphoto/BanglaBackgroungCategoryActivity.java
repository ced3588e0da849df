/*
 * Lists ten background categories as tappable tiles, and each tile opens
 * BanglaBackgroundGridListActivity with that category's folder and title. It waits for the grid's
 * result under request code RESULT_FROM_FRAM. On RESULT_OK it finishes with RESULT_OK itself, so a
 * pick made in the grid passes straight back through this screen to whoever started it. No intent
 * carries the bitmap; the grid screen leaves it in BanglaUtils.bgbmp.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BanglaBackgroungCategoryActivity extends Activity
{

	ImageView back;

	/**
	 * One tile per category; Clikelisener wires each tile to a fixed pair of folder and title.
	 */
	LinearLayout linLove, linFriendship, linRomantic, linRain, linSad,
			linNatural, linFlowers, linFestival, linCool, linCar;

	
	/**
	 * Request code for the grid screen, checked again in onActivityResult.
	 */
	public static final int RESULT_FROM_FRAM = 8;
	public static final int BACK_FROM_ACTIVITY = 11;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept on while visible; onStop and onDestroy clear it and onRestart sets it again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.banglaactivity_background_category);

		/************** Ads ********************/
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

		// Views are looked up before listeners are attached, because Clikelisener dereferences
		// these fields.
		Initializaton();
		Clikelisener();

	}

	/**
	 * Binds the back button and all ten tiles; an ID absent from the layout makes findViewById
	 * return null for that field.
	 */
	private void Initializaton()
	{
		back = (ImageView) findViewById(R.id.back);

		linLove = (LinearLayout) findViewById(R.id.linLove);
		linFriendship = (LinearLayout) findViewById(R.id.linFriendship);
		linRomantic = (LinearLayout) findViewById(R.id.linRomantic);
		linRain = (LinearLayout) findViewById(R.id.linRain);
		linSad = (LinearLayout) findViewById(R.id.linSad);
		linNatural = (LinearLayout) findViewById(R.id.linNatural);
		linFlowers = (LinearLayout) findViewById(R.id.linFlowers);
		linFestival = (LinearLayout) findViewById(R.id.linFestival);
		linCool = (LinearLayout) findViewById(R.id.linCool);
		linCar = (LinearLayout) findViewById(R.id.linCar);

	}

	/**
	 * Each tile sends two extras: folderName, the subfolder under background in both assets and
	 * the files directory, and Name, the title the grid screen shows.
	 */
	private void Clikelisener()
	{
		// Back leaves without setting a result, so the caller receives RESULT_CANCELED.
		back.setOnClickListener(new OnClickListener()
		{
		
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});

		// Opens the Lovebanner folder titled Love; the tiles below follow the same pattern, each
		// with its own pair.
		linLove.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Lovebanner");
				it.putExtra("Name", "Love");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linFriendship.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Friendshipbanner");
				it.putExtra("Name", "Friendship");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linRomantic.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Romanticbanner");
				it.putExtra("Name", "Romantic");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linRain.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Rainbanner");
				it.putExtra("Name", "Rain");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linSad.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Sadbanner");
				it.putExtra("Name", "Sad");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linNatural.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Naturalbanner");
				it.putExtra("Name", "Natural");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linFlowers.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Flowersbanner");
				it.putExtra("Name", "Flowers");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linFestival.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Festivalbanner");
				it.putExtra("Name", "Festival");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

		linCool.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Coolbanner");
				it.putExtra("Name", "Cool");
				startActivityForResult(it, RESULT_FROM_FRAM);

			}
		});

		// The car tile opens the Decemberbanner folder with the title December, not a folder named
		// after the tile.
		linCar.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(BanglaBackgroungCategoryActivity.this,
						BanglaBackgroundGridListActivity.class);
				it.putExtra("folderName", "Decemberbanner");
				it.putExtra("Name", "December");
				startActivityForResult(it, RESULT_FROM_FRAM);
			}
		});

	}

	/**
	 * Only RESULT_OK acts here; a canceled grid leaves this screen open so the user can choose
	 * another category.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				// The inner test repeats the case label, so it always holds here. Setting
				// RESULT_OK before finish passes the pick up one more level.
				case RESULT_FROM_FRAM:	
					if (requestCode == RESULT_FROM_FRAM)
					{
						setResult(Activity.RESULT_OK);
						finish();
					}
					break;

				default:
					break;
			}
		}
	}


	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onStop clears the keep-screen-on flag, so it is set again on each return.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop()
	{
		// Cleared while hidden so the device may sleep while another activity, such as the grid,
		// is in front.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

}
