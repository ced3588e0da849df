/*
 * Shows ten poetry category tiles; tapping one opens BanglaPoetry_Activity with a folderName and a
 * Name extra for that category. onCreate loads the banner ad, then Initializaton looks up the
 * tiles and Clikelisener attaches their listeners. That order is required because the listeners
 * are set on the fields Initializaton fills. When BanglaPoetry_Activity returns RESULT_OK, this
 * screen returns RESULT_OK to its own caller and finishes; any other outcome leaves it open. The
 * display is kept on while visible: the flag is set in onCreate and onRestart and cleared in
 * onStop and onDestroy.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BanglaPoetryCategoryActivity extends Activity {
    /**
     * Request code used for every category tile; onActivityResult acts only on results that carry
     * it.
     */
    public static final int RESULT_FROM_FRAM = 8;
    public static final int BACK_FROM_ACTIVITY = 11;
    /**
     * One clickable tile per category, each null until Initializaton runs.
     */
    LinearLayout linLove, linFriendship, linRomantic, linRain, linSad, linNatural, linFlowers, linFestival, linCool,
    linCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.banglaactivity_poetry_category);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);
        Initializaton();
        Clikelisener();
    }

    private void Initializaton() {
        linLove = (LinearLayout) findViewById(R.id.linLove);
        linFriendship = (LinearLayout) findViewById(R.id.linFriendship);
        linRomantic = (LinearLayout) findViewById(R.id.linRomantic);
        linRain = (LinearLayout) findViewById(R.id.linRain);
        linSad = (LinearLayout) findViewById(R.id.linSad);
        linNatural = (LinearLayout) findViewById(R.id.linNatural);
        linFlowers = (LinearLayout) findViewById(R.id.linFlowers);
        linFestival = (LinearLayout) findViewById(R.id.linFestival);
        linCool = (LinearLayout) findViewById(R.id.linCool);
        linCar = (LinearLayout) findViewById(R.id.linCar);
    }

    /**
     * The listeners differ only in their two extras. folderName is the category name with "banner"
     * appended, so linLove sends "Lovebanner" and "Love"; linCar sends "Decemberbanner" and
     * "December".
     */
    private void Clikelisener() {
        linLove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Lovebanner");
                it.putExtra("Name", "Love");
                // Started for a result so that a RESULT_OK from the poetry screen can close this
                // screen as well.
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linFriendship.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Friendshipbanner");
                it.putExtra("Name", "Friendship");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linRomantic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Romanticbanner");
                it.putExtra("Name", "Romantic");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linRain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Rainbanner");
                it.putExtra("Name", "Rain");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linSad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Sadbanner");
                it.putExtra("Name", "Sad");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linNatural.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Naturalbanner");
                it.putExtra("Name", "Natural");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });
        linFlowers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Flowersbanner");
                it.putExtra("Name", "Flowers");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linFestival.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Festivalbanner");
                it.putExtra("Name", "Festival");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linCool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Coolbanner");
                it.putExtra("Name", "Cool");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });

        linCar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(BanglaPoetryCategoryActivity.this, BanglaPoetry_Activity.class);
                it.putExtra("folderName", "Decemberbanner");
                it.putExtra("Name", "December");
                startActivityForResult(it, RESULT_FROM_FRAM);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; backing out of the poetry screen returns here with the
        // category list still open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_FRAM:
                    if (requestCode == RESULT_FROM_FRAM) {
                        // Passes the success on to the activity that started this one, so a caller
                        // that also used startActivityForResult receives RESULT_OK in turn.
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop clears the keep-screen-on flag, so it is set again on each return.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        // Stops holding the display on once the screen is no longer visible; onRestart sets the
        // flag back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag again as the activity is destroyed; clearing a flag that is not set has
        // no effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
