package sms.soap;

import java.io.File;
import java.nio.file.Files;

/**
 * Test fixture: starts the customs document service stand-in (stubs/aduana) once per JVM on a free
 * port with a fresh data folder, and points the scratch home's conf and Start at it.
 */
public class ServicioPrueba {
	public static final String USUARIO = "prueba", CLAVE = "prueba";
	private static String url;

	public static synchronized String iniciar() throws Exception {
		if (url == null) {
			File datos = Files.createTempDirectory("aduana").toFile();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				for (File f : datos.listFiles())
					f.delete();
				datos.delete();
			}));
			int puerto = aduana.ServicioDocumentos.iniciar(0, datos).getAddress().getPort();
			url = "http://localhost:" + puerto + "/soap/servlet/rpcrouter";
		}
		String home = new File(".").getCanonicalPath();
		new sms.gui.DatosServidor(home, url, "", "").crear();
		new sms.gui.Privados(home, USUARIO, CLAVE).crear();
		Start.main(new String[] {home, null, null});
		return url;
	}
}
