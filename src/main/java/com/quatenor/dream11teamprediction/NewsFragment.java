/*
 * Loads news posts from a server endpoint and shows them in a list, or shows an empty-state text
 * when nothing can be displayed. onCreateView binds the list and the empty view, then starts
 * NewsFetchTask. That task shows a loading dialog, sends a POST request in the background and
 * passes the raw response text to onPostExecute. onPostExecute parses the JSON into newsItems,
 * which the adapter and the row click handler both read, and then dismisses the dialog. Tapping a
 * row requests an interstitial ad, opens the detail screen with that post's title and content, and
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
import android.widget.TextView;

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
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import dmax.dialog.SpotsDialog;

public class NewsFragment extends Fragment {

    ListView newsList;
    TextView emptyView;
    InterstitialAd interstitialAd;
    /**
     * Backing list for the adapter. It is cleared and refilled on each parse, and the click
     * handler reads it by row position, so its order must match the rows shown.
     */
    ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();

    /**
     * Joins the pairs as name=value with & between them, writing names and values exactly as given
     * with no URL encoding; for example, the pairs (a,1) and (b,2) give a=1&b=2.
     */
    private String buildQuery(List<NameValuePair> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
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

    /**
     * Shows the interstitial only once it has finished loading. The ad listener calls this, and
     * before loadAd has run the field is null, so the call does nothing.
     */
    public void showAdIfReady() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news, container, false);
        emptyView=(TextView)rootView.findViewById(R.id.nonews);
        newsList=(ListView)rootView.findViewById(R.id.strGridView);
        new NewsFetchTask().execute();
        return rootView;

    }

    /**
     * Each call replaces the interstitial held in the field with a new one and requests a fresh
     * ad; the listener shows the ad as soon as it loads.
     */
    void loadAd()
    {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showAdIfReady();
            }
        });

    }

    private class NewsFetchTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null if the request throws. onPostExecute then receives null, parsing fails, and
         * the catch branch shows the empty view.
         */
        private String responseBody = null;
        /**
         * Built when the task object is created, which happens in onCreateView, while the fragment
         * has a context.
         */
        private AlertDialog loadingDialog = new SpotsDialog(getContext(), R.style.Custom);

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                String URL= AppConfig.baseUrl+ "getNewsDream.php";
                URL url = new URL(URL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // No parameters are added, so the request body written below is empty.
                List<NameValuePair> allParams = new ArrayList<NameValuePair>();

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(buildQuery(allParams));
                wr.flush();
                wr.close();
                int responseCode = urlConnection.getResponseCode();
                BufferedInputStream in;
                BufferedReader reader;
                // For status codes of 400 and above the error stream is read instead, so a server
                // error body still becomes the response text and goes to the JSON parser.
                if (responseCode >= 400) {
                    in = new BufferedInputStream(urlConnection.getErrorStream());
                    reader = new BufferedReader(new InputStreamReader(in));
                } else {
                    in = new BufferedInputStream(urlConnection.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(in));
                }
                // Collect RESPONSE
                String line = null;
                StringBuffer response = new StringBuffer();
                // readLine strips line breaks, so a carriage return is appended after each line to
                // keep the lines apart in the joined text.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                reader.close();
                responseBody = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return responseBody;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                newsItems.clear();
                // Expects an object whose data array holds posts with ID, post_title and
                // post_content. A missing key throws and leads to the empty view, even when some
                // items were already added.
                JSONObject root = new JSONObject(response);
                JSONArray posts = root.getJSONArray("data");
                // After a full loop, count equals the length of the array, so an empty data array
                // shows the empty view.
                int count=0;
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject data = posts.getJSONObject(i);
                    String id=data.getString("ID");
                    String post_title=data.getString("post_title");
                    String post_content=data.getString("post_content");

                    NewsItem newsItem = new NewsItem();
                    newsItem.setId(id);
                    newsItem.setName(post_title);
                    newsItem.setDetail(post_content);

                    newsItems.add(newsItem);
                    count++;
                }
                // Reached only when "data" parsed fully. A parse failure shows the empty view in
                // the catch.
                if(count==0)
                {
                    newsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                else {
                    // Each successful load attaches a new adapter built over the same newsItems
                    // list.
                    newsList.setAdapter(new NewsAdapter(getContext(), newsItems));
                    newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            try {
                                // Wrapped so that a failure while requesting the ad does not stop
                                // the detail screen from opening.
                                loadAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The position indexes newsItems directly because the adapter was
                            // built over that list in the same order.
                            String detailTitle=newsItems.get(position).getName();
                            String detailDetail=newsItems.get(position).getDetail();

                                    Bundle bundleInner = new Bundle();
                                    // The detail screen receives the post title under title and
                                    // its content under description.
                                    bundleInner.putString("title", detailTitle);
                                    bundleInner.putString("description", detailDetail);

                                    Intent newsIntent = new Intent(getContext(), NewsDeatil.class);

                                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getContext(), R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                    newsIntent.putExtras(bundleInner);
                                    startActivity(newsIntent, bndlanimation);
                                    // The host activity is finished right after the detail screen
                                    // starts, so it is no longer on the back stack behind that
                                    // screen.
                                    getActivity().finish();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                newsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } finally {
                // Runs after success, an empty result and a parse failure alike, so the dialog is
                // dismissed once results arrive.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

}
