package belvenex.writebangla.onphoto.adapter;

import android.view.View;

/**
 * Callback for item taps. position is the adapter position of the tapped row.
 */
public interface BanglaRecyclerViewItemClickListener {
	/**
	 * Adapters here always pass an empty strURL. Is_nonselect carries the row's own flag or false.
	 */
	void onItemClick(int position, View v, String strURL, boolean Is_nonselect);
}
