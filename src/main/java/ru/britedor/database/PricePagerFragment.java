/*
 * Shows cached prices for one item and loads them through CachedPriceTask only while the page is
 * visible. setUserVisibleHint records visibility in started and runs a task that is still pending.
 * onCreateView runs the task at once if the page was already visible when its view was built.
 * onDestroyView cancels a task that is still running.
 */
package ru.britedor.database;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public class PricePagerFragment extends Fragment {
    String[] exteriors;
    String type;
    ViewGroup container;
    String currencySymbol;
    String[] names;
    int[] counts;
    String mode = "n";
    JSONObject prices;
    private AsyncTask task;
    private boolean started = false;

    /**
     * Finds the currency's index in pref_currency_values and returns the symbol at that index in
     * currency_symbols, so both arrays must be in the same order. For example, with values {a, b,
     * c} and "b", i is 1. With no match, i ends at the last index and the last symbol is returned.
     * An empty values array leaves i at -1 and the lookup throws.
     */
    private String currencySymbolFor(String currency) {
        String[] currencies = getActivity().getResources().getStringArray(R.array.pref_currency_values);
        int i = -1;
        for (String s: currencies) {
            ++i;
            if (s.equals(currency))
                break;
        }
        return getActivity().getResources().getStringArray(R.array.currency_symbols)[i];
    }

    public PricePagerFragment() {
        super();
        type = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_price_pager, container, false);
        this.container = (ViewGroup) v;

        Bundle bundle = this.getArguments();
        mode = bundle.getString("mode");
        type = bundle.getString("type");
        currencySymbol = currencySymbolFor(bundle.getString("cur"));
        names = bundle.getStringArray("name");
        counts = bundle.getIntArray("count");
        exteriors = getActivity().getResources().getStringArray(R.array.exterior);
        // Prices come from the host activity, so the host must be an ItemActivity with prices
        // already loaded.
        prices = ((ItemActivity) getActivity()).prices;

        task = new CachedPriceTask(this);
        // An AsyncTask can execute only once. setUserVisibleHint checks for PENDING so this task
        // never gets a second execute.
        if (started)
            task.execute(new String[0]);

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible) {
            started = true;
            if (task != null && task.getStatus() == AsyncTask.Status.PENDING)
                task.execute(new String[0]);
        }
        else
            started = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) also interrupts the worker thread, so the task does not keep running
            // for a view that is gone.
            task.cancel(true);
        }
    }

}
