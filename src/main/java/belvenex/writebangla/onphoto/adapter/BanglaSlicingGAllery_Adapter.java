package belvenex.writebangla.onphoto.adapter;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvenex.writebangla.onphoto.BanglaMyCreation_Activity;
import belvenex.writebangla.onphoto.BanglaViewImage_Activity;
import belvenex.writebangla.onphoto.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BanglaSlicingGAllery_Adapter extends BaseAdapter {
	private final Context mContext;
	private LayoutInflater infalter;
	/**
	 * The constructor copies imglist into this list, so removals here do not reach the caller's
	 * list and later caller changes are not seen.
	 */
	ArrayList<String> data = new ArrayList<>();
	int width = 0;
	int height;
	String bucket, id;
	/**
	 * Reassigned on every getView call, and click handlers read the field when clicked, so they
	 * see the latest instance.
	 */
	InterstitialAd mInterstitialAd;

	
	 ImageLoader imageLoader;
	 

	public BanglaSlicingGAllery_Adapter(Context c, ArrayList<String> imglist,ImageLoader imgloader) {

		mContext = c;
		infalter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		data.addAll(imglist);
		imageLoader = imgloader;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// Half the screen width, e.g. 540 px on a 1080 px screen, used for both sides of the
		// thumbnail.
		width = screen_width / 2;
		height = width + 90;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Position doubles as the id, so ids shift after remove.
		return position;

	}

	void remove(int pos) {
		data.remove(pos);
	}

	private class ViewHolder {
		ImageView ivThumb, rowtemp_Iv;
		Button btnDel, btnshare;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are inflated and looked up only for new rows, and recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.banglarow_mycreationgallery,
					null);
			holder = new ViewHolder();
			holder.ivThumb = (ImageView) convertView
					.findViewById(R.id.rowimage_Iv);
			holder.rowtemp_Iv = (ImageView) convertView
					.findViewById(R.id.rowtemp_Iv);
			holder.btnDel = (Button) convertView.findViewById(R.id.btndelete);
			holder.btnshare = (Button) convertView.findViewById(R.id.btnshare);
			// The thumbnail is made square only when the row is inflated, which is enough because
			// width never changes after construction.
			holder.ivThumb.setLayoutParams(new FrameLayout.LayoutParams(width,
					width));
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId(mContext.getString(R.string.full_ad_unit_id));
		AdRequest interreq = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interreq);

		imageLoader.displayImage(
				Uri.parse("file://" + data.get(position)).toString(),
				holder.ivThumb);

		holder.ivThumb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The captured position stays valid because each deletion calls
				// notifyDataSetChanged, which rebinds rows with their new positions.
				final Intent i = new Intent(mContext,
						BanglaViewImage_Activity.class);
				i.putExtra("imgPath", "" + data.get(position));
				i.putExtra("isfromcreation", true);
				String tmp = data.get(position);

				Log.i(">>>Path>>", "  " + tmp);
				// The viewer starts first, and the interstitial shows only if it has finished
				// loading. The gallery activity then finishes, and the cast throws
				// ClassCastException if mContext is any other Context.
				mContext.startActivity(i);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

				((BanglaMyCreation_Activity) mContext).finish();
				

			}
		});

		holder.btnDel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button deletes, and the negative one just closes the
						// dialog.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							deleteImageFile(position);
							break;

						case DialogInterface.BUTTON_NEGATIVE:

							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				builder.setMessage("Delete this Photo?")
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();

			}
		});

		holder.btnshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				File destfile=new File(data.get(position));
				String appnameString = mContext.getResources().getString(R.string.app_name);
            	
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appnameString);

				Uri screenshotUri = Uri.fromFile(destfile);

				sharingIntent.setType("image/jpg");

				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				mContext.startActivity(Intent.createChooser(sharingIntent,
						"Share Image"));

			}
		});

		return convertView;
	}

	/**
	 * Deletes from disk, MediaStore and the list only if the file exists, and the success toast
	 * is shown then or when it was already gone. A file that cannot be deleted stays listed.
	 * The cast needs mContext to be a BanglaMyCreation_Activity.
	 */
	public void deleteImageFile(int pos) {
		String filepath = data.get(pos);

		File f = new File(filepath);

		if (f.exists()) {
			if (!f.delete()) {
				Toast.makeText(mContext, "Delete Failed..", Toast.LENGTH_SHORT).show();
				return;
			}
			deleteFileFromMediaStore(mContext.getContentResolver(), f);
			remove(pos);
			notifyDataSetChanged();
			// After the last file is removed, the activity is started again with NEW_TASK and
			// CLEAR_TOP and this instance finishes.
			if (data.size() <= 0) {
				Intent newIntent = new Intent(mContext, BanglaMyCreation_Activity.class);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(newIntent);

				((BanglaMyCreation_Activity) mContext).finish();
			}
		}
		Toast.makeText(mContext, "Delete Successfully..", Toast.LENGTH_SHORT)
				.show();

	}

	public static void deleteFileFromMediaStore(
			final ContentResolver contentResolver, final File file) {
		// MediaStore rows are matched on the DATA column, first by canonical path, which falls
		// back to the absolute path if it cannot be resolved.
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (final IOException e) {
			canonicalPath = file.getAbsolutePath();
		}
		final Uri uri = MediaStore.Files.getContentUri("external");
		final int result = contentResolver.delete(uri,
				MediaStore.Files.FileColumns.DATA + "=?",
				new String[] { canonicalPath });
		// If nothing matched and the absolute path differs from the canonical one, e.g. through a
		// symlink, a second delete tries it. That second call's count is not checked.
		if (result == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA
						+ "=?", new String[] { absolutePath });
			}
		}

	}
}
