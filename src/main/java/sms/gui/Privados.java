/*
 * Rewrites the privados.dat file in the given home's conf folder. It keeps each non-empty line but
 * replaces any line that contains a login or clave tag with a fresh element holding the escaped
 * value given to the constructor. getTexto loads the current text, crear writes the new one, and
 * escaparXml escapes the values.
 */
package sms.gui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class Privados{
	private String login;
	private String clave;
	private String sms_home;

	public Privados(String sms_home, String login, String clave) {
		this.login = login;
		this.clave = clave;
		this.sms_home = sms_home;
	}

	/**
	 * Returns the file's lines, each ending in "\n". If the file is missing it logs a message and
	 * returns an empty string; other read errors return what was read so far.
	 */
	private String getTexto() {
		BufferedReader entrada = null;
		String texto = new String();
		String linea = new String();
		try {
			FileReader fr = new FileReader(sms_home + "/conf" + "/privados.dat");
			entrada = new BufferedReader(fr);
			while ( (linea = entrada.readLine()) != null ) {
				texto += linea + "\n";
			} 
			entrada.close();
		} catch(FileNotFoundException fnfex) {
			System.out.println("Archivo no encontrado: " + fnfex);
		} catch(IOException ioex) {
		}
		return texto;
	}

	public void crear() throws IOException {
		BufferedWriter bw = null;
		PrintWriter salida = null;
		try{
			String texto = this.getTexto();
			// Splitting on "\n" drops empty lines, so blank lines are not written back; an empty
			// text produces an empty file.
			StringTokenizer st = new StringTokenizer(texto, "\n");
			bw = new BufferedWriter(new FileWriter(sms_home + "/conf" + "/privados.dat"));
			salida = new PrintWriter(bw);
			while(st.hasMoreTokens()){
				String token = st.nextToken();
				// The whole line is replaced, so other text on it is lost; for example "
				// <login>old</login>" becomes "<login>new</login>".
				if (token.indexOf("<login>")!= -1)
					token = "<login>"+ escaparXml(login) + "</login>";
				if (token.indexOf("<clave>")!= -1)
					token = "<clave>"+ escaparXml(clave) + "</clave>";
				salida.println(token);
			}
			salida.close();
		}catch(Exception e) {
			throw e;
		}
	}

	/**
	 * Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c; null
	 * is returned unchanged.
	 */
	private static String escaparXml(String valor) {
		if (valor == null)
			return valor;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < valor.length(); i++) {
			char ch = valor.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
