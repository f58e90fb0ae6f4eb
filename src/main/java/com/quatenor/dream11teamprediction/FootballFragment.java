/*
 * Inflates the football_data layout without attaching it to the container, which the fragment
 * system does itself; the fragment holds no state and loads nothing.
 */
package com.quatenor.dream11teamprediction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FootballFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.football_data, container, false);
        return view;
    }
}
