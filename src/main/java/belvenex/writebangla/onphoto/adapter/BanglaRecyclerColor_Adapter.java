/*
 * RecyclerView adapter that shows color swatches. Each row tints one shared asset image with its
 * color from list and sizes it by its entry in listClick. Both lists are read by position, so
 * listClick must be at least as long as list. A swatch click passes the position, the view, an
 * empty string and true to the listener, if one was set through
 * setonRecycleViewItemClickListnerFiles.
 */
package belvenex.writebangla.onphoto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvenex.writebangla.onphoto.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BanglaRecyclerColor_Adapter extends RecyclerView.Adapter<BanglaRecyclerColor_Adapter.ViewHolderList1> {
    BanglaRecyclerViewItemClickListener listener = null;
    /**
     * ARGB color ints, one per swatch, used as the additive color in tintImage.
     */
    List<Integer> list = new ArrayList<>();
    /**
     * Per-position flag: true gives the smaller size of a tenth of the screen, false the larger
     * size of an eighth.
     */
    List<Boolean> listClick = new ArrayList<>();
    Context context;

    public BanglaRecyclerColor_Adapter(Context context, List<Integer> list, List<Boolean> listClick) {
        this.listClick = listClick;
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banglarow_color, parent, false);
        ViewHolderList1 viewHolder = new ViewHolderList1(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Starting size of a tenth of the screen; it is set again below once the position's flag
        // is read.
        params.width = display.widthPixels / 10;

        params.height = display.heightPixels / 10;
        holder.img_view.setLayoutParams(params);

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, "", true);
                }
            }
        });

        // Tint the shared swatch image with this item's color
        InputStream stream = null;
        try {
            // The shared swatch asset is opened and decoded again on every bind.
            stream = context.getAssets().open("1_color-for-change.png");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // The decoded bitmap is copied as mutable ARGB_8888 because tintImage draws onto it
            // through a Canvas, which needs a mutable bitmap.
            holder.img_view.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), list.get(position)));

        } catch (IOException e) {
            // On a read failure the stack trace is printed and the view keeps whatever image it
            // already held.
            e.printStackTrace();
        }

        // For example, on a 1080 by 1920 screen true gives 108 by 192 px and false gives 135 by
        // 240 px.
        if (listClick.get(position)) {
            params.width = display.widthPixels / 10;

            params.height = display.heightPixels / 10;
            holder.img_view.setLayoutParams(params);
        } else {
            params.width = display.widthPixels / 8;

            params.height = display.heightPixels / 8;
            holder.img_view.setLayoutParams(params);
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

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_view;

        public ViewHolderList1(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.color_Iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }


    }


    /**
     * Redraws the bitmap onto itself through a LightingColorFilter: each RGB channel is multiplied
     * by the matching channel of the top-left pixel divided by 255, then the given color's channel
     * is added, clamped to 255, with alpha kept. A white top-left pixel leaves the source as is
     * plus the color; a black one zeroes the source, so every pixel becomes the color. The bitmap
     * must be mutable and is changed in place and returned.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint pnt = new Paint();
        Canvas myCanvas = new Canvas(bitmap);
        // The multiply factor comes from the image's own top-left pixel, not from a fixed value.
        int myColor = bitmap.getPixel(0, 0);

        ColorFilter filter = new LightingColorFilter(myColor, color);
        pnt.setColorFilter(filter);

        myCanvas.drawBitmap(bitmap, 0, 0, pnt);

        return bitmap;
    }
}
