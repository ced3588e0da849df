/*
 * RecyclerView adapter that shows drawable resource IDs as square tiles half the screen width
 * wide, so two fit across a row. Each tile's image click is sent to the listener set through
 * setonRecycleViewItemClickListnerFiles with the position, the clicked view, an empty string and
 * false. With no listener set, clicks do nothing.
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

public class BanglaMainRecyclerAdapter extends RecyclerView.Adapter<BanglaMainRecyclerAdapter.ViewHolderList1> {
    BanglaRecyclerViewItemClickListener listener = null;
    /**
     * Drawable resource IDs, one per tile; the constructor replaces this empty default with the
     * caller's list.
     */
    List<Integer> list = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public BanglaMainRecyclerAdapter(Context context, List<Integer> list,ImageLoader imgLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imgLoader;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screen_width = displaymetrics.widthPixels;
        // Half the screen width; for example a 1080 px wide screen gives 540 px tiles, and height
        // equals width, so tiles are square.
        width = screen_width / 2;
        height = width;

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banglaraw_colorrecycler, parent, false);
        ViewHolderList1 viewHolder = new ViewHolderList1(view);
        // Width and height are equal, so their order in this constructor does not change the tile
        // size.
        view.setLayoutParams(new RelativeLayout.LayoutParams(this.height, this.width));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {
        // A new listener is attached on every bind, so the captured position always matches the
        // row now shown.
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, "", false);
                }
            }
        });

        int item = list.get(position);
        // Clears the view's background before the resource is set, so the tile shows only the
        // drawable.
        holder.Image_recycler.setBackground(null);
        holder.Image_recycler.setImageResource(item);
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
