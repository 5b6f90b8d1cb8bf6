/*
 * Feeds a list of IdiomaPrimaria records to a list view, with each row showing the language. When
 * the four-argument constructor sets fl_combo, each row also shows a selection image, and the row
 * whose record id equals combo_selected gets the checked radio drawable, so the list can serve as
 * a single-choice picker.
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
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;

import java.util.List;

/**
 * Classe Adaptar para IdiomaPrimaria
 *
 */
public class IdiomaPrimariaAdapter extends BaseAdapter {
	private Context context;
	private List<IdiomaPrimaria> idiomaPrimariaList;
	/**
	 * Left false by the two-argument constructor, which gives plain rows without the selection
	 * image step.
	 */
	private boolean fl_combo;
	/**
	 * Compared with each record's getId(); for example, 2 checks the record with id 2 even if it
	 * is the fifth row.
	 */
	private int combo_selected;

	public IdiomaPrimariaAdapter(Context context, List<IdiomaPrimaria> idiomaPrimariaList) {
		this.context  = context;
		this.idiomaPrimariaList = idiomaPrimariaList;
	}

	public IdiomaPrimariaAdapter(Context context,
			List<IdiomaPrimaria> idiomaPrimariaList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.idiomaPrimariaList = idiomaPrimariaList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return idiomaPrimariaList.size();
	}

	@Override
	public Object getItem(int position) {
		return idiomaPrimariaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The returned id is only the row index and is not related to combo_selected.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		IdiomaPrimaria idiomaPrimaria = idiomaPrimariaList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call builds a fresh row from adapter_idioma_primaria, so each row starts unchecked
		// before the combo step.
		View v = inflater.inflate(R.layout.adapter_idioma_primaria, null);

		TextView textidioma =(TextView) v.findViewById(R.id.textViewAdapterIdiomaPrimariaIdioma);
		// A null language name becomes the text "null" through the concatenation.
		textidioma.setText("" + idiomaPrimaria.getIdioma());

		if (fl_combo) {
			ImageView imageViewIdiomaPrimariaCombo =(ImageView) v.findViewById(R.id.imageViewAdapterIdiomaPrimariaCombo);
			imageViewIdiomaPrimariaCombo.setVisibility(View.VISIBLE);

			// Only the id match changes the drawable, and the other rows keep the layout's image.
			if (idiomaPrimaria.getId() == combo_selected) {
				imageViewIdiomaPrimariaCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
