/*
 * Feeds a list of IdiomaSegundaria records to a list view, one row per record showing the
 * language. If fl_combo is set through the four-argument constructor, every row shows a selection
 * image and the record whose id equals combo_selected is drawn with the checked radio. getCount,
 * getItem and getView all read the same stored list.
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
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;

import java.util.List;

/**
 * Classe Adaptar para IdiomaSegundaria
 *
 */
public class IdiomaSegundariaAdapter extends BaseAdapter {
	private Context context;
	private List<IdiomaSegundaria> idiomaSegundariaList;
	/**
	 * False by default, and the two-argument constructor leaves it that way, which gives rows
	 * without a selection image.
	 */
	private boolean fl_combo;
	/**
	 * A record id, not a row index. With a value of 4, the row whose record has getId() 4 is
	 * checked, wherever that record sits in the list.
	 */
	private int combo_selected;

	public IdiomaSegundariaAdapter(Context context, List<IdiomaSegundaria> idiomaSegundariaList) {
		this.context  = context;
		this.idiomaSegundariaList = idiomaSegundariaList;
	}

	public IdiomaSegundariaAdapter(Context context,
			List<IdiomaSegundaria> idiomaSegundariaList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.idiomaSegundariaList = idiomaSegundariaList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return idiomaSegundariaList.size();
	}

	@Override
	public Object getItem(int position) {
		return idiomaSegundariaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions and shift when records before a row are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		IdiomaSegundaria idiomaSegundaria = idiomaSegundariaList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated for each position, so the checked drawable set on one row never
		// reappears on another.
		View v = inflater.inflate(R.layout.adapter_idioma_segundaria, null);

		TextView textidioma =(TextView) v.findViewById(R.id.textViewAdapterIdiomaSegundariaIdioma);
		// Concatenating with "" shows a null language as "null" instead of failing.
		textidioma.setText("" + idiomaSegundaria.getIdioma());

		if (fl_combo) {
			ImageView imageViewIdiomaSegundariaCombo =(ImageView) v.findViewById(R.id.imageViewAdapterIdiomaSegundariaCombo);
			imageViewIdiomaSegundariaCombo.setVisibility(View.VISIBLE);

			// Rows whose id differs keep the image the layout defines.
			if (idiomaSegundaria.getId() == combo_selected) {
				imageViewIdiomaSegundariaCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
