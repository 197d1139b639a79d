package sms.soap;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;

/**
 * Un tipo de documento de tipos-documentos en datos-servidor.dat.
 */
public class TipoDocumento {
	private ContainerItem item;

	public TipoDocumento(Config config, ContainerItem item) {
		this.item = item;
	}

	public String getCodigo() {
		return item.getAttribute("codigo");
	}
}
