/*
 * Feeds a list of InformacaoAdicional records to a list view. Each row shows the record's
 * category, or its description when the category is blank. When fl_combo is set by the
 * four-argument constructor, every row also shows a selection image, and the record whose id
 * equals combo_selected gets the checked radio drawable.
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
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;

import java.util.List;

/**
 * Classe Adaptar para InformacaoAdicional
 *
 */
public class InformacaoAdicionalAdapter extends BaseAdapter {
	private Context context;
	private List<InformacaoAdicional> informacaoAdicionalList;
	/**
	 * Stays false with the two-argument constructor, which skips the selection image step in
	 * getView.
	 */
	private boolean fl_combo;
	/**
	 * Holds a record id to match against getId(); for example, 9 checks only the record whose id
	 * is 9.
	 */
	private int combo_selected;

	public InformacaoAdicionalAdapter(Context context, List<InformacaoAdicional> informacaoAdicionalList) {
		this.context  = context;
		this.informacaoAdicionalList = informacaoAdicionalList;
	}

	public InformacaoAdicionalAdapter(Context context,
			List<InformacaoAdicional> informacaoAdicionalList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.informacaoAdicionalList = informacaoAdicionalList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return informacaoAdicionalList.size();
	}

	@Override
	public Object getItem(int position) {
		return informacaoAdicionalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the row index, so it differs from the record id used for the selection check.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.adapter_informacao_adicional, null);

		TextView textcategoria =(TextView) v.findViewById(R.id.textViewAdapterInformacaoAdicionalCategoria);
		// A category made only of spaces counts as empty: "  " trims to "", so the description is
		// shown instead. getCategoria must not return null here, because trim is called on its
		// result.
		if (!informacaoAdicional.getCategoria().trim().equals("")) {
			textcategoria.setText("" + informacaoAdicional.getCategoria());
		} else {
			// Concatenating with "" shows a null description as "null".
			textcategoria.setText("" + informacaoAdicional.getDescricao());
		}

		if (fl_combo) {
			ImageView imageViewInformacaoAdicionalCombo =(ImageView) v.findViewById(R.id.imageViewAdapterInformacaoAdicionalCombo);
			imageViewInformacaoAdicionalCombo.setVisibility(View.VISIBLE);

			// Only the id match gets the checked drawable, and because each row is newly inflated,
			// other rows show the layout's image.
			if (informacaoAdicional.getId() == combo_selected) {
				imageViewInformacaoAdicionalCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
