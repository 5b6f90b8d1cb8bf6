/*
 * Feeds a list of Usuario records to a list view. Each row shows the user's name and objective,
 * falling back to the preencher_cv string when either is empty, and shows a photo loaded from the
 * stored file path when that file exists. Each call inflates a new adapter_usuario row from the
 * record at the given position.
 */
package com.melnozo.curriculum.vitae.europeu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;
import java.util.List;

/**
 * Classe Adaptar para Usuario
 *
 */
public class UsuarioAdapter extends BaseAdapter {
	private Context context;
	private List<Usuario> usuarioList;
	private boolean fl_combo;
	/**
	 * Assigned by the four-argument constructor but not read by getView in this class.
	 */
	private int combo_selected;

	public UsuarioAdapter(Context context, List<Usuario> usuarioList) {
		this.context  = context;
		this.usuarioList = usuarioList;
	}

	public UsuarioAdapter(Context context,
			List<Usuario> usuarioList, boolean fl_combo,
			int combo_selected) {
		super();
		this.context = context;
		this.usuarioList = usuarioList;
		this.fl_combo = fl_combo;
		this.combo_selected = combo_selected;
	}

	@Override
	public int getCount() {
		return usuarioList.size();
	}

	@Override
	public Object getItem(int position) {
		return usuarioList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, independent of any field of the Usuario record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		

		Usuario usuario = usuarioList.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.adapter_usuario, null);

		TextView textnome =(TextView) v.findViewById(R.id.textViewAdapterUsuarioNome);		
		// getNome must return non-null, since equals is called on it. Only the exact empty string
		// triggers the fallback, so a name of "  " is shown as is.
		if (!usuario.getNome().equals("")) {
			textnome.setText("" + usuario.getNome());
		} else {
			textnome.setText(context.getResources().getString(R.string.preencher_cv));
		}

		TextView textobejtivo =(TextView) v.findViewById(R.id.textViewAdapterUsuarioObejtivo);
		// The objective follows the same rule as the name: it must be non-null, and only "" shows
		// the preencher_cv prompt.
		if (!usuario.getObejtivo().equals("")) {
			textobejtivo.setText("" + usuario.getObejtivo());
		} else {
			textobejtivo.setText(context.getResources().getString(R.string.preencher_cv));
		}

		ImageView imageView = (ImageView) v.findViewById(R.id.imageViewAdapterUsuarioCombo);
		// The null test comes first so that equals is never called on a null path. With no path,
		// or a path to a missing file, the image view keeps the layout's image.
		if (usuario.getFoto() != null && !usuario.getFoto().equals("")) {
			File imgFile = new  File(usuario.getFoto());
			if(imgFile.exists()){
				Bitmap myBitmap = null;
				// original measurements
				myBitmap = BitmapFactory.decodeFile(usuario.getFoto());
				// The decoded bitmap is passed with 80 and 60 to Util.getResizedBitmap, and its
				// result is shown. BitmapFactory.decodeFile returns null when the file cannot be
				// decoded, so that null reaches the resize call.
				Bitmap b = Util.getResizedBitmap(myBitmap, 80, 60);
				imageView.setImageBitmap(b);
			}
		}

		return v;
	}
}
