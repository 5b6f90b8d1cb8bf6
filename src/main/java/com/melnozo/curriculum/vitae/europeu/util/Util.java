package com.melnozo.curriculum.vitae.europeu.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melnozo.curriculum.vitae.europeu.config.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the editors and the PDF generators: the output folder, opening a PDF, and the
 * two date forms, the stored one (year-month-day, sortable as text) and the one a person reads
 * (day/month/year).
 */
public class Util {

	/**
	 * The folder, under external storage, where the templates write their PDFs.
	 */
	public static String getDiretorio() {
		return Config.DIR_CURRICULO;
	}

	public static void openPdf(Context context) {
		openPdf(context, Config.NAME_CV_PREVIEW);
	}

	/**
	 * Opens a PDF of the CV folder in a viewer; with none installed, a chooser is offered instead.
	 */
	public static void openPdf(Context context, String nome) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getDiretorio(), nome);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setDataAndType(Uri.fromFile(file), "application/pdf");
			Intent chooser = Intent.createChooser(i, "");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
	}

	/**
	 * The stored form of a date, the Calendar's fields as they are (its month counts from 0), so
	 * that split("-") read back into Calendar.set(ano, mes, dia) gives the same date.
	 */
	public static String getFormatDataBanco(Calendar calendar) {
		return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The stored form as the date a person reads; an empty value stays empty.
	 */
	public static String setFormatDataCalendar(String dataBanco) {
		if (dataBanco == null || dataBanco.trim().equals("")) {
			return "";
		}
		String[] partes = dataBanco.trim().split("-");
		return getFormatDataCalendar(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]),
				Integer.parseInt(partes[2]));
	}

	/**
	 * The date a person reads, from a DatePicker's values (its month counts from 0).
	 */
	public static String getFormatDataCalendar(int ano, int mes, int dia) {
		return String.format(Locale.US, "%02d/%02d/%04d", dia, mes + 1, ano);
	}

	public static String getDataAtual() {
		Calendar hoje = Calendar.getInstance();
		return getFormatDataCalendar(hoje.get(Calendar.YEAR), hoje.get(Calendar.MONTH),
				hoje.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * A bare file name for a new CV: the first name, then the current date and time.
	 */
	public static String getLocalNomeAtualArquivo(String nome) {
		String primeiro = nome == null ? "" : nome.trim().split("\\s+")[0].replaceAll("[^\\p{L}\\p{N}]", "");
		String agora = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		return (primeiro.equals("") ? "curriculum" : primeiro) + "_" + agora + ".pdf";
	}

	public static String toListString(List<String> itens, String separador) {
		StringBuilder texto = new StringBuilder();
		for (String item : itens) {
			if (texto.length() > 0) {
				texto.append(separador);
			}
			texto.append(item);
		}
		return texto.toString();
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap, int novaAltura, int novaLargura) {
		return Bitmap.createScaledBitmap(bitmap, novaLargura, novaAltura, true);
	}

	/**
	 * Shows a toast from any thread. The templates build their PDF in an AsyncTask, where a toast
	 * cannot be made, so it is posted to the main thread.
	 */
	public static void toast(final Context context, final String texto, final int duracao) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, texto, duracao).show();
			}
		});
	}
}
