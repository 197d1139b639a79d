/*
 * Parses an XML file with documentWrapper and accepts it only if its doc type and version are both
 * non-empty. It exposes the reference number, type code and version read from that XML. The Config
 * built from Start.sms_home resolves the TipoDocumento and the server name, so Start.sms_home must
 * be set before any Documento is created.
 */
package sms.soap;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

/**
 * Un documento XML (Documento con tipo y version) guardado en un archivo de una carpeta.
 */
public class Documento {
	private documentWrapper docXML;
	private File archivoOrigen;
	private Carpeta carpeta;
	private Config config;

	public Documento(File archivo, Carpeta carpeta) throws Exception {
		docXML = new documentWrapper(archivo);
		// This check runs before any field is assigned, so a rejected file yields an exception and
		// no object.
		if (docXML.getDocType().equals("") || docXML.getVersion().equals(""))
			throw new Exception("\tEl archivo " + archivo.getName() + " no es un Documento");
		archivoOrigen = archivo;
		this.carpeta = carpeta;
		config = new Config(Start.sms_home);
	}

	public documentWrapper getDocXML() {
		return docXML;
	}

	public String getNumeroReferencia() {
		return docXML.getAttribute("numero-referencia");
	}

	public TipoDocumento getTipoDocumento() {
		// The lookup key is the code and version pair, for example PELDATRA and 2.0 for the test
		// manifest.
		return config.getTipoDocumento(getCodigoTipoDocumento(), getVersionTipoDocumento());
	}

	public String getCodigoTipoDocumento() {
		return docXML.getDocType();
	}

	public String getVersionTipoDocumento() {
		return docXML.getVersion();
	}

	public String getCodigoServidor() {
		return config.getNombreServidor();
	}

	public String getNombreArchivo() {
		return archivoOrigen.getName();
	}

	public File getArchivoOrigen() {
		return archivoOrigen;
	}

	public void setArchivoOrigen(File archivoOrigen) {
		this.archivoOrigen = archivoOrigen;
	}

	public void setCarpeta(Carpeta carpeta) {
		this.carpeta = carpeta;
	}
}
