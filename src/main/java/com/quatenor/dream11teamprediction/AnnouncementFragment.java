/*
 * Shows one announcement for the currently selected team inside a tab, with a banner ad above it.
 * onCreateView builds the ad, finds the device's time zone ID and starts ScheduleTask with it. The
 * task posts that ID as a form body to the server in the background. Back on the main thread, it
 * parses the JSON reply and picks the entry whose ID equals AppConfig.selectedTeamId. A progress
 * dialog is shown in onPreExecute and dismissed once the reply has been handled, whether parsing
 * succeeds or not.
 */
package com.quatenor.dream11teamprediction;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementFragment extends Fragment {

    /**
     * Receives the matching announcement text; it is hidden when no entry matches.
     */
    TextView announcementText;
    /**
     * Shown in place of announcementText when no entry matches or the reply cannot be parsed.
     */
    TextView noNewsText;
    /**
     * Joins pairs as name=value separated by &, in list order, writing names and values exactly as
     * given. For example [(timezone, Asia/Kolkata), (a, 1)] gives timezone=Asia/Kolkata&a=1, and
     * an empty list gives an empty string.
     */
    private String buildQuery(List<NameValuePair> parameters) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : parameters) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());
        }

        return result.toString();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.annoucement, container, false);


        // Any failure while setting up the ad is printed and skipped, so the announcement views
        // below are still set up.
        try {
            final AdView mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            final LinearLayout linearAdd = (LinearLayout) view.findViewById(R.id.linear_add);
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
        announcementText = (TextView) view.findViewById(R.id.description);
        announcementText.setMovementMethod(new ScrollingMovementMethod());

        noNewsText = (TextView) view.findViewById(R.id.nonews);

        Calendar cal = Calendar.getInstance();

        // This is the raw offset of the default zone in milliseconds, without daylight saving; for
        // UTC+05:30 it is 19800000.
        long milliDiff = cal.get(Calendar.ZONE_OFFSET);

        // Got local offset, now loop through available timezone id(s).
        String [] ids = TimeZone.getAvailableIDs();
        String timezone = null;
        // The first ID with the same raw offset and daylight saving rules is taken. If none
        // matches, timezone stays null.
        for (String id : ids) {
            TimeZone tz = TimeZone.getTimeZone(id);
            // Both checks are needed because many IDs share one raw offset; hasSameRules also
            // compares the daylight saving rules.
            if (tz.getRawOffset() == milliDiff && tz.hasSameRules(cal.getTimeZone())) {
                // Found a match.
                timezone = id;
                break;
            }
        }
        // The task is created here on the main thread, which also builds its dialog, and its
        // result comes back through onPostExecute.
        new ScheduleTask().execute(timezone);

        return view;
    }

    /**
     * Posts the time zone ID and turns the reply into what this fragment shows. If the request
     * throws, response stays null and that null reaches onPostExecute.
     */
    private class ScheduleTask extends AsyncTask<String,Void,String> {

        private String response = null;
        private AlertDialog progressDialog;

        private ScheduleTask() {
            // The dialog is built in the constructor on the main thread, so it exists before
            // onPreExecute shows it.
            progressDialog=new dmax.dialog.SpotsDialog(getContext(), R.style.Custom);
        }

        /**
         * Only timezone[0] is used. Replies with status 400 or above are read from the error
         * stream, so their body is also returned and parsed like a normal reply.
         */
        protected String doInBackground(String ... timezone) {
            HttpURLConnection connection = null;
            String dateUrl = AppConfig.baseUrl+"getSceduleDreamLive.php";

            try {
                URL url = new URL(dateUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches (false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                //Send request
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("timezone",timezone[0]));

                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                // The body must be written and closed before getResponseCode, which sends the
                // request and waits for the status.
                wr.writeBytes(buildQuery(params));
                wr.flush();
                wr.close();
                InputStream is;
                if (connection.getResponseCode() >= 400) {
                    is = new BufferedInputStream(connection.getErrorStream());
                } else {
                    is = new BufferedInputStream(connection.getInputStream());
                }

                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        is));
                String line;
                StringBuffer result = new StringBuffer();

                // Each line is followed by a carriage return, which the JSON parser skips as
                // whitespace.
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                    result.append('\r');
                }
                rd.close();
                response = result.toString();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally
            {
                // Runs on success and on failure, releasing the connection either way.
                if (connection != null)
                {
                    connection.disconnect();
                }
            }
            return response;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPreExecute() {
            progressDialog.show();
        }

        /**
         * Expects an object with a data array whose entries carry ID and post_content strings; i
         * counts the matching entries.
         */
        protected void onPostExecute(String result) {
            try {
                int i=0;
                JSONObject obj = new JSONObject(result);
                JSONArray data = obj.getJSONArray("data");
                String id = "";
                String post_content = "";
                String no_news = "None";
                for (int j = 0; j < data.length(); j++) {
                    JSONObject getData = data.getJSONObject(j);
                    id = getData.getString("ID");
                    post_content = getData.getString("post_content");
                    // Entries whose content is exactly None are skipped. When several entries
                    // match, each one overwrites the text, so the last match is what stays on
                    // screen.
                    if(AppConfig.selectedTeamId.equals(id) && !post_content.equals(no_news)) {
                        i++;
                        announcementText.setText(post_content.toString());
                    }
                }
                // With no match, the views are swapped to the no-news text, the same result as the
                // catch below.
                if(i==0){
                    announcementText.setVisibility(View.GONE);
                    noNewsText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A malformed reply or a missing key ends up here and shows the no-news text.
                e.printStackTrace();
                announcementText.setVisibility(View.GONE);
                noNewsText.setVisibility(View.VISIBLE);
            } finally {
                // Checking isShowing means dismiss is called only on a dialog that is visible.
                if((progressDialog != null) && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
    }
}
