/*
 * Collects a text and its style for another screen through public static fields. onCreate builds
 * the views, Initializations copies the current statics into them, and only then does
 * ClickListeners attach handlers. From then on each control writes straight into its static as the
 * user changes it. Done returns RESULT_OK and back returns RESULT_CANCELED, both with an empty
 * Intent, so the text (through edit) and the style reach the caller only by the statics. A value
 * changed before cancelling stays changed, because nothing restores the earlier values.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import belvenex.writebangla.onphoto.adapter.BanglaRecyclerColor_Adapter;
import belvenex.writebangla.onphoto.adapter.BanglaRecyclerViewItemClickListener;
import belvenex.writebangla.onphoto.utils.BanglaHSVColorPickerDialog;

/**
 * Text screen: the user writes a text and styles it (colour, second colour when multicolour,
 * typeface, size, alpha, shadow offset and colour). The style is handed back through the public
 * static fields, which the editor reads after RESULT_OK; they keep working defaults even when this
 * screen was never opened. The editor may prefill them before opening (double tap), together with
 * the extras "Msg" (the text) and "isfrommulti" (multicolour).
 */
public class BanglaFontText_Activity extends AppCompatActivity implements BanglaRecyclerViewItemClickListener {

    /**
     * Reassigned to this screen's EditText on every Initializations, so readers of the text reach
     * it through this static reference.
     */
    public static EditText edit;
    public static CheckBox Mutilne_cb;
    /**
     * Text colour. Only a swatch tap changes it here, and its value decides which swatch starts
     * selected.
     */
    public static int color = Color.BLACK;
    /**
     * Changed only by the picker of color2_btn; ticking the multicolour box leaves it as it is.
     */
    public static int color2 = Color.BLACK;
    public static int shadowcolor = Color.GRAY;
    /**
     * 0 to 255 when set from alpha_sb; a prefilled value outside that range is only clamped for
     * display, not rewritten.
     */
    public static int alpha = 255;
    /**
     * Written as progress + SIZE_MIN, so it ranges from 10 to 150 once the user moves size_sb; for
     * example, progress 50 gives 60.
     */
    public static int size = 60;
    /** Shadow offset in px. */
    public static float x = 0, y = 0;
    /**
     * One of FACES once a spinner row is chosen here; a prefilled face that matches none of them
     * survives until another row is picked.
     */
    public static Typeface face = Typeface.DEFAULT;

    /** SeekBar ranges: progress 0 stands for these minimums. */
    private static final int SIZE_MIN = 10, SIZE_MAX = 150, SHADOW_MIN = -20, SHADOW_MAX = 20;

    /**
     * Index-parallel to FACE_NAMES: spinner row i applies FACES[i].
     */
    private static final Typeface[] FACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
    private static final String[] FACE_NAMES = {"Default", "Bold", "Sans serif", "Serif", "Monospace"};

