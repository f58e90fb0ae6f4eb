/*
 * Shows the predicted team for the match chosen in the list. onCreateView binds the player text
 * views and starts loading an interstitial ad, which TeamAdListener shows through showInterstitial
 * once it loads. It then finds the device's time zone id and starts TeamLoadTask. The task POSTs
 * that id to the same schedule endpoint the match list uses. Back on the UI thread, it scans the
 * JSON "data" array for entries whose ID equals AppConfig.selectedTeamId and copies their player
 * names into the views. AppConfig.selectedTeamId must be non-null by then, because equals is
 * called on it.
 */
package com.quatenor.dream11teamprediction;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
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

import dmax.dialog.SpotsDialog;

public class TeamFragment extends Fragment {

    /**
     * Hidden, and noDataText shown instead, when no entry matches or parsing fails.
     */
    RelativeLayout contentLayout;

    /**
     * Each player view is filled from the matching entry's key of the same id: wk, bt1 to bt5,
     * ar1, ar2 and bw1 to bw3.
     */
    TextView noDataText, wicketKeeperText, batsman1Text, batsman2Text, batsman3Text, batsman4Text, batsman5Text, allrounder1Text, allrounder2Text,
            bowler1Text, bowler2Text, bowler3Text;

    /**
     * Created and requested once per onCreateView. TeamAdListener calls showInterstitial when
     * loading finishes.
     */
    InterstitialAd interstitial;

    /**
     * Joins pairs as name=value with '&' only between pairs. For example, a=1 and b=2 give
     * "a=1&b=2", and a null value is appended as the text null.
     */
    private String buildQuery(final List<NameValuePair> params) {
        final StringBuilder result = new StringBuilder();
        boolean first = true;

        for (final NameValuePair pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());
        }

