/*
 * Shows one background category as a grid of square thumbnails and returns the image the user
 * picks. onCreate builds list1 from the bundled assets under background/<folderName>, then adds
 * the files saved under the app's files directory at the same relative path. ImageAdapter renders
 * each entry of list1 through the shared ImageLoader singleton. A tap decodes the chosen image
 * into the static bmp, copies it to BanglaUtils.bgbmp and finishes with RESULT_OK; the result
 * intent carries no data, so callers read the bitmap from that static field.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belvenex.writebangla.onphoto.utils.BanglaHsItem;
import belvenex.writebangla.onphoto.utils.BanglaUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BanglaBackgroundGridListActivity extends Activity implements OnItemClickListener, OnClickListener

{

	ImageView back;
	TextView textViewTitle;
	Typeface typefaceTitle;
	/**
	 * Static so the decoded pick outlives this activity; every tap that reaches decoding
	 * overwrites it.
	 */
	public static Bitmap bmp;
	Button head, ears, eyes, eyewear, earings, caps, hairband, nose, lips, mouth, tie, d_beard, tattoos, horror, punjabi_turbuns, mask, hair, eyelash;
	GridView gv;
	private ImageLoader imageLoader;
	DisplayImageOptions optsThumb, optsFull;
	DisplayMetrics metrics;
	int h, w, width;
	/**
	 * names holds asset paths already prefixed with their folder, in the same order as the first
	 * entries of list1, so names[i] matches list1.get(i) only for asset items.
	 */
	String[] names, folders;
	String folderName;
	int pos = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept on while visible; onStop and onDestroy clear it and onRestart sets it again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.banglaactivity_background_grid_list);
		
		/************** Ads ********************/
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		w = metrics.widthPixels;
		h = metrics.heightPixels;

		try
		{
			folders = getAssets().list("background");
		}
		catch (IOException e)
		{
		}
		folderName = getIntent().getStringExtra("folderName");

		back = (ImageView) findViewById(R.id.btnBack);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		String Tital = getIntent().getStringExtra("Name");
		textViewTitle.setText(Tital);
		

		back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		

		// Same extra as folderName, read again; it picks both the asset folder and the local
		// folder.
		String Name = getIntent().getStringExtra("folderName");

		// Asset entries go in first, then local files; onItemClick relies on this order when it
		// indexes names.
		list1.clear();
		names = getNames("background/" + Name);
		for (String path : names)
		{
			BanglaHsItem item = new BanglaHsItem("assets://" + path, true);
			list1.add(item);
		}

		// Creating the folder when it is absent lets listFiles below read an existing directory,
		// which gives an empty array on a first visit.
		File root = new File(getFilesDir() + "/background" + "/" + Name);
		if (!root.exists())
			root.mkdirs();
		File[] localList = root.listFiles();

		for (File path : localList)
		{
			BanglaHsItem item = new BanglaHsItem("file://" + path.getAbsolutePath(), true);
			list1.add(item);
		}

		// The loader has to be initialised before getView first calls displayImage.
		initImageLoader();
		imageLoader = ImageLoader.getInstance();

		gv = (GridView) findViewById(R.id.gridView1);
		adapter = new ImageAdapter(BanglaBackgroundGridListActivity.this);

		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
	}

	ArrayList<BanglaHsItem> list1 = new ArrayList<BanglaHsItem>();
	ImageAdapter adapter;

	/**
	 * Reads list1 directly, so a change to the list shows only after notifyDataSetChanged.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		public Activity activity;
		int width;

		public ImageAdapter(Activity activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
			DisplayMetrics displayMetrics = activity.getResources()
					.getDisplayMetrics();
			int screen_width = displayMetrics.widthPixels;

			// Each cell side is half the screen width minus 14 px; for example, a 1080 px wide
			// screen gives 526 x 526 cells.
			width = (screen_width / 2) - 14;
		}

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// create a new ImageView for each item referenced by the Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells keep their ViewHolder in the tag, so inflating and sizing run only
			// for new cells.
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.banglasub_fram_img_raw,
						null);

				convertView.setLayoutParams(new AbsListView.LayoutParams(width,
						width));

				holder.iv = (ImageView) convertView
						.findViewById(R.id.ivpip_tiny1);
				holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BanglaHsItem item = list1.get(position);
			// Every item built in onCreate has isAvailable true, so here this always takes the
			// optsFull branch.
			if (item.isAvailable)
				imageLoader.displayImage(item.path, holder.iv, optsFull);
			else
				imageLoader.displayImage(item.path, holder.iv, optsThumb);

			return convertView;
		}

		// references to our images
		public class ViewHolder {
			ImageView iv;
		}

	}

	/**
	 * Returns an asset folder's entries rewritten as folder/entry so getAssets().open accepts
	 * them; for example, folder background/Love and entry a.jpg give background/Love/a.jpg.
	 */
	private String[] getNames(String folder)
	{
		String[] names = null;
		try
		{
			names = getAssets().list(folder);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		for (int i = 0; i < names.length; i++)
			names[i] = folder + "/" + names[i];
		return names;
	}

	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, and cells are not cleared before a reload, so a
		// recycled cell keeps its old image until the new one arrives.
		optsThumb = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(false).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(optsThumb).build();

		// Initialize ImageLoader with configuration.
		imageLoader.init(config);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		BanglaHsItem item = list1.get(position);
		pos = position;

		adapter.notifyDataSetChanged();

		if (item.isAvailable)
		{
			try
			{

				InputStream in = getAssets().open(names[position]);
				bmp = BitmapFactory.decodeStream(in);
				in.close();

			}
			catch (Exception ex)
			{
				bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
			}
			
			// The caller reads the pick from this static field after it gets RESULT_OK.
			BanglaUtils.bgbmp = bmp;
			setResult(Activity.RESULT_OK);
			finish();
		}


	}

	@Override
	public void onClick(View v)
	{
		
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
		// Cleared while hidden so the device may sleep when another screen is on top.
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
