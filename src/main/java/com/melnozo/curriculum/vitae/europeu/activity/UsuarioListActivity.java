/*
 * Start screen of the edition that keeps several CVs: lists the stored CVs through UsuarioAdapter
 * and opens the home screen, MainNovoActivity, with the tapped one as the "usuario" extra. The list
 * is read again each time the screen comes back to the front.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.adapter.UsuarioAdapter;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class UsuarioListActivity extends SherlockActivity {

	Context context = this;
	ListView listView;
	TextView textViewVazio;
	UsuarioDAO usuarioDAO;
	List<Usuario> usuarios = new ArrayList<Usuario>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));

		usuarioDAO = UsuarioDAO.getInstance(context);

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		FrameLayout layout = new FrameLayout(context);

		listView = new ListView(context);
		layout.addView(listView);

		textViewVazio = new TextView(context);
		textViewVazio.setPadding(padding, padding, padding, padding);
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha) + " "
				+ getResources().getString(R.string.usuario_label_label_curriculo));
		layout.addView(textViewVazio);
		listView.setEmptyView(textViewVazio);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, MainNovoActivity.class);
				intent.putExtra("usuario", usuarios.get(position));
				startActivity(intent);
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
	 * Rebuilds the adapter from the stored CVs; UsuarioDAO.list() leaves out the row with id 1.
	 */
	public void updateList() {
		usuarios = usuarioDAO.list();
		listView.setAdapter(new UsuarioAdapter(context, usuarios));
	}
}
