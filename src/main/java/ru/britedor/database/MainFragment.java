/*
 * Builds the main screen. It loads the card image from the APK expansion zip, makes the card open
 * the item screen through CardClickListener, and fills three totals from
 * DatabaseHelper.getItemCounts. A failed image read is printed and leaves the image empty, while
 * the totals are still filled.
 */
package ru.britedor.database;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_main, container, false);
        DatabaseHelper db = new DatabaseHelper(getActivity());

        try {
            // The two numbers are passed as the main and patch expansion file versions to open.
            InputStream inputstream = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(getActivity(), 17, 0).getInputStream("i491.png");
            ((ImageView) view.findViewById(R.id.imagePop)).setImageBitmap(BitmapFactory.decodeStream(inputstream));
            if (inputstream != null) inputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.cardTopView).setOnClickListener(new CardClickListener(this));

        // count[0], count[1] and count[2] go to the skins, stickers and knives totals, matching
        // the views they are written to.
        int[] count = db.getItemCounts();
        ((TextView) view.findViewById(R.id.numberTotalSkins)).setText(Integer.toString(count[0]));
        ((TextView) view.findViewById(R.id.numberTotalStickers)).setText(Integer.toString(count[1]));
        ((TextView) view.findViewById(R.id.numberTotalKnives)).setText(Integer.toString(count[2]));

        return view;
    }
}
