/*
 * Holds the font file path that ModelOfCopy loads at construction.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

public class Session {

	public static String font_estilo = "assets/arialuni.ttf";
}
