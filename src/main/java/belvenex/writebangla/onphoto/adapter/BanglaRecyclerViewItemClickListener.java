package belvenex.writebangla.onphoto.adapter;

import android.view.View;

/**
 * Callback for item taps. position is the adapter position of the tapped row.
 */
public interface BanglaRecyclerViewItemClickListener {
	/**
	 * strURL is the row's item string or empty. Is_nonselect carries the row's own flag, or a fixed
	 * true or false.
	 */
	void onItemClick(int position, View v, String strURL, boolean Is_nonselect);
}
