/*
 * Lists the PDF files the generator wrote in the CV folder under external storage, newest first.
 * A tap opens the file in a PDF viewer through Util.openPdf; with no file, a message says so.
 * The list is read again each time the screen comes back to the front.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ListarCurriculumGeradosAcitivity extends SherlockActivity {

	Context context = this;
	ListView listView;
	TextView textViewVazio;
	List<String> nomesArquivos = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.menu_historicos_cv));

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		FrameLayout layout = new FrameLayout(context);

		listView = new ListView(context);
		layout.addView(listView);

		textViewVazio = new TextView(context);
		textViewVazio.setPadding(padding, padding, padding, padding);
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha) + " "
				+ getResources().getString(R.string.menu_historicos_cv));
		layout.addView(textViewVazio);
		// The message shows by itself whenever the adapter is empty.
		listView.setEmptyView(textViewVazio);

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, nomesArquivos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Util.openPdf(context, nomesArquivos.get(position));
			}
		});

		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateList();
	}

	/**
	 * Reads the names of the PDF files in the CV folder; a missing folder gives an empty list.
	 */
	public void updateList() {
		nomesArquivos.clear();
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Util.getDiretorio());
		File[] arquivos = dir.listFiles();
		if (arquivos != null) {
			Arrays.sort(arquivos, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					long diferenca = b.lastModified() - a.lastModified();
					return diferenca > 0 ? 1 : (diferenca < 0 ? -1 : a.getName().compareTo(b.getName()));
				}
			});
			for (File arquivo : arquivos) {
				if (arquivo.isFile() && arquivo.getName().toLowerCase(Locale.US).endsWith(".pdf")) {
					nomesArquivos.add(arquivo.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
