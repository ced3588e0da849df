/*
 * RecyclerView adapter that shows overlay images given as URI strings, loaded through Universal
 * Image Loader. Each row's ImageView is sized to the intrinsic size of its own background drawable
 * before the image is loaded into it. A click hands the listener the position, the clicked view,
 * the item's string and false; with no listener set nothing happens.
 */
package belvenex.writebangla.onphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvenex.writebangla.onphoto.R;

import java.util.ArrayList;
import java.util.List;

public class BanglaOverlay_Adapter extends RecyclerView.Adapter<BanglaOverlay_Adapter.ViewHolderList1> {
    BanglaRecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public BanglaOverlay_Adapter(Context context, List<String> list, ImageLoader imgLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imgLoader;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screen_width = displaymetrics.widthPixels;
        // A fifth of the screen width, with height 90 px more; for example a 1080 px wide screen
        // gives 216 by 306.
        width = screen_width / 5;
        height = width + 90;

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banglaraw_colorrecycler, parent, false);
        ViewHolderList1 viewHolder = new ViewHolderList1(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The clicked item's string is passed to the listener as its third argument.
                    listener.onItemClick(position, v, list.get(position),false);
                }
            }
        });

        String item = list.get(position);
        // The view takes its background drawable's intrinsic width and height, so the row layout
        // must give Image_recycler a background; getBackground() returns null when there is none.
        holder.Image_recycler.setLayoutParams(new RelativeLayout.LayoutParams(holder.Image_recycler.getBackground().getIntrinsicWidth(), holder.Image_recycler.getBackground().getIntrinsicHeight()));
        // The loader fetches and sets the image asynchronously; its configuration comes from the
        // caller that built the ImageLoader.
        imglLoader.displayImage(item, holder.Image_recycler);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(
            BanglaRecyclerViewItemClickListener recyclerViewItemClickListener) {
        listener = recyclerViewItemClickListener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Image_recycler;

        public ViewHolderList1(View itemView) {
            super(itemView);
            Image_recycler = (ImageView) itemView.findViewById(R.id.Image_recycler);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }


    }
}
