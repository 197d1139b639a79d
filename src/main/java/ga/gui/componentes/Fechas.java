/*
 * Builds the "Fechas" group of a guide form with a sailing date and an issue date. Each date field
 * has a calendar button that fills it from a date-picker dialog. The caller positions the group
 * with setUbicacion, creates it with getFechas and later calls setFechas to copy the non-empty
 * dates into the Documento. For ids 2, 4, 5 and 7 the fields stay editable and are prefilled from
 * the documentWrapper's "Fechas" container. For other ids the fields start read-only until their
 * calendar button is used.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.SWTCalendarDialog;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;

public class Fechas {
	private Composite parent;
	/**
	 * Kept as a field so getCalendario can open the date dialog over this group after getFechas
	 * returns.
	 */
	private Group comp;
	private int x,y;
	Campo fcZarpe;
	Campo fcEmision;
	private Campo fcAceptacion;
	private Documento documento;
	private int id;
	private documentWrapper docW;
	
	public Fechas(Composite parent, Documento documento, int id, documentWrapper docW){
		this.parent = parent;
		this.documento = documento;
		this.id= id;
		this.docW= docW;
	}
	
	public void setUbicacion(int x, int y){ 
		this.x= x; this.y = y;
	}
	
	public void getFechas(){
		comp = new Group(parent,SWT.NONE);
		comp.setBounds(new Rectangle(x,y,210, 75));
		comp.setText("Fechas");
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
		fcZarpe = new Campo(comp);
		fcZarpe.setUbicacion(10, 20);
		fcZarpe.setTamaño(50,110);
		fcZarpe.getCampo();
		// Outside the form ids 2, 4, 5 and 7 the date can't be typed in directly. The calendar
		// button below re-enables editing after it fills the field.
		if((id !=2)&&(id != 4)&&(id != 5)&&(id != 7))
			fcZarpe.getParametro().setEditable(false);
		fcZarpe.setEtiqueta("Zarpe");
		Button c1 = new Button(comp, SWT.NONE);
		c1.setSize(20, 20);
		c1.setLocation(173, 17);
		c1.setImage(Util.libera(c1, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
		c1.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// The dialog result is written first and only then is the field made editable.
				getCalendario(1);
				fcZarpe.getParametro().setEditable(true);
			}
		});
		fcEmision = new Campo(comp);
		fcEmision.setUbicacion(10, 45);
		fcEmision.setTamaño(50,110);
		fcEmision.getCampo();
		if((id !=2)&&(id != 4)&&(id != 5)&&(id != 7))
			fcEmision.getParametro().setEditable(false);
		fcEmision.setEtiqueta("Emisión");
		Button c2 = new Button(comp, SWT.NONE);
		c2.setSize(20, 20);
		c2.setLocation(173, 42);
		c2.setImage(Util.libera(c2, new Image(parent.getDisplay(), "src/img/calendar3.jpg")));
		c2.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				getCalendario(2);
				fcEmision.getParametro().setEditable(true);
			}
		});
		//Carga en caso de Formulario
		if((id ==2)||(id == 4)||(id == 5)||(id == 7))
			cargaDocumentWrapper();
	}
	
	/**
	 * Walks every item of the "Fechas" container and sends its "valor" to the field that matches
	 * its "nombre": "FZARPE" to the sailing date and "FEM" to the issue date. Any other nombre is
	 * ignored. An item without "nombre" throws a NullPointerException, which ends the loop and is
	 * caught and printed.
	 */
	private void cargaDocumentWrapper(){
		try {
			if(docW.existContainer("Fechas")){
				AttrContainer atc = docW.getContainer("Fechas");
				Enumeration enm = atc.getItems();
				while(enm.hasMoreElements()){
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop= ci.getAttributes();
					if(prop.get("nombre").equals("FZARPE"))
						fcZarpe.setParametro((String)prop.get("valor"));
					else if(prop.get("nombre").equals("FEM"))
						fcEmision.setParametro((String)prop.get("valor"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the calendar dialog, then formats the chosen date. Type 2 uses Util.getDate format 3
	 * and every other type uses format 1. The result goes to the sailing field for 1, the issue
	 * field for 2 and fcAceptacion otherwise.
	 */
	final void getCalendario(int tpFecha){
		SWTCalendarDialog cal = new SWTCalendarDialog(comp);
		cal.open();
		Calendar c = cal.getCalendar();
		String fc="";
		if(tpFecha == 2)
			fc = Util.getDate(3,c);
		else
			fc = Util.getDate(1,c);
		if(tpFecha == 1)
			fcZarpe.setParametro(fc);
		else if(tpFecha == 2)
			fcEmision.setParametro(fc);
		else 
			fcAceptacion.setParametro(fc);
	}
	
	/**
	 * Adds one FechaType per non-empty field: "FZARPE" is stored as typed, while "FEM" goes
	 * through transformaFecha and then validaFormFecha. Returns 1 once at least one date was
	 * stored in documento. If both fields are blank it shows "Debe ingresar Fechas" and returns 0.
	 * If the issue date conversion throws, the error box is shown and 0 is returned before
	 * documento is changed.
	 */
	public int setFechas(){
		ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		int cont=0;
		try {
			DocumentoType.FechasType fchsTp = objFactory.createDocumentoTypeFechasType();
			if(!fcZarpe.getText().equals("")){
				DocumentoType.FechasType.FechaType fchTp = objFactory.createDocumentoTypeFechasTypeFechaType();
				fchTp.setNombre("FZARPE");
				fchTp.setValor(fcZarpe.getText());
				fchsTp.getFecha().add(fchTp);
				cont++;
			}
			if(!fcEmision.getText().equals("")){
				DocumentoType.FechasType.FechaType fchTp = objFactory.createDocumentoTypeFechasTypeFechaType();
				fchTp.setNombre("FEM");
				String f = Util.transformaFecha(fcEmision.getText());
				fchTp.setValor(Util.validaFormFecha(f));
				fchsTp.getFecha().add(fchTp);
				cont++;
			}
			if(cont!=0){
				documento.setFechas(fchsTp);
				valid=1;
			}else{
				MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Fechas");
				msnBox.setMessage("Debe ingresar Fechas");
				msnBox.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Fechas");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}
}