    /**
     * Swatches in display order; colorList is filled from this array, so a swatch position indexes
     * both.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, 0xFF9C27B0,
            Color.MAGENTA, 0xFF795548};

    TextView back, done;
    RecyclerView color_recycler;
    Button color2_btn, shadowcolor_btn;
    SeekBar size_sb, alpha_sb, shadowx_sb, shadowy_sb;
    Spinner typeface_sp;

    /**
     * Built over colorList and colorClick, so onItemClick changes the flags in place and then only
     * has to call notifyDataSetChanged.
     */
    BanglaRecyclerColor_Adapter colorAdapter;
    List<Integer> colorList = new ArrayList<>();
    /** One flag per swatch: false marks the selected one. */
    List<Boolean> colorClick = new ArrayList<>();
    /** The spinner position last applied, so its first layout callback keeps a prefilled face. */
    int facePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept on while the screen is in use; onStop and onDestroy clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.banglaactivity_font_text);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Must run before ClickListeners: with listeners attached first, setProgress would write
        // clamped values back, for example size 200 would become 150.
        Initializations();
        ClickListeners();
    }

    /**
     * Finds the views and shows the statics' current values (set before the listeners, so showing
     * them changes nothing).
     */
    private void Initializations() {
        back = (TextView) findViewById(R.id.back);
        done = (TextView) findViewById(R.id.done);
        edit = (EditText) findViewById(R.id.edit);
        Mutilne_cb = (CheckBox) findViewById(R.id.Mutilne_cb);
        color_recycler = (RecyclerView) findViewById(R.id.color_recycler);
        color2_btn = (Button) findViewById(R.id.color2_btn);
        shadowcolor_btn = (Button) findViewById(R.id.shadowcolor_btn);
        size_sb = (SeekBar) findViewById(R.id.size_sb);
        alpha_sb = (SeekBar) findViewById(R.id.alpha_sb);
        shadowx_sb = (SeekBar) findViewById(R.id.shadowx_sb);
        shadowy_sb = (SeekBar) findViewById(R.id.shadowy_sb);
        typeface_sp = (Spinner) findViewById(R.id.typeface_sp);

        Intent intent = getIntent();
        // Null when no "Msg" extra is given; the EditText then keeps the text from its layout.
        String msg = intent.getStringExtra("Msg");
        if (msg != null) {
            edit.setText(msg);
            // Puts the cursor after the prefilled text.
            edit.setSelection(msg.length());
        }
        // A missing extra unchecks the box, whatever its earlier state.
        Mutilne_cb.setChecked(intent.getBooleanExtra("isfrommulti", false));

        // Each flag is false only for a swatch equal to the current colour; a colour not in COLORS
        // leaves every swatch unselected.
        for (int c : COLORS) {
            colorList.add(c);
            colorClick.add(c != color);
        }
        colorAdapter = new BanglaRecyclerColor_Adapter(this, colorList, colorClick);
        colorAdapter.setonRecycleViewItemClickListnerFiles(this);
        color_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        color_recycler.setAdapter(colorAdapter);

        size_sb.setMax(SIZE_MAX - SIZE_MIN);
        // The bar starts at 0, so values are shifted by SIZE_MIN: size 60 shows as progress 50 of
        // 140, and size 5 clamps to 10 and shows as progress 0.
        size_sb.setProgress(clamp(size, SIZE_MIN, SIZE_MAX) - SIZE_MIN);
        alpha_sb.setMax(255);
        alpha_sb.setProgress(clamp(alpha, 0, 255));
        shadowx_sb.setMax(SHADOW_MAX - SHADOW_MIN);
        // Offsets are rounded and shifted by 20: x = -3.6 rounds to -4 and shows as progress 16 of
        // 40.
        shadowx_sb.setProgress(clamp(Math.round(x), SHADOW_MIN, SHADOW_MAX) - SHADOW_MIN);
        shadowy_sb.setMax(SHADOW_MAX - SHADOW_MIN);
        shadowy_sb.setProgress(clamp(Math.round(y), SHADOW_MIN, SHADOW_MAX) - SHADOW_MIN);

        ArrayAdapter<String> faceAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, FACE_NAMES);
        faceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeface_sp.setAdapter(faceAdapter);
        facePosition = 0;
        // Scans every entry; if none match, facePosition stays 0 while face itself is left
        // untouched.
        for (int i = 0; i < FACES.length; i++) {
            if (FACES[i].equals(face)) {
                facePosition = i;
            }
        }
        // The spinner reports this position on its first layout, after the listener is attached;
        // the facePosition check there stops that report from overwriting face.
        typeface_sp.setSelection(facePosition);
    }

    private void ClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back label shares the cancel path of the system back key.
                onBackPressed();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no data; the result only signals that the statics are to be
                // used.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });

        color2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current color2 and stores the chosen colour straight
                // into the static.
                new BanglaHSVColorPickerDialog(BanglaFontText_Activity.this, color2, new BanglaHSVColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void colorSelected(Integer c) {
                        color2 = c;
                    }
                }).show();
            }
        });

        shadowcolor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BanglaHSVColorPickerDialog(BanglaFontText_Activity.this, shadowcolor, new BanglaHSVColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void colorSelected(Integer c) {
                        shadowcolor = c;
                    }
                }).show();
            }
        });

        // One listener serves all four bars, told apart by identity. fromUser is not checked, so
        // programmatic progress changes write the statics too.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == size_sb) {
                    // Progress 0 to 140 maps to sizes 10 to 150.
                    size = progress + SIZE_MIN;
                } else if (seekBar == alpha_sb) {
                    alpha = progress;
                } else if (seekBar == shadowx_sb) {
                    // Progress 0 to 40 maps to offsets of -20 to 20 px; for example, 25 gives 5.
                    x = progress + SHADOW_MIN;
                } else if (seekBar == shadowy_sb) {
                    y = progress + SHADOW_MIN;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        size_sb.setOnSeekBarChangeListener(seekListener);
        alpha_sb.setOnSeekBarChangeListener(seekListener);
        shadowx_sb.setOnSeekBarChangeListener(seekListener);
        shadowy_sb.setOnSeekBarChangeListener(seekListener);

        typeface_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first layout reports the initial position: a face that matches none of the
                // list (a prefilled one) is kept then.
                if (position != facePosition) {
                    // Recorded so that a repeated report of the same row changes nothing.
                    facePosition = position;
                    face = FACES[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A swatch tap sets the text colour and enlarges that swatch.
     */
    @Override
    public void onItemClick(int position, View v, String strURL, boolean Is_nonselect) {
        // position indexes colorList, which holds the COLORS order.
        color = colorList.get(position);
        for (int i = 0; i < colorClick.size(); i++) {
            // Leaves exactly one false flag, at the tapped position, so earlier selections are
            // cleared.
            colorClick.set(i, i != position);
        }
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * For example, clamp(200, 10, 150) gives 150 and clamp(-25, -20, 20) gives -20; it expects min
     * not to exceed max.
     */
    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Back cancels: the editor ignores the statics then. */
    @Override
    public void onBackPressed() {
        // Statics changed on this screen keep their new values even on cancel.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop clears the keep-screen-on flag, so it is set again on each return.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        // Cleared here so the screen can sleep while this activity is not visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
