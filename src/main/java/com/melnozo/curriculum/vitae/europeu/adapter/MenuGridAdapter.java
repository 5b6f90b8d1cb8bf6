/*
 * Fills a grid with one cell per string in menuValues, each showing the string as its label and an
 * image. getView reuses a recycled cell when one is given, so the label and icon are set on every
 * call. getItem and getItemId return fixed values, so callers must identify a cell by its position
 * and look up menuValues themselves.
 */
package com.melnozo.curriculum.vitae.europeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.R;

/**
 * Classe Adaptar para Grid de Menus
 *
 */
public class MenuGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The grid size and labels come straight from this array, and it is stored without copying, so
	 * changes to its elements show on the next redraw.
	 */
	private final String[] menuValues;

	public MenuGridAdapter(Context context, String[] menuValues) {
		this.context = context;
		this.menuValues = menuValues;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		// A recycled convertView is reused, and gets this position's label and icon below.
		if (convertView == null) {
			gridView = new View(context);

			// get layout from adapter_menu_grid.xml
			gridView = inflater.inflate(R.layout.adapter_menu_grid, null);
		} else {
			gridView = convertView;
		}

			// set value into textview
			TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
			// Position indexes the array directly and must be below getCount, which returns the
			// array length.
			textView.setText(menuValues[position]);

			// set image based on selected text
			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);

			String menu_selected = menuValues[position];

			// Each branch, and the final else, sets the same launcher icon, so the image does not
			// depend on which label matched. Labels are matched by exact, case-sensitive text.
			if (menu_selected.equals("Usuario")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Experiencia Profissinal")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Educacao Formacao")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Formacao Complementar")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Idioma Primaria")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Idioma Segundaria")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Competencia")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else if (menu_selected.equals("Informacao Adicional")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else {
				imageView.setImageResource(R.drawable.ic_launcher);
			}

		return gridView;
	}

	@Override
	public int getCount() {
		return menuValues.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers get nothing from getItem and must read
		// menuValues by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}

}
