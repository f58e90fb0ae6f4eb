/*
 * Shows the list of upcoming matches and opens the team screen for the one tapped. onCreateView
 * finds the device's time zone id and starts MatchLoadTask. That task shows a progress dialog,
 * POSTs the id to the schedule endpoint on a background thread and hands the raw text to
 * onPostExecute on the UI thread. There each entry of the JSON "data" array becomes a MatchItem in
 * the matches list, which backs a MatchAdapter. A tap requests an interstitial ad, stores the
 * match id in AppConfig.selectedTeamId, starts TeamViewActivity with the id and title, and
 * finishes the host activity.
 */
package com.quatenor.dream11teamprediction;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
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

public class MatchListFragment extends Fragment {

    /**
     * Backs the adapter and is cleared and refilled by onPostExecute. The click handler indexes it
     * by row position, which works because the adapter holds this same list and draws row i from
     * entry i.
     */
    ArrayList<MatchItem> matches = new ArrayList<MatchItem>();
    ListView listView;
    TextViewCustom noMatchText;
    /**
     * Replaced by each loadInterstitial call and null until the first tap.
     */
    InterstitialAd interstitial;



    /**
     * Joins pairs as name=value with '&' only between pairs. For example, pairs a=1 and b=2 give
     * "a=1&b=2", and an empty list gives an empty string. A null value is appended as the text
     * null.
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
     * Called from the ad listener once loading finishes. The null check also covers a call made
     * before any tap has created an ad.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }

    }
    /**
     * Runs the schedule request off the UI thread and renders its result. The time zone id is the
     * first and only execute argument.
     */
    private class MatchLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null if any step of the request throws, and doInBackground then returns null.
         */
        private String response = null;
        private AlertDialog progressDialog;

