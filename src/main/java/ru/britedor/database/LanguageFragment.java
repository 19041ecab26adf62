/*
 * Inflates the first-run language page from its layout with no other setup; the view is not
 * attached to the container here.
 */
package ru.britedor.database;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LanguageFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_first_lang, container, false);
    }
}
