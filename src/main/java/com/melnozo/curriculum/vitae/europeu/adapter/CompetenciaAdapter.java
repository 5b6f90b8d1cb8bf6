/*
 * Feeds a list of Competencia records to a list view, one row per record. getCount and getItem
 * read the list given to the constructor, and getView inflates adapter_competencia for a position,
 * writes the record's name and marks the row as filled in or still to fill, based on whether the
 * record has a description.
 */
package com.melnozo.curriculum.vitae.europeu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;

import java.util.List;

/**
 * Classe Adaptar para Competencia
 *
 */
public class CompetenciaAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as the same list object the caller passed, not a copy, so getCount and getView read its
	 * contents as they are at each call.
	 */
	private List<Competencia> competenciaList;
	private boolean fl_combo;
	private int combo_selected;

	public CompetenciaAdapter(Context context, List<Competencia> competenciaList) {
		this.context  = context;
		this.competenciaList = competenciaList;
	}

	public CompetenciaAdapter(Context context,
			List<Competencia> competenciaList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.competenciaList = competenciaList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return competenciaList.size();
	}

	@Override
	public Object getItem(int position) {
		return competenciaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the item id, so a record's id moves whenever items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		Competencia competencia = competenciaList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call with no parent, so every row starts from the
		// layout's defaults before its fields are set.
		View v = inflater.inflate(R.layout.adapter_competencia, null);

		TextView textnome =(TextView) v.findViewById(R.id.textViewAdapterCompetenciaNome);
		// Prefixing with an empty string turns a null name into the text "null" instead of
		// throwing.
		textnome.setText("" + competencia.getNome());

		LinearLayout layoutStatus = (LinearLayout) v.findViewById(R.id.layAdapterInicio);
		TextView textSubtitulo = (TextView) v.findViewById(R.id.textMenuListSubTitulo);

		// Only non-blank text counts as a description: "  " trims to "" and takes the gray branch.
		// getDescricao must not return null here, because trim is called on its result.
		if (!competencia.getDescricao().trim().equals("")) {
			textSubtitulo.setText(context.getResources().getString(R.string.status_modificar));
			textSubtitulo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_modificar, 0, 0, 0);
			layoutStatus.setBackgroundColor(Color.GREEN);
		}else{
			textSubtitulo.setText(context.getResources().getString(R.string.status_preencher));
			textSubtitulo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_preencher, 0, 0, 0);
			layoutStatus.setBackgroundColor(Color.GRAY);
		}

		return v;
	}
}