        /**
         * The dialog is built from getContext(), so the task must be created while the fragment is
         * attached. onPreExecute shows the dialog and the finally in onPostExecute dismisses it.
         */
        public MatchLoadTask() {
            progressDialog  = new SpotsDialog(getContext(), R.style.Custom);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        /**
         * Returns the response body with every line followed by '\r', or null when any step
         * throws. For status 400 and above the error stream is read instead, so an error body goes
         * on to onPostExecute's JSON parse like any other body.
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

                // A null id, from no zone match in onCreateView, still arrives as a one-element
                // array, so index 0 exists.
                String timeZone = timezone[0];

                final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("timezone", timeZone));

                // The body must be written before getResponseCode, because asking for the status
                // sends the request. For example, the id Europe/Paris posts
                // "timezone=Europe/Paris".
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

                // The '\r' left after the closing brace of a one-line body is whitespace to the
                // JSON parser.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append('\r');
                }
                reader.close();
                reader = null;

                response = buffer.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnects on the success path and the failure path alike.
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
         * Runs on the UI thread with doInBackground's result. Any of these throws into the catch,
         * which hides the list and shows the no-match text: a null or non-JSON response, a missing
         * "data" array, or an entry lacking one of the keys read below.
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                // Cleared first so that a repeated load does not append to the previous entries.
                matches.clear();
                int numMatch = 0;

                JSONObject jObject = new JSONObject(response);

                JSONArray mainArray = jObject.getJSONArray("data");

                for (int i = 0; i < mainArray.length(); i++) {
                    JSONObject c = mainArray.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString("ID");
                    String title = c.getString("post_title");
                    String team1 = c.getString("team1");
                    String team2 = c.getString("team2");
                    String matchTime = c.getString("match_time");
                    String PlaceValue = c.getString("place");
                    String allrounder1 = c.getString("allrounder1");
                    String allrounder2 = c.getString("allrounder2");
                    String allrounder3 = c.getString("allrounder3");
                    String batsman1 = c.getString("batsman1");
                    String batsman2 = c.getString("batsman2");
                    String batsman3 = c.getString("batsman3");
                    String batsman4 = c.getString("batsman4");
                    String batsman5 = c.getString("batsman5");
                    String bowler1 = c.getString("bowler1");
                    String bowler2 = c.getString("bowler2");
                    String bowler3 = c.getString("bowler3");
                    String bowler4 = c.getString("bowler4");
                    String bowler5 = c.getString("bowler5");
                    String captain = c.getString("captain");
                    String viceCaptain = c.getString("vicecaptain");
                    String wicketKeeper = c.getString("wicketkeeper");

                    // Counts the entries read. When the loop completes, this equals
                    // matches.size().
                    numMatch = numMatch + 1;


                    // All keys are read before the item is built, so an entry missing any key
                    // throws before any part of that entry is added.
                    MatchItem matchItem = new MatchItem();
                    matchItem.setId(id);
                    matchItem.setTeam1(team1);
                    matchItem.setTeam2(team2);
                    matchItem.setMatchTime(matchTime);
                    matchItem.setPlace(PlaceValue);
                    matchItem.setTitle(title);
                    matchItem.setAllrounder1(allrounder1);
                    matchItem.setAllrounder2(allrounder2);
                    matchItem.setAllrounder3(allrounder3);
                    matchItem.setBatsman1(batsman1);
                    matchItem.setBatsman2(batsman2);
                    matchItem.setBatsman3(batsman3);
                    matchItem.setBatsman4(batsman4);
                    matchItem.setBatsman5(batsman5);
                    matchItem.setBowler1(bowler1);
                    matchItem.setBowler2(bowler2);
                    matchItem.setBowler3(bowler3);
                    matchItem.setBowler4(bowler4);
                    matchItem.setBowler5(bowler5);
                    matchItem.setCaptain(captain);
                    matchItem.setViceCaptain(viceCaptain);
                    matchItem.setWicketKeeper(wicketKeeper);

                    matches.add(matchItem);
                }

                // A "data" array of length zero shows the no-match text here, as a failed load does
                // in the catch.
                if(numMatch!=0)
                {
                    // The adapter receives this same list object, so its rows are the items just
                    // added.
                    listView.setAdapter(new MatchAdapter(getContext(), matches));
                }
                else
                {
                    noMatchText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                // The position is used directly as an index into matches, which lines up with the
                // rows the adapter draws.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        try
                        {
                            // Starts an ad request whose listener shows the ad once it loads. Any
                            // exception is only printed, and the navigation below still runs.
                            loadInterstitial();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The title is built the same way as the row text. For example, team1 "A"
                        // and team2 "B" give "A vs B".
                        String teamId = matches.get(position).getId();
                        String teamtitle = matches.get(position).getTeam1() + " vs " + matches.get(position).getTeam2();

                        // TeamFragment compares each fetched entry's ID with this static value, so
                        // it must be set before the team screen's data arrives.
                        AppConfig.selectedTeamId = teamId;

                        Bundle extras = new Bundle();
                        extras.putString("TeamId", teamId);
                        extras.putString("TeamTitle", teamtitle);
                        Intent in = new Intent(getContext(), TeamViewActivity.class);

                        in.putExtras(extras);

                        // The custom enter and exit animations travel in the options bundle passed
                        // to startActivity.
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(), R.anim.left_to_right2, R.anim.right_to_left2);
                        startActivity(in, options.toBundle());

                        // Finishing the host activity means that going back from the team screen
                        // does not return to this activity instance.
                        getActivity().finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                noMatchText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } finally {
                // Runs after both the try and the catch, so the dialog closes whether parsing
                // succeeds or fails.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    /**
     * The views must be looked up before the task starts, because onPostExecute writes to listView
     * and noMatchText.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category, container, false);

        listView = (ListView) view.findViewById(R.id.strGridView);
        noMatchText = (TextViewCustom) view.findViewById(R.id.nomatch);

        Calendar mCalendar = Calendar.getInstance();
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving, which is the unit
        // getRawOffset returns. For example, a UTC+05:30 device gives 19800000.
        long offset = mCalendar.get(Calendar.ZONE_OFFSET);

        // Pick the first time zone id whose raw offset and daylight saving rules match the
        // device's zone
        String timeZone_name = null;
        // Several ids share those rules, so the id found may not be the device's own zone, but its
        // times are the same. If none matches, the value stays null and the server receives
        // "timezone=null".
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
        new MatchLoadTask().execute(timeZone_name);

        return view;
    }

    /**
     * Creates a fresh ad, replacing any earlier one in interstitial, and requests it using the
     * FULLSCREEN string resource as the ad unit id. The listener calls showInterstitial once the
     * ad loads.
     */
    void loadInterstitial()
    {
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }
        });
    }
}
