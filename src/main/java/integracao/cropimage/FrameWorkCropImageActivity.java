/*
 * Lets the person pick a photo for the CV and crops it to the 3:4 portrait frame (height:width
 * 4:3) the CV screens show. It asks for an image as soon as it starts, cuts the largest centred
 * 3:4 area out of the picked one, writes it as a JPEG to dir/name and a small 100x75 copy to
 * dir/thumb/name, and returns RESULT_OK with the extra "RESULT_NOME_IAMGEM" = {dir, name}. A
 * cancelled pick, or an image that cannot be read or written, returns RESULT_CANCELED. It has no
 * screen of its own.
 */
package integracao.cropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FrameWorkCropImageActivity extends SherlockActivity {

	private static final int REQ_ESCOLHER_IMAGEM = 4107;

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
		setResult(RESULT_CANCELED);
		if (requestCode == REQ_ESCOLHER_IMAGEM && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				Intent intent = new Intent();
				intent.putExtra("RESULT_NOME_IAMGEM", guardarImagem(data.getData()));
				setResult(RESULT_OK, intent);
			} catch (Exception e) {
				// An image that cannot be read or written leaves the result cancelled.
			}
		}
		finish();
	}

	/**
	 * Crops the picked image and writes the photo and its thumbnail; returns {dir, name}.
	 */
	private String[] guardarImagem(Uri uri) throws Exception {
		InputStream in = getContentResolver().openInputStream(uri);
		Bitmap original = BitmapFactory.decodeStream(in);
		in.close();

		int largura = original.getWidth();
		int altura = Math.min(original.getHeight(), largura * 4 / 3);
		largura = altura * 3 / 4;
		Bitmap foto = Bitmap.createBitmap(original, (original.getWidth() - largura) / 2,
				(original.getHeight() - altura) / 2, largura, altura);

		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO + "/fotos";
		String nome = "foto_" + System.currentTimeMillis() + ".jpg";
		new File(dir, "thumb").mkdirs();
		gravarJpeg(foto, new File(dir, nome));
		gravarJpeg(Util.getResizedBitmap(foto, 100, 75), new File(dir + "/thumb", nome));
		return new String[] { dir, nome };
	}

	private void gravarJpeg(Bitmap bitmap, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
