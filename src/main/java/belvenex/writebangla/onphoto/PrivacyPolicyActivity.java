/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView, together with a
 * banner ad. The back image calls onBackPressed, so it behaves like the system back button.
 */
package belvenex.writebangla.onphoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity extends Activity {
    WebView wbPrivacyPolicy;
    ImageView imageViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
        wbPrivacyPolicy = (WebView) findViewById(R.id.privacypolicyweb);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        // JavaScript is enabled for the loaded asset page.
        wbPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wbPrivacyPolicy.loadUrl("file:///android_asset/html/privacypolicy.html");
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
