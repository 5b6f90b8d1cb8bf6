/*
 * Lets the person pick a photo for the CV and crops it to the 3:4 portrait frame (height:width
 * 4:3) the CV screens show. It asks for an image as soon as it starts, cuts the largest centred
 * 3:4 area out of the picked one, writes it as a JPEG to dir/name and a small 100x75 copy to
 * dir/thumb/name, and returns RESULT_OK with the extra "RESULT_NOME_IAMGEM" = {dir, name}. A
 * cancelled pick, a pick without data or an image that cannot be read or written returns
 * RESULT_CANCELED. It has no screen of its own.
 */
package integracao.cropimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrameWorkCropImageActivity extends SherlockActivity {

	public static final String RESULT_NOME_IAMGEM = "RESULT_NOME_IAMGEM";
	private static final int REQ_ESCOLHER_IMAGEM = 4107;
	/** The saved photo is at most this many pixels wide, and 4/3 of it high. */
	private static final int LARGURA_MAXIMA = 600;
	private static final int ALTURA_THUMB = 100;
	private static final int LARGURA_THUMB = 75;

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);

		// After a recreation (for example a rotation) the picker is already open.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQ_ESCOLHER_IMAGEM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQ_ESCOLHER_IMAGEM) {
			return;
		}
		String[] resultado = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			resultado = guardarImagem(data.getData());
			if (resultado == null) {
				Toast.makeText(context, "Não foi possível ler a imagem escolhida.", Toast.LENGTH_SHORT).show();
			}
		}
		if (resultado != null) {
			Intent intent = new Intent();
			intent.putExtra(RESULT_NOME_IAMGEM, resultado);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Crops and writes the photo and its thumbnail; returns {dir, name}, or null on failure.
	 */
	private String[] guardarImagem(Uri uri) {
		Bitmap original = lerImagem(uri);
		if (original == null) {
			return null;
		}
		Bitmap foto = recortar(original);
		Bitmap thumb = Util.getResizedBitmap(foto, ALTURA_THUMB, LARGURA_THUMB);

		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO + "/fotos";
		File pastaThumb = new File(dir, "thumb");
		pastaThumb.mkdirs();
		if (!pastaThumb.isDirectory()) {
			return null;
		}
		String nome = novoNome(dir);
		try {
			gravarJpeg(foto, new File(dir, nome));
			gravarJpeg(thumb, new File(pastaThumb, nome));
		} catch (IOException e) {
			new File(dir, nome).delete();
			new File(pastaThumb, nome).delete();
			return null;
		}
		return new String[] { dir, nome };
	}

	/**
	 * Decodes the image, reading big ones at a reduced size so they fit in memory.
	 */
	private Bitmap lerImagem(Uri uri) {
		try {
			BitmapFactory.Options limites = new BitmapFactory.Options();
			limites.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, limites);
			} finally {
				in.close();
			}
			int escala = 1;
			while (limites.outWidth / (escala * 2) >= LARGURA_MAXIMA && limites.outHeight / (escala * 2) >= LARGURA_MAXIMA) {
				escala *= 2;
			}
			BitmapFactory.Options opcoes = new BitmapFactory.Options();
			opcoes.inSampleSize = escala;
			in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, opcoes);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The largest centred area with height:width 4:3, scaled down to LARGURA_MAXIMA wide.
	 */
	private Bitmap recortar(Bitmap bitmap) {
		int largura = bitmap.getWidth();
		int altura = bitmap.getHeight();
		int corteLargura = largura;
		int corteAltura = largura * 4 / 3;
		if (corteAltura > altura) {
			corteAltura = altura;
			corteLargura = altura * 3 / 4;
		}
		corteLargura = Math.max(corteLargura, 1);
		corteAltura = Math.max(corteAltura, 1);
		Bitmap recorte = Bitmap.createBitmap(bitmap, (largura - corteLargura) / 2, (altura - corteAltura) / 2,
				corteLargura, corteAltura);
		if (corteLargura > LARGURA_MAXIMA) {
			recorte = Util.getResizedBitmap(recorte, LARGURA_MAXIMA * 4 / 3, LARGURA_MAXIMA);
		}
		return recorte;
	}

	private String novoNome(String dir) {
		String base = "foto_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		String nome = base + ".jpg";
		int i = 1;
		while (new File(dir, nome).exists() || new File(dir + "/thumb", nome).exists()) {
			nome = base + "_" + i + ".jpg";
			i++;
		}
		return nome;
	}

	private void gravarJpeg(Bitmap bitmap, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("JPEG não gravado: " + file);
			}
		} finally {
			out.close();
		}
	}
}
