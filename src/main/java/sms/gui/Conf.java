package sms.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Lee los parámetros de privados.dat o datos-servidor.dat
 *
 */
public class Conf {

	/**
	 * Each field stays null if the file is not found or its tag is absent.
	 */
	private String PATH, login, ip, port, url;

	public Conf() {

	}

	public Conf(int dat) {
		this.setParametros(dat);
	}

	/**
	 * Always the current working directory, recomputed on every call. Conf files are resolved from
	 * here, not from the home field.
	 */
	public String getPATH() {
		try {
			this.PATH = new File(".").getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PATH;
	}

	private void setParametros(int dat) {

		BufferedReader entrada = null;
		String texto = new String();
		String s = new String();
		String file = new String();

		try {
			if (dat == 1)
				file = "privados.dat";
			else
				file = "datos-servidor.dat";

			FileReader fr = new FileReader(getPATH() + "/conf/" + file);
			entrada = new BufferedReader(fr);

			while ((s = entrada.readLine()) != null) {
				// Lines are joined with "\n" so each token is one line, even one holding ";" (an
				// escaped login). The opening and closing tags must share a line, and blank lines
				// are dropped.
				texto += s + "\n";
			}

			entrada.close();

			StringTokenizer st = new StringTokenizer(texto, "\n");

			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// Privados writes the login escaped for XML; it is read back unescaped.
				if (token.indexOf("<login>") != -1)
					this.login = token.substring(token.indexOf("<login>") + 7,
							token.indexOf("</login>")).replace("&lt;", "<").replace("&gt;", ">")
							.replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
				if (token.indexOf("<proxy-host>") != -1)
					this.ip = token.substring(token.indexOf("<proxy-host>") + 12,
							token.indexOf("</proxy-host>"));
				if (token.indexOf("<proxy-port>") != -1)
					this.port = token
							.substring(token.indexOf("<proxy-port>") + 12, token
									.indexOf("</proxy-port>"));
				if (token.indexOf("<url>") != -1)
					this.url = token.substring(token.indexOf("<url>") + 5, token
							.indexOf("</url>"));
			}

		} catch (FileNotFoundException fnfex) {
			System.out.println("Archivo no encontrado: " + fnfex);
		} catch (IOException e) {
		}
	}

	public String getLogin() {
		return login;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public String getUrl() {
		return url;
	}
}