        return result.toString();
    }

    /**
     * Fetches the schedule data off the UI thread and fills the views from the entry for the
     * selected match. The time zone id is its first execute argument.
     */
    private class TeamLoadTask extends AsyncTask<String, Void, String> {

        private String response = null;
        private AlertDialog progressDialog;

        /**
         * The progress dialog is built from getContext(), so the task must be created while the
         * fragment is attached, as onCreateView does.
         */
        public TeamLoadTask() {
            progressDialog  = new SpotsDialog(getContext(), R.style.Custom);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        /**
         * Returns the body with every line followed by '\r', or null if any step throws. Bodies
         * with status 400 and above are read from the error stream and returned like any other.
         */
        @Override
        protected String doInBackground(String... timezone) {
            HttpURLConnection connection = null;
            String url;
            BufferedReader reader = null;

            try {
                url = AppConfig.baseUrl + "getSceduleDreamLive.php";
                URL sceduleUrl = new URL(url);
                connection = (HttpURLConnection) sceduleUrl.openConnection();

                // Setup the connection to POST data
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                String timeZone = timezone[0];

                final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("timezone", timeZone));

                // The body must be written before getResponseCode, which sends the request. For
                // example, the id Europe/Paris posts "timezone=Europe/Paris".
                final DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.writeBytes(buildQuery(nvps));
                output.flush();
                output.close();

                BufferedInputStream buffStream;

                if (connection.getResponseCode() >= 400) {
                    buffStream = new BufferedInputStream(connection.getErrorStream());
                } else {
                    buffStream = new BufferedInputStream(connection.getInputStream());
                }

                reader = new BufferedReader(new InputStreamReader(buffStream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append('\r');
                }
                reader.close();
                reader = null;

                response = buffer.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnects whether or not the request succeeded.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return response;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * Runs on the UI thread. A null or non-JSON response, a missing "data" array, or any entry
         * lacking a key read below throws into the catch, which shows the no-data text.
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject jObject = new JSONObject(response);

                JSONArray mainArray = jObject.getJSONArray("data");

                // Counts the entries whose ID matches. If two entries match, the later one's names
                // are left in the views.
                int recordFound = 0;

                for (int i = 0; i < mainArray.length(); i++) {
                    JSONObject c = mainArray.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString("ID");
                    String allrounder1 = c.getString("ar1");
                    String allrounder2 = c.getString("ar2");
                    String batsman1 = c.getString("bt1");
                    String batsman2 = c.getString("bt2");
                    String batsman3 = c.getString("bt3");
                    String batsman4 = c.getString("bt4");
                    String batsman5 = c.getString("bt5");
                    String bowler1 = c.getString("bw1");
                    String bowler2 = c.getString("bw2");
                    String bowler3 = c.getString("bw3");
                    String wicketKeeper = c.getString("wk");

                    // The keys are read before this test, so even entries for other matches must
                    // carry all of them. An entry with a different ID is read but skipped.
                    if(AppConfig.selectedTeamId.equals(id))
                    {
                        recordFound = recordFound + 1;

                        // Views are filled as matches are found. If a later entry throws, the
                        // views stay filled, but the catch still hides contentLayout.
                        wicketKeeperText.setText(wicketKeeper.toString());
                        allrounder1Text.setText(allrounder1.toString());
                        allrounder2Text.setText(allrounder2.toString());
                        batsman1Text.setText(batsman1.toString());
                        batsman2Text.setText(batsman2.toString());
                        batsman3Text.setText(batsman3.toString());
                        batsman4Text.setText(batsman4.toString());
                        batsman5Text.setText(batsman5.toString());
                        bowler1Text.setText(bowler1.toString());
                        bowler2Text.setText(bowler2.toString());
                        bowler3Text.setText(bowler3.toString());
                    }
                }

                // A parse that completes with no matching ID hides the content and shows the no-data
                // text, as a failed one does in the catch.
                if(recordFound==0)
                {
                    noDataText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
                noDataText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } finally {
                // The dialog is dismissed after either the try or the catch finishes.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    /**
     * Views are bound before the task starts because onPostExecute writes to them. The ad request
     * and the data request run independently of each other.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dream11, container, false);

        contentLayout = (RelativeLayout) view.findViewById(R.id.main50);

        noDataText = (TextView) view.findViewById(R.id.nodream11);
        wicketKeeperText = (TextView) view.findViewById(R.id.wk);
        batsman1Text = (TextView) view.findViewById(R.id.bt1);
        batsman2Text = (TextView) view.findViewById(R.id.bt2);
        batsman3Text = (TextView) view.findViewById(R.id.bt3);
        batsman4Text = (TextView) view.findViewById(R.id.bt4);
        batsman5Text = (TextView) view.findViewById(R.id.bt5);
        allrounder1Text = (TextView) view.findViewById(R.id.ar1);
        allrounder2Text = (TextView) view.findViewById(R.id.ar2);
        bowler1Text = (TextView) view.findViewById(R.id.bw1);
        bowler2Text = (TextView) view.findViewById(R.id.bw2);
        bowler3Text = (TextView) view.findViewById(R.id.bw3);

        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        // fragment is set before the listener is attached and the ad requested, because onAdLoaded
        // calls fragment.showInterstitial.
        TeamAdListener adListener = new TeamAdListener();
        adListener.fragment = this;
        interstitial.setAdListener(adListener);
        interstitial.loadAd(new AdRequest.Builder().build());

        Calendar mCalendar = Calendar.getInstance();
        // The raw offset in milliseconds without daylight saving, the same unit getRawOffset
        // returns. For example, UTC+01:00 gives 3600000.
        long offset = mCalendar.get(Calendar.ZONE_OFFSET);

        // Pick the first time zone id whose raw offset and daylight saving rules match the
        // device's zone
        String timeZone_name = null;
        // The first id in getAvailableIDs order with the same rules is chosen. With no match, the
        // id stays null and buildQuery writes it as the text null.
        for (String timeID : TimeZone.getAvailableIDs())
        {
            TimeZone tz = TimeZone.getTimeZone(timeID);
            if (tz.getRawOffset() == offset && tz.hasSameRules(mCalendar.getTimeZone()))
            {
                timeZone_name = timeID;
                break;
            }
        }

        // Starts the request with the id found, or with null.
        new TeamLoadTask().execute(timeZone_name);

        return view;
    }

    /**
     * Called from TeamAdListener.onAdLoaded. The null check also covers a call made before
     * onCreateView has created the ad.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }

    }
}
