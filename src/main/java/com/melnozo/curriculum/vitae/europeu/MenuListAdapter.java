/*
 * Adapter that turns a list of MenuList entries into rows for a list view. It reads directly from
 * the list it was given, so changes to that list show up once the view refreshes. Each row is
 * built from scratch from one entry, using either a special layout or a titled row whose colour
 * follows the entry's status icon.
 */
package com.melnozo.curriculum.vitae.europeu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {

	private Context context;
	private List<MenuList> menuLists;

	public MenuListAdapter(Context context, List<MenuList> menuLists) {
		this.context = context;
		this.menuLists = menuLists;
	}

	@Override
	public int getCount() {
		return menuLists.size();
	}

	@Override
	public Object getItem(int position) {
		return menuLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids are stable only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so a new row is inflated on every call; any caching change
		// must still rebind every field below.
		MenuList menuList = menuLists.get(position);
		View view = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The entry with id 11 gets a fixed layout with no bound text, so its title, subtitle and
		// icon are never shown.
		if (menuList.getId() == 11) {
			mInflater.inflate(R.layout.adapter_menu_layout_mais, null);
			view = mInflater.inflate(R.layout.adapter_menu_layout_mais, null);
		} else {
			view = mInflater.inflate(R.layout.adapter_menu_list, null);
			TextView textMenuListTitulo = (TextView) view
					.findViewById(R.id.textMenuListTitulo);
			textMenuListTitulo.setText(menuList.getTitulo());

			TextView textMenuListSubTitulo = (TextView) view
					.findViewById(R.id.textMenuListSubTitulo);
			textMenuListSubTitulo.setText(menuList.getSubTitulo());
			// The status icon resource goes on the subtitle's left side; the zeros mean no
			// drawable on the top, right and bottom.
			textMenuListSubTitulo.setCompoundDrawablesWithIntrinsicBounds(
					menuList.getIcon_status(), 0, 0, 0);

			// The background colour depends on the icon: rows showing ic_action_modificar turn
			// green and any other icon, including 0, turns gray.
			if (menuList.getIcon_status() == R.drawable.ic_action_modificar) {
				LinearLayout layAdapterInicio = (LinearLayout) view
						.findViewById(R.id.layAdapterInicio);
				layAdapterInicio.setBackgroundColor(Color.GREEN);
			} else {
				LinearLayout layAdapterInicio = (LinearLayout) view
						.findViewById(R.id.layAdapterInicio);
				layAdapterInicio.setBackgroundColor(Color.GRAY);
			}

		}
		return view;
	}
}
