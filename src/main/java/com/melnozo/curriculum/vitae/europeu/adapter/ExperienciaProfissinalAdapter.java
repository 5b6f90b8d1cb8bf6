/*
 * Feeds a list of ExperienciaProfissinal records to a list view. For each position, getView
 * inflates adapter_experiencia_profissinal and fills in the position held, the employer, the start
 * date and the end date. When fl_combo is set through the four-argument constructor, every row
 * also shows a selection image, and the record whose id equals combo_selected gets the checked
 * radio drawable. getCount, getItem and getView all read the same list, so positions line up
 * across them.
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
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;

import java.util.List;

/**
 * Classe Adaptar para ExperienciaProfissinal
 *
 */
public class ExperienciaProfissinalAdapter extends BaseAdapter {
	private Context context;
	private List<ExperienciaProfissinal> experienciaProfissinalList;
	/**
	 * Defaults to false, so the two-argument constructor gives plain rows with no selection image
	 * handling.
	 */
	private boolean fl_combo;
	/**
	 * Holds a record id, compared with getId() in getView; a value that matches no record leaves
	 * every row unchecked.
	 */
	private int combo_selected;

	public ExperienciaProfissinalAdapter(Context context, List<ExperienciaProfissinal> experienciaProfissinalList) {
		this.context  = context;
		this.experienciaProfissinalList = experienciaProfissinalList;
	}

	public ExperienciaProfissinalAdapter(Context context,
			List<ExperienciaProfissinal> experienciaProfissinalList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.experienciaProfissinalList = experienciaProfissinalList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return experienciaProfissinalList.size();
	}

	@Override
	public Object getItem(int position) {
		return experienciaProfissinalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row indexes here, so they say nothing about which record is selected.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		ExperienciaProfissinal experienciaProfissinal = experienciaProfissinalList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is built on every call, so each row's text and image come only from this
		// position's record.
		View v = inflater.inflate(R.layout.adapter_experiencia_profissinal, null);

		TextView textcargo_ocupado =(TextView) v.findViewById(R.id.textViewAdapterExperienciaProfissinalCargoOcupado);
		// Each field is concatenated with "" so a null value shows as "null" instead of throwing.
		textcargo_ocupado.setText("" + experienciaProfissinal.getCargo_ocupado());

		TextView textempregador =(TextView) v.findViewById(R.id.textViewAdapterExperienciaProfissinalEmpregador);
		textempregador.setText("" + experienciaProfissinal.getEmpregador());

		TextView textdata_inicio =(TextView) v.findViewById(R.id.textViewAdapterExperienciaProfissinalDataInicio);
		textdata_inicio.setText("" + experienciaProfissinal.getData_inicio());

		TextView textdata_fim =(TextView) v.findViewById(R.id.textViewAdapterExperienciaProfissinalDataFim);
		textdata_fim.setText("" + experienciaProfissinal.getData_fim());

		// The image is made visible on every row first, so all rows show a selection slot and not
		// just the chosen one.
		if (fl_combo) {
			ImageView imageViewExperienciaProfissinalCombo =(ImageView) v.findViewById(R.id.imageViewAdapterExperienciaProfissinalCombo);
			imageViewExperienciaProfissinalCombo.setVisibility(View.VISIBLE);

			// Comparison is by record id, not position. With combo_selected 3, only the record
			// whose getId() returns 3 shows the checked radio.
			if (experienciaProfissinal.getId() == combo_selected) {
				imageViewExperienciaProfissinalCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
