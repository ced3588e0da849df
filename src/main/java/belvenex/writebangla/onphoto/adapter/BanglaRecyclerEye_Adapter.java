/*
 * Feeds a RecyclerView with image rows from a list of URI strings. onCreateViewHolder inflates
 * banglaraw_colorrecycler. onBindViewHolder makes both images a 90 dp square and passes the URI to
 * the shared ImageLoader. A tap on the main image goes to the listener set through
 * setonRecycleViewItemClickListnerFiles. BGFlage 1 stretches the image to fill the square, and any
 * other value pads it and fits it centred.
 */
package belvenex.writebangla.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvenex.writebangla.onphoto.R;

import java.util.ArrayList;
import java.util.List;

public class BanglaRecyclerEye_Adapter extends
		RecyclerView.Adapter<BanglaRecyclerEye_Adapter.ViewHolderList1> {
	/**
	 * Stays null until the setter is called, and taps are ignored until then.
	 */
	BanglaRecyclerViewItemClickListener listener = null;
	Context context;
	List<String> list = new ArrayList<>();
	ImageLoader imglLoader;
	int BGFlage;
	private int width, height;

	public BanglaRecyclerEye_Adapter(Context context, List<String> list,
			ImageLoader imgLoader, int BGFlage) {
		this.context = context;
		// The caller's list is kept by reference, so getItemCount follows its size, and changes to
		// it need a notify call on this adapter to show.
		this.list = list;
		this.imglLoader = imgLoader;
		this.BGFlage = BGFlage;

		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// width is a quarter of the screen in pixels and height is 90 px more, e.g. a 1080 px
		// screen gives 270 and 360.
		width = screen_width / 4;
		height = width + 90;
	}

	public class ViewHolderList1 extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		ImageView Image_recycler, imgThumb;

		public ViewHolderList1(View itemView) {
			super(itemView);
			Image_recycler = (ImageView) itemView
					.findViewById(R.id.Image_recycler);
			imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);

			// The holder's own onClick is empty, so row taps outside Image_recycler report
			// nothing.
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {

		}

	}

	@Override
	public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.banglaraw_colorrecycler, parent, false);
		ViewHolderList1 viewHolder = new ViewHolderList1(view);
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(final ViewHolderList1 holder,
			final int position) {
		// A new listener is set on each bind and captures the bound position. It always reports an
		// empty strURL and false for Is_nonselect.
		holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(position, v, "", false);
			}
		});
		String item = list.get(position);
		// 90 dp converted with the system display metrics, e.g. 270 px at density 3.0, used for
		// both sides.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
				Resources.getSystem().getDisplayMetrics());
		if (BGFlage == 1) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) px, (int) px);
			// Margins are raw pixels, not dp.
			lp.setMargins(5, 5, 5, 5);
			holder.Image_recycler.setLayoutParams(lp);
			// imgThumb gets the same params object, so it has the same size and margins as
			// Image_recycler.
			holder.imgThumb.setLayoutParams(lp);
			holder.Image_recycler.setScaleType(ImageView.ScaleType.FIT_XY);
			imglLoader.displayImage(item, holder.Image_recycler);

		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) px, (int) px);
			lp.setMargins(5, 5, 5, 5);
			holder.Image_recycler.setLayoutParams(lp);
			holder.imgThumb.setLayoutParams(lp);

			// The 5 px padding and CENTER_INSIDE keep the image's aspect ratio inside the square,
			// where the FIT_XY branch stretches it.
			holder.Image_recycler.setPadding(5, 5, 5, 5);

			holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imglLoader.displayImage(item, holder.Image_recycler);

		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void setonRecycleViewItemClickListnerFiles(
			BanglaRecyclerViewItemClickListener recyclerViewItemClickListener) {
		listener = recyclerViewItemClickListener;
	}
}
