/*
 * Fetches Steam Community Market price overviews for the items described by the owning fragment
 * and shows each result as a clickable row. doInBackground builds a percent-encoded market hash
 * name per row and calls fetchPriceJson. It publishes three strings: a row code (1 to 5 for an
 * exterior, 6 and 7 for "sticker" rows), the lowest_price text or "???", and the encoded name.
 * fetchPriceJson stores each connection in the fragment's connection field, which the fragment
 * disconnects when its view is destroyed.
 */
package ru.britedor.database;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class SteamPriceTask extends AsyncTask<String, String, Void> {

	final SteamPricePagerFragment owner;

	SteamPriceTask(SteamPricePagerFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Exterior suffixes for query names; row code i uses index i - 1.
		String[] exteriors = new String[] {"Factory New","Minimal Wear","Field-Tested","Well-Worn","Battle-Scarred"};
		String name = null;
		String stattrak;
		if (owner.type.equals("sticker")) {
			if (owner.names[0].equals(owner.names[1])) {
				// Encoding is done by hand: spaces become %20 and & becomes %26, while the
				// separator and parentheses are written pre-encoded as %7C, %28 and %29.
				name = ("\u2605 " + owner.names[0]).replaceAll(" ", "%20").replaceAll("&", "%26");
			} else {
				name = (owner.names[0] + " %7C " + owner.names[1]).replaceAll(" ", "%20").replaceAll("&", "%26");
			}
			try {
				JSONObject result = fetchPriceJson(name);
				// A price is shown only if success is true and lowest_price is present and
				// non-null; the empty object from a failed fetch makes getBoolean throw, which the
				// catch turns into a "???" row.
				if (result.getBoolean("success") && result.has("lowest_price") && !result.isNull("lowest_price")) {
					publishProgress("6", result.getString("lowest_price"), name);
				} else {
					publishProgress("6", "???", name);
				}
			} catch (Throwable e) {
				publishProgress("6", "???", name);
				e.printStackTrace();
			}
			if (owner.mode.equals("c")) {
				if (owner.names[0].equals(owner.names[1])) {
					// For a single-name entry, only spaces are replaced in the name.
					stattrak = "\u2605%20StatTrak\u2122%20" + owner.names[0].replaceAll(" ", "%20");
				} else {
					// Puts the pre-encoded StatTrak label before the already-encoded name from row
					// 6.
					stattrak = "StatTrak%E2%84%A2%20" + name;
				}
				try {
					JSONObject result = fetchPriceJson(stattrak);
					if (result.getBoolean("success") && result.has("lowest_price") && !result.isNull("lowest_price")) {
						publishProgress("7", result.getString("lowest_price"), stattrak);
					} else {
						publishProgress("7", "???", stattrak);
					}
				} catch (Throwable e) {
					publishProgress("7", "???", stattrak);
					e.printStackTrace();
				}
			}
		} else if (owner.mode.equals("n")) {
			// counts is an inclusive 1-based range into exteriors and must stay within 1..5;
			// cancellation is checked before each request, not during one.
			for (int i = owner.counts[0]; i <= owner.counts[1]; i++) {
				if (!isCancelled()) {
					try {
						// For example, names {"AK-47", "Redline"} with i = 3 give
						// "AK-47%20%7C%20Redline%20%28Field-Tested%29".
						name = (owner.names[0] + " %7C " + owner.names[1] + " %28" + exteriors[i - 1] + "%29").replaceAll(" ", "%20").replaceAll("&", "%26");
						if (owner.type.equals("knife")) {
							// The knife prefix is added after encoding, so its space is written as
							// %20 directly.
							name = "\u2605%20" + name;
						}
						JSONObject result = fetchPriceJson(name);
						if (result.getBoolean("success") && result.has("lowest_price") && !result.isNull("lowest_price")) {
							publishProgress(Integer.toString(i), result.getString("lowest_price"), name);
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
			for (int i = owner.counts[0]; i <= owner.counts[1]; i++) {
				if (!isCancelled()) {
					try {
						// Non-knife names start with the pre-encoded StatTrak label; knife names
						// carry the prefix before the StatTrak label.
						if (!owner.type.equals("knife")) {
							name = "StatTrak%E2%84%A2%20" + (owner.names[0] + " %7C " + owner.names[1] + " %28" + exteriors[i - 1] + "%29").replaceAll(" ", "%20").replaceAll("&", "%26");
						} else {
							name = "\u2605%20StatTrak\u2122%20" + (owner.names[0] + " %7C " + owner.names[1] + " %28" + exteriors[i - 1] + "%29").replaceAll(" ", "%20").replaceAll("&", "%26");
						}
						JSONObject result = fetchPriceJson(name);
						if (result.getBoolean("success") && result.has("lowest_price") && !result.isNull("lowest_price")) {
							publishProgress(Integer.toString(i), result.getString("lowest_price"), name);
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

	/**
	 * Returns the parsed response, or an empty JSONObject when any step fails or no stream is
	 * returned; callers treat the empty object as a failure.
	 */
	private JSONObject fetchPriceJson(String name) {
		try {
			// The currency and name are inserted as given, so the name must already be
			// percent-encoded.
			URL link = new URL("http://steamcommunity.com/market/priceoverview/?currency=" + owner.currency + "&appid=730&market_hash_name=" + name);
			// Stored on the fragment so onDestroyView can disconnect it while the request runs.
			owner.connection = (HttpURLConnection) link.openConnection();
			InputStream inputStream = null;
			try {
				owner.connection.setRequestMethod("GET");
				owner.connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.94 Safari/537.36");
				owner.connection.connect();
				inputStream = owner.connection.getInputStream();
				if (inputStream != null) {
					StringBuilder inputStreamBuffer = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					String inputStreamLine;
					// Lines are joined without separators, and reading also stops once ready()
					// reports nothing more buffered after a line.
					while ((inputStreamLine = reader.readLine()) != null) {
						inputStreamBuffer.append(inputStreamLine);
						if (!reader.ready()) {
							break;
						}
					}
					// The finally block closes the stream and disconnects before this value
					// reaches the caller.
					return new JSONObject(inputStreamBuffer.toString());
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (owner.connection != null) {
					owner.connection.disconnect();
				}
			}
		} catch (Throwable e) {
			// Any failure, including a cancelled or disconnected request, is only logged here.
			e.printStackTrace();
		}
		return new JSONObject();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		if (owner.getActivity() != null) {
			LayoutInflater inflater = (LayoutInflater) owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View price = inflater.inflate(R.layout.view_price, owner.container, false);
			TextView labelView = (TextView) price.findViewById(R.id.label);
			TextView valueView = (TextView) price.findViewById(R.id.value);
			// progress[0] indexes owner.exteriors 1-based, so that array needs at least 7 entries
			// when rows 6 and 7 occur.
			labelView.setText(owner.exteriors[Integer.parseInt(progress[0]) - 1]);
			// Shows the HTML-decoded lowest_price text with no symbol added.
			valueView.setText(Html.fromHtml(progress[1]));
			// The encoded market name is kept as the tag for SteamPriceClickListener.
			price.setTag(progress[2]);
			price.setOnClickListener(new SteamPriceClickListener(this));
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
