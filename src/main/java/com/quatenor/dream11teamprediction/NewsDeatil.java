/*
 * Shows the title and text of one news item passed in the starting intent, under a banner ad that
 * stays hidden until an ad arrives. Pressing back does not return to the previous screen. Instead
 * it starts MainActivity with a slide animation and finishes this activity.
 */
package com.quatenor.dream11teamprediction;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NewsDeatil extends Activity{
    TextView headerText;
    TextView description;
    @Override
    public void onBackPressed() {
        // The two animation resources are the enter and exit transitions for the switch to
        // MainActivity.
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(NewsDeatil.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        Intent i = new Intent(NewsDeatil.this,MainActivity.class);
        startActivity(i, bndlanimation);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);


        // Ad setup failures are printed and skipped, so the news title and text below are still
        // shown.
        try {
            final AdView mAdView = new AdView(NewsDeatil.this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            final LinearLayout linearAdd = (LinearLayout) findViewById(R.id.linear_add);
            linearAdd.addView(mAdView);
            // The ad container stays hidden until the listener's onAdLoaded() callback makes it
            // visible.
            linearAdd.setVisibility(View.GONE);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    linearAdd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

            mAdView.loadAd(adRequest);

        }catch(Exception e){
            e.printStackTrace();
        }


        headerText = (TextView) findViewById(R.id.header_text);
        description = (TextView) findViewById(R.id.description);
        // Lets long text scroll inside the view.
        description.setMovementMethod(new ScrollingMovementMethod());

        Bundle extras = getIntent().getExtras();
        // Without extras, both views keep their layout text. When extras exist, title and
        // description are both dereferenced, so callers must supply both.
        if (extras != null) {
            String title = extras.getString("title");
            String description_value = extras.getString("description");
            headerText.setText(title.toString());

            description.setText(description_value.toString());
        }

    }
}
