/*
 * Feeds a list of FormacaoComplementar records to a list view, with one row per record showing its
 * start date, name and location. When fl_combo is set by the four-argument constructor, rows also
 * show a selection image, and the row whose record id equals combo_selected gets the checked radio
 * drawable. getCount and getItem work from the same list that getView reads, so positions stay in
 * step.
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
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;

import java.util.List;

/**
 * Classe Adaptar para FormacaoComplementar
 *
 */
public class FormacaoComplementarAdapter extends BaseAdapter {
	private Context context;
	private List<FormacaoComplementar> formacaoComplementarList;
	/**
	 * False unless passed as true, in which case getView leaves the selection image as the layout
	 * defines it.
	 */
	private boolean fl_combo;
	/**
	 * This is a record id, not a position. For example, if it is 12, only the record with getId()
	 * equal to 12 is shown checked.
	 */
	private int combo_selected;

	public FormacaoComplementarAdapter(Context context, List<FormacaoComplementar> formacaoComplementarList) {
		this.context  = context;
		this.formacaoComplementarList = formacaoComplementarList;
	}

	public FormacaoComplementarAdapter(Context context,
			List<FormacaoComplementar> formacaoComplementarList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.formacaoComplementarList = formacaoComplementarList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return formacaoComplementarList.size();
	}

	@Override
	public Object getItem(int position) {
		return formacaoComplementarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the item id, so reordering the list changes which id each record
		// reports.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		FormacaoComplementar formacaoComplementar = formacaoComplementarList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating anew for each position means no text or check mark from another row can appear
		// here.
		View v = inflater.inflate(R.layout.adapter_formacao_complementar, null);

		TextView textdata_inicio =(TextView) v.findViewById(R.id.textViewAdapterFormacaoComplementarDataInicio);
		// The empty-string prefix renders a null field as "null" instead of throwing.
		textdata_inicio.setText("" + formacaoComplementar.getData_inicio());

		TextView textnome =(TextView) v.findViewById(R.id.textViewAdapterFormacaoComplementarNome);
		textnome.setText("" + formacaoComplementar.getNome());

		TextView textlocal =(TextView) v.findViewById(R.id.textViewAdapterFormacaoComplementarLocal);
		textlocal.setText("" + formacaoComplementar.getLocal());

		if (fl_combo) {
			ImageView imageViewFormacaoComplementarCombo =(ImageView) v.findViewById(R.id.imageViewAdapterFormacaoComplementarCombo);
			imageViewFormacaoComplementarCombo.setVisibility(View.VISIBLE);

			// Non-matching rows keep the layout's image, so at most the records whose id equals
			// combo_selected show as checked.
			if (formacaoComplementar.getId() == combo_selected) {
				imageViewFormacaoComplementarCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
