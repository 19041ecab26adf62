/*
 * Fragment showing a vertical, divided list of weapon or collection names through TypeListAdapter.
 * The English names in "data_en" always serve as image keys. They are also the visible labels
 * unless the type is "weapon" and lang is not "en"; then the labels come from the "data_" + lang
 * argument, e.g. "data_ru". refreshData applies the same rule to new arguments on the existing
 * adapter.
 */
package ru.britedor.database;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.DividerItemDecoration;

public class TypeListFragment extends Fragment {

	private TypeListAdapter adapter;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.recycler_view, container, false);
		RecyclerView list = (RecyclerView) rootView.findViewById(R.id.rv);
		list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		list.setHasFixedSize(true);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		Bundle args = getArguments();
		String[] names = args.getStringArray("data_en");
		String type = args.getString("type");
		String lang = args.getString("lang");
		// Any label array must line up index by index with data_en, because the adapter reads both
		// by position.
		if(lang.equals("en") || !type.equals("weapon")) {
			adapter = new TypeListAdapter(getActivity(), names, type, names);
		} else {
			String[] labels = args.getStringArray("data_" + lang);
			adapter = new TypeListAdapter(getActivity(), names, type, labels);
		}
		list.setAdapter(adapter);
        return rootView;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * onCreateView must have run first, since adapter is created there; args need the same keys as
	 * the fragment's arguments.
	 */
	public void refreshData(Bundle args) {
		String[] names = args.getStringArray("data_en");
		String type = args.getString("type");
		String lang = args.getString("lang");
		if(lang.equals("en") || !type.equals("weapon")) {
			adapter.updateData(names, type, names);
		} else {
			String[] labels = args.getStringArray("data_" + lang);
			adapter.updateData(names, type, labels);
		}
	}

}
