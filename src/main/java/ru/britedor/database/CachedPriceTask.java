/*
 * Builds market item names from the owning fragment's names, type, mode and counts. It looks each
 * name up in the fragment's prices store on a background thread. Each result goes to the UI thread
 * as three strings: a row code, the price text (or "???" when missing or failing), and the
 * URL-encoded name. onProgressUpdate turns each update into a clickable price row appended to the
 * fragment's container, and onPostExecute hides the container's progress bar. Row codes 1 to 5
 * pick an exterior; codes 6 and 7 are the plain and StatTrak rows for the "sticker" type.
 */
package ru.britedor.database;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CachedPriceTask extends AsyncTask<String, String, Void> {

	final PricePagerFragment owner;

	CachedPriceTask(PricePagerFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(String... params) {
		// English exterior suffixes used only to build lookup keys; row code i uses index i - 1,
		// so code 1 is Factory New and code 5 is Battle-Scarred.
		String[] exteriors = {"Factory New", "Minimal Wear", "Field-Tested", "Well-Worn", "Battle-Scarred"};
		String name = null;
		String stattrak = null;
		if (owner.type.equals("sticker")) {
			// Equal halves mean a single-name entry, keyed as the prefixed name alone; otherwise
			// the key is "first | second".
			if (owner.names[0].equals(owner.names[1])) {
				name = "\u2605 " + owner.names[0];
			} else {
				name = owner.names[0] + " | " + owner.names[1];
			}
			try {
				// URLEncoder writes spaces as "+", so they are swapped to "%20" and keys in prices
				// must use this form, e.g. "AK-47 | Redline" becomes "AK-47%20%7C%20Redline"; if
				// encoding throws, the raw name is kept.
				name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// A missing key and a lookup that throws both produce a "???" row, so row 6 is
				// still published when the lookup fails.
				String price = owner.prices.getString(name);
				if (price != null) {
					publishProgress("6", price, name);
				} else {
					publishProgress("6", "???", name);
				}
			} catch (Throwable e) {
				publishProgress("6", "???", name);
				e.printStackTrace();
			}
			// Mode "c" adds a second row, code 7, for the StatTrak variant built the same way.
			if (owner.mode.equals("c")) {
				if (owner.names[0].equals(owner.names[1])) {
					stattrak = "\u2605 StatTrak\u2122 " + owner.names[0];
				} else {
					stattrak = "StatTrak\u2122 " + owner.names[0] + " | " + owner.names[1];
				}
				try {
					stattrak = URLEncoder.encode(stattrak, "UTF-8").replace("+", "%20");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try {
					String price = owner.prices.getString(stattrak);
					if (price != null) {
						publishProgress("7", price, stattrak);
					} else {
						publishProgress("7", "???", stattrak);
					}
				} catch (Throwable e) {
					publishProgress("7", "???", stattrak);
					e.printStackTrace();
				}
			}
		} else if (owner.mode.equals("n")) {
			// counts is an inclusive 1-based range into exteriors and must stay within 1..5, e.g.
			// counts {2, 4} gives Minimal Wear, Field-Tested and Well-Worn; once cancelled, the
			// remaining steps are skipped.
			for (int i = owner.counts[0]; i <= owner.counts[1]; i++) {
				if (!isCancelled()) {
					try {
						name = owner.names[0] + " | " + owner.names[1] + " (" + exteriors[i - 1] + ")";
						if (owner.type.equals("knife")) {
							// The knife prefix is added before encoding, so it is part of the key.
							name = "\u2605 " + name;
						}
						name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
						String price = owner.prices.getString(name);
						if (price != null) {
							publishProgress(Integer.toString(i), price, name);
						} else {
							publishProgress(Integer.toString(i), "???", name);
						}
					} catch (Throwable e) {
						// If building the name throws, the row carries the previous step's name,
						// or null on the first step.
						publishProgress(Integer.toString(i), "???", name);
						e.printStackTrace();
					}
				}
			}
		} else {
			// Any other mode with a non-sticker type uses the StatTrak form for every exterior in
			// range.
			for (int i = owner.counts[0]; i <= owner.counts[1]; i++) {
				if (!isCancelled()) {
					try {
						name = "StatTrak\u2122 " + owner.names[0] + " | " + owner.names[1] + " (" + exteriors[i - 1] + ")";
						if (owner.type.equals("knife")) {
							name = "\u2605 " + name;
						}
						name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
						String price = owner.prices.getString(name);
						if (price != null) {
							publishProgress(Integer.toString(i), price, name);
						} else {
							publishProgress(Integer.toString(i), "???", name);
						}
					} catch (Throwable e) {
						publishProgress(Integer.toString(i), "???", name);
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		// Rows are added only while owner.getActivity() is non-null. Otherwise the update is dropped.
		if (owner.getActivity() != null) {
			LayoutInflater inflater = (LayoutInflater) owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View price = inflater.inflate(R.layout.view_price, owner.container, false);
			TextView labelView = (TextView) price.findViewById(R.id.label);
			TextView valueView = (TextView) price.findViewById(R.id.value);
			// progress[0] indexes owner.exteriors 1-based, so that array needs at least 7 entries
			// when rows 6 and 7 can occur.
			labelView.setText(owner.exteriors[Integer.parseInt(progress[0]) - 1]);
			// The price text is HTML-decoded and the fragment's currency symbol appended.
			valueView.setText(Html.fromHtml(progress[1]) + owner.currencySymbol);
			// The encoded name is kept as the row's tag for CachedPriceClickListener.
			price.setTag(progress[2]);
			price.setOnClickListener(new CachedPriceClickListener(this));
			owner.container.addView(price);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The progress bar inside container is hidden only while the fragment still has an
		// activity.
		if (owner.getActivity() != null) {
			owner.container.findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
	}

}
