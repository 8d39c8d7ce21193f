/*
 * Supplies one drawer row per title. The subtitles and icons arrays may be shorter than titles:
 * positions past their end get no subtitle or icon. Recycled rows have every field set again, so
 * no values carry over from an earlier position.
 */
package cam.aedes.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;

/**
 * Drawer rows: icon, title and subtitle at the same position of the three arrays.
 */
public class MenuListAdapter extends BaseAdapter {
	Context context;
	String[] titles;
	String[] subtitles;
	int[] icons;

	public MenuListAdapter(Context context, String[] titles, String[] subtitles, int[] icons) {
		this.context = context;
		this.titles = titles;
		this.subtitles = subtitles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count comes only from titles, and getView guards the two other arrays against being
		// shorter.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is safe because the text, visibility and icon are all set below for this
		// position.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		((TextView) row.findViewById(R.id.menuTitle)).setText(titles[position]);
		TextView sub = (TextView) row.findViewById(R.id.menuSubtitle);
		// A missing subtitle reads as "", which stays visible unless the title is also "".
		String subtitle = position < subtitles.length ? subtitles[position] : "";
		sub.setText(subtitle);
		// the drawer passes the titles again as subtitles: show a line only when it differs
		sub.setVisibility(subtitle.equals(titles[position]) ? View.GONE : View.VISIBLE);
		ImageView icon = (ImageView) row.findViewById(R.id.menuIcon);
		if (position < icons.length) {
			icon.setImageResource(icons[position]);
			icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so titles stay lined up with the rows that have
			// icons.
			icon.setVisibility(View.INVISIBLE);
		}
		return row;
	}
}
