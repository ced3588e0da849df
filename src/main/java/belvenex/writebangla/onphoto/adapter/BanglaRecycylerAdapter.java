/*
 * Binds each URI in list to a RecyclerView row inflated from banglarow_recyclerview. The image
 * loads through the shared ImageLoader into a 90 dp square. The OK_Iv marker is shown or hidden
 * from the row's listClick flag and its position. Taps on the image go to the listener set with
 * setonRecycleViewItemClickListnerFiles, and are ignored while none is set.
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

/**
 * list holds one image URI per row and listClick one Boolean per row. Rows are counted from
 * list but listClick is read at each bound position, so listClick must be at least as long.
 */
public class BanglaRecycylerAdapter extends
		RecyclerView.Adapter<BanglaRecycylerAdapter.ViewHolderList> {

	BanglaRecyclerViewItemClickListener listener = null;
	Context context;
	List<String> list = new ArrayList<>();
	List<Boolean> listClick = new ArrayList<>();
	ImageLoader imgloader;

	/**
	 * Both lists are stored by reference, so caller edits appear on the next bind after a notify
	 * call.
	 */
	public BanglaRecycylerAdapter(Context context, List<String> list, List<Boolean> listClick,
								  ImageLoader imgloader) {
		this.context = context;
		this.listClick = listClick;
		this.list = list;
		this.imgloader=imgloader;
		

	}

	public class ViewHolderList extends RecyclerView.ViewHolder {
		ImageView iv, OK_Iv;

		public ViewHolderList(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.rawStickerImage_Iv);
			OK_Iv = (ImageView) itemView.findViewById(R.id.OK_Iv);
			// Every listed density sets CENTER_CROP, and any other density keeps the layout's
			// scale type. onBindViewHolder replaces it with FIT_XY on every bind either way.
			switch (context.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:

				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			case DisplayMetrics.DENSITY_HIGH:

				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;

			case DisplayMetrics.DENSITY_LOW:

				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;

			case DisplayMetrics.DENSITY_XHIGH:

				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:

				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.banglarow_recyclerview, parent, false);
		ViewHolderList viewHolder = new ViewHolderList(view);
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(ViewHolderList holder, final int position) {
		String item = list.get(position);
		
		
		holder.iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the row's Boolean from listClick as Is_nonselect.
				if (listener != null)
					listener.onItemClick(position, v, "", listClick.get(position));
			}
		});


			
			// The URI string is passed to ImageLoader unchanged, so it must already carry its
			// scheme.
			imgloader.displayImage(item, holder.iv);

			// 90 dp converted with the system metrics, e.g. 180 px at density 2.0, for both width
			// and height.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,Resources.getSystem().getDisplayMetrics());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int)px, (int)px);
			// Margins of 10 px on each side, in raw pixels.
			lp.setMargins(10, 10, 10, 10);
			
			
			holder.iv.setLayoutParams(lp);
			holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// OK_Iv is visible only when the flag is false and the position is not 0. For example,
			// flags [false, false, true] show it on row 1 alone, because row 0 is always hidden.
			if (listClick.get(position)) {

				holder.OK_Iv.setVisibility(View.INVISIBLE);

			} else {
				if (position == 0) {

					holder.OK_Iv.setVisibility(View.INVISIBLE);
				} else {
					holder.OK_Iv.setVisibility(View.VISIBLE);
				}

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
