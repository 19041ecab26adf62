/*
 * Fragment for one page of Steam prices. It inflates a price container, reads mode, type,
 * currency, names and a count range from its arguments, and creates a SteamPriceTask that reads
 * these fields and appends rows to container. The task starts only once the page is both created
 * and user-visible, whichever happens first. When the view is destroyed, a running task is
 * cancelled and its open connection closed.
 */
package ru.britedor.database;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.net.HttpURLConnection;

public class SteamPricePagerFragment extends Fragment {

	String[] exteriors;
	private boolean userVisible = false;
	String[] names;
	int[] counts;
	String type = "";
	String mode = "n";
	ViewGroup container;
	private AsyncTask task;
	/**
	 * Set by SteamPriceTask for each request and read here on teardown.
	 */
	HttpURLConnection connection;
	String currency;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_price_pager, container, false);
		this.container = (ViewGroup) rootView;
		Bundle bundle = getArguments();
		mode = bundle.getString("mode");
		type = bundle.getString("type");
		currency = bundle.getString("cur");
		names = bundle.getStringArray("name");
		counts = bundle.getIntArray("count");
		exteriors = getActivity().getResources().getStringArray(R.array.exterior);
		// Created here but run only if the page is already visible; otherwise setUserVisibleHint
		// starts it.
		task = new SteamPriceTask(this);
		if (userVisible) {
			task.execute(new String[0]);
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) {
			userVisible = true;
			if (task != null) {
				// An AsyncTask runs once, and the PENDING check avoids a second execute, which
				// throws; a hint that arrives before onCreateView only records the flag, because
				// task is still null.
				if (task.getStatus() == AsyncTask.Status.PENDING) {
					task.execute(new String[0]);
				}
			}
		} else {
			userVisible = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (task != null) {
			if (task.getStatus() == AsyncTask.Status.RUNNING) {
				// cancel(true) interrupts the worker thread, and the connection stored by the task
				// is also disconnected.
				task.cancel(true);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

}
