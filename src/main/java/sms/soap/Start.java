package sms.soap;

import java.util.Vector;

/**
 * Cliente del servicio de documentos: lee la configuración de sms_home y hace las consultas y
 * envíos con el usuario y la clave de privados.dat.
 */
public class Start {
	public static String sms_home;
	private static Config config;
	private static ServidorSOAP servidor;

	/**
	 * args: {"-p", home, ...} para usar el proxy de datos-servidor.dat, si no {home, ...}.
	 */
	public static void main(String[] args) {
		try {
			boolean useProxy = "-p".equals(args[0]);
			sms_home = useProxy ? args[1] : args[0];
			config = new Config(sms_home);
			servidor = new ServidorSOAP(config.getServer(), useProxy);
			if (useProxy) {
				servidor.setProxyHost(config.getHostProxy());
				servidor.setProxyPort(config.getPortProxy());
				servidor.setProxyUserName(config.getUsuarioProxy());
				servidor.setProxyPassword(config.getPasswordProxy());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int isUserValido() {
		return servidor.isUserValido(config.getUsuario(), config.getPassword());
	}

	public Vector getDocsTramitados(String fcDesde, String fcHasta, String tpDoc, String version) {
		return servidor.getDocsTramitados(config.getUsuario(), config.getPassword(), fcDesde, fcHasta, tpDoc, version);
	}

	public boolean isDocProcesado(String nroRef) {
		return servidor.isDocProcesado(config.getUsuario(), config.getPassword(), nroRef);
	}

	public Vector getDocTramitado(String nroRef, String tpDoc, String version, String tpAccion) {
		return servidor.getDocTramitado(config.getUsuario(), config.getPassword(), nroRef, tpDoc, version, tpAccion);
	}

	public String getDocsAprobados(String idServ) {
		return servidor.getDocsAprobados(config.getUsuario(), config.getPassword(), idServ);
	}

	public Vector getDetLogDocsRechazados(String nroRef, String tpDoc) {
		return servidor.getDetLogDocsRechazados(config.getUsuario(), config.getPassword(), nroRef, tpDoc);
	}

	public Vector getLocaciones(String idPais) {
		return servidor.getLocaciones(config.getUsuario(), config.getPassword(), idPais);
	}

	/**
	 * Envía cada documento de la carpeta mensajes; retorna cuántos fueron enviados.
	 */
	public int procesaEntrada() {
		int enviados = 0;
		Documento[] documentos = new CarpetaDoc("mensajes", sms_home + "/mensajes").getDocumentos();
		for (int i = 0; i < documentos.length; i++) {
			if (documentos[i] == null)
				continue;
			try {
				servidor.enviaDocumento(documentos[i], config.getUsuario(), config.getPassword());
				enviados++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return enviados;
	}
}
