/*
 * Fills city rows from ContactItemInterface items and decides, row by row, whether to show a
 * letter heading. It finds each heading by comparing an item's index letter with the previous
 * item's, using the same indexLetter rule as the side index. Because of that, the headings are
 * right only when the items come in index order.
 */
package com.zendarel.gk.widget.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendarel.gk.R;

import java.util.List;

/**
 * Rows of the city list. The row layout holds R.id.cityName (the city) and R.id.sectionTextView
 * (the letter heading, shown above the first city of each letter, hidden in search mode).
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {

    private int resource;
    private boolean inSearchMode = false;

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets both the text and the heading visibility;
        // otherwise a reused row would keep its old heading.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ContactItemInterface item = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.cityName);
        nameView.setText(item.getDisplayInfo());

        TextView sectionView = (TextView) convertView.findViewById(R.id.sectionTextView);
        // A row layout without the heading view is allowed; it then just shows the name.
        if (sectionView != null) {
            String letter = ContactListViewImpl.indexLetter(item);
            // For example, "changsha" right after "baotou" gives C against B, so its heading "C"
            // shows; a second C city hides it.
            boolean first = position == 0
                    || !letter.equals(ContactListViewImpl.indexLetter(getItem(position - 1)));
            if (!inSearchMode && first) {
                sectionView.setText(letter);
                sectionView.setVisibility(View.VISIBLE);
            } else {
                sectionView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
