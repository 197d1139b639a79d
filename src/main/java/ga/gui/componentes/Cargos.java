/*
 * Builds the "Cargos" group of a guide form, with a freight amount field and currency and
 * payment-condition lists filled from properties files. It also writes those values back into the
 * Documento as a single freight charge. The caller sets the position with setUbicacion, then calls
 * getCargos to create the widgets and calls setCargos later on submit. For ids 2, 4, 5 and 7 the
 * fields are prefilled from the documentWrapper's "Cargos" container.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Lista;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;

public class Cargos {

	private Composite parent;
	private int x,y;
	private Campo valorFlete;
	private Lista moneda;
	private Lista condPago;
	private Documento documento;
	private int id;
	private documentWrapper docW;

	public Cargos(Composite parent, Documento documento,int id, documentWrapper docW){
		this.parent = parent;
		this.documento = documento;
		this.id= id;
		this.docW= docW;
	}

	public void setUbicacion(int x, int y){
		this.x= x; this.y = y;
	}

	/**
	 * Creates every widget with the x, y set beforehand, so setUbicacion must come first.
	 * setCargos reads the widgets created here, so it needs this method to have run.
	 */
	public void getCargos(){
		Group comp = new Group(parent,SWT.NONE);
		comp.setBounds(new Rectangle(x,y,270, 75));
		comp.setText("Cargos");
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
		valorFlete = new Campo(comp);
		valorFlete.setUbicacion(10, 20);
		valorFlete.setTamaño(70,80);
		valorFlete.getCampo();
		valorFlete.setEtiqueta("Valor Flete");
		moneda = new Lista(comp);
		moneda.setUbicacion(160, 50);
		moneda.setTamaño(50,50);
		moneda.setValores(Util.getListado("moneda.properties"));
		moneda.getLista();
		moneda.setEtiqueta("Moneda");
		condPago = new Lista(comp);
		condPago.setUbicacion(10, 50);
		condPago.setTamaño(70,50);
		condPago.setValores(Util.getListado("cond-pago.properties"));
		condPago.getLista();
		condPago.setEtiqueta("Cond. Pago");
		//Carga en caso de Formulario
		if((id ==2)||(id == 4)||(id == 5)||(id == 7))
			cargaDocumentWrapper();
	}
	
	/**
	 * Only the first item of the "Cargos" container is read: its "monto", "moneda" and "cond-pago"
	 * attributes fill the three fields, and the list values are mapped back to a selection through
	 * the same properties files. An empty container makes nextElement throw; that exception, like
	 * any other, is caught and printed, which leaves the fields partly or wholly unfilled.
	 */
	private void cargaDocumentWrapper(){
		try {
			if(docW.existContainer("Cargos")){
				AttrContainer atc = docW.getContainer("Cargos");
				Enumeration enm = atc.getItems();
				ContainerItem ci = (ContainerItem)enm.nextElement();
				Properties prop= ci.getAttributes();
				valorFlete.setParametro((String)prop.get("monto"));
				moneda.setSeleccion(Util.getSelected((String)prop.get("moneda"),"moneda.properties"));
				condPago.setSeleccion(Util.getSelected((String)prop.get("cond-pago"),"cond-pago.properties"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 after storing a CargosType with one cargo in documento when both currency and
	 * payment condition are chosen. If either is empty, nothing is stored, an error box is shown
	 * and 0 is returned. Example: currency chosen, payment condition blank, so cont stays 0 and
	 * the "Debe ingresar Cargos" box opens. An exception is printed and also yields 0.
	 */
	public int setCargos(){
		ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		int cont=0;
		try {
			DocumentoType.CargosType cargsTp = objFactory.createDocumentoTypeCargosType();
			DocumentoType.CargosType.CargoType cargTp = objFactory.createDocumentoTypeCargosTypeCargoType();
			
			if((!moneda.getText().equals(""))&&
					(!condPago.getText().equals(""))){
				// A blank freight value does not block saving; the cargo is still written with an
				// empty monto.
				if(!valorFlete.getText().equals(""))
					cargTp.setMonto(valorFlete.getText());
				else
					cargTp.setMonto("");
				cargTp.setMoneda(moneda.getText());
				cargTp.setCondPago(condPago.getText());
				// The charge type is fixed to "FLET", since this form only captures the freight
				// charge.
				cargTp.setTipoCargo("FLET");
				cargsTp.getCargo().add(cargTp);
				cont++;
			}	
			if(cont!=0){
				documento.setCargos(cargsTp);
				valid=1;
			}else{
				MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Cargos");
				msnBox.setMessage("Debe ingresar Cargos");
				msnBox.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valid;
	}
}
