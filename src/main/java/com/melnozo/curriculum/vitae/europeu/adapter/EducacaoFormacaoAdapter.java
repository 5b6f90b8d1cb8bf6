/*
 * Feeds a list of EducacaoFormacao records to a list view, one row per record showing start date,
 * end date and profession. When the four-argument constructor sets fl_combo, each row also shows a
 * selection image, and the row whose record id equals combo_selected gets the checked radio
 * drawable. This lets the list work as a single-choice picker.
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
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;

import java.util.List;

/**
 * Classe Adaptar para EducacaoFormacao
 *
 */
public class EducacaoFormacaoAdapter extends BaseAdapter {
	private Context context;
	private List<EducacaoFormacao> educacaoFormacaoList;
	/**
	 * Stays false when the two-argument constructor is used, and then getView does not touch the
	 * selection image.
	 */
	private boolean fl_combo;
	/**
	 * Matched against record ids, not list positions. For example, 7 marks the record whose
	 * getId() is 7, wherever it sits in the list.
	 */
	private int combo_selected;

	public EducacaoFormacaoAdapter(Context context, List<EducacaoFormacao> educacaoFormacaoList) {
		this.context  = context;
		this.educacaoFormacaoList = educacaoFormacaoList;
	}

	public EducacaoFormacaoAdapter(Context context,
			List<EducacaoFormacao> educacaoFormacaoList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.educacaoFormacaoList = educacaoFormacaoList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return educacaoFormacaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return educacaoFormacaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is returned as the id, unlike the record id that combo_selected is
		// compared with.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		EducacaoFormacao educacaoFormacao = educacaoFormacaoList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.adapter_educacao_formacao, null);

		TextView textdata_inicio =(TextView) v.findViewById(R.id.textViewAdapterEducacaoFormacaoDataInicio);
		// String concatenation shows a null date as "null" rather than failing.
		textdata_inicio.setText("" + educacaoFormacao.getData_inicio());

		TextView textdata_fim =(TextView) v.findViewById(R.id.textViewAdapterEducacaoFormacaoDataFim);
		textdata_fim.setText("" + educacaoFormacao.getData_fim());

		TextView textprofissao =(TextView) v.findViewById(R.id.textViewAdapterEducacaoFormacaoProfissao);
		textprofissao.setText("" + educacaoFormacao.getProfissao());

		if (fl_combo) {
			ImageView imageViewEducacaoFormacaoCombo =(ImageView) v.findViewById(R.id.imageViewAdapterEducacaoFormacaoCombo);
			imageViewEducacaoFormacaoCombo.setVisibility(View.VISIBLE);

			// Only the matching record gets the checked drawable. Every other row keeps the image
			// its layout defines, and because each row is newly inflated, no check mark carries
			// over from another position.
			if (educacaoFormacao.getId() == combo_selected) {
				imageViewEducacaoFormacaoCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
			}
		}

		return v;
	}
}
