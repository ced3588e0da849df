/*
 * ArrayAdapter that shows each string of the given array as a single-text row. The row text is
 * larger when the adapter is built for a topic list than otherwise.
 */
package belvenex.writebangla.onphoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import belvenex.writebangla.onphoto.R;

public class BanglaPoetryListAdepter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final boolean isfromtopic;

    public BanglaPoetryListAdepter(Activity context, String[] web, boolean isfromtopic) {
        super(context, R.layout.banglalist_single, web);
        this.context = context;
        this.web = web;
        this.isfromtopic = isfromtopic;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on each call rather than reusing the view passed in.
        View rowView = context.getLayoutInflater().inflate(R.layout.banglalist_single, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        if (isfromtopic) {
            // setTextSize(float) uses sp units: 21 sp for topic lists, 18 sp otherwise.
            txtTitle.setTextSize(21);
        } else {
            txtTitle.setTextSize(18);
        }
        txtTitle.setText(web[position]);
        return rowView;
    }

}
