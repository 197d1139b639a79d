/*
 * Builds a "Fechas" tab with date fields for arrival, issue and departure, plus an effective
 * arrival/departure field when id is 4 or 5. Each field has a button that opens a calendar dialog
 * and writes the picked date into that field. For id 2, 4, 5 or 7 the fields stay editable and are
 * prefilled from the document wrapper's "Fechas" container; for other ids they start read-only.
 * setFechas later checks the field texts against the manifest type and, when they pass, stores
 * them as named entries in the Documento. getFechas must run before setFechas, since it creates
 * the fields that setFechas and the calendar handlers read.
 */
package peldatra.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.SWTCalendarDialog;
import aereo.util.Util;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import peldatra.schema.Documento;
import peldatra.schema.DocumentoType;
import peldatra.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class Fechas {
	private Composite parent;
	private Composite comp;
	private int x;
	private int y;
	/**
	 * Created by getFechas; fcEfectiva exists only when id is 4 or 5.
	 */
	Campo fcZarpe,fcEmision,fcArribo,fcEfectiva;
	private Documento documento;
	/**
	 * id decides editability and prefill (2, 4, 5, 7) and whether the effective-date field is
	 * built (4, 5).
	 */
	private int id;
	private documentWrapper docW;
	
	public Fechas(Composite parent, Documento documento, int id,documentWrapper docW) {
		this.parent = parent;
		this.documento = documento;
		this.id=id;
		this.docW=docW;
	}
	
	/**
	 * Top-left corner of the tab folder inside parent; getFechas reads x and y, so call this
	 * first.
	 */
	public void setUbicacion(int x,int y){
		this.x=x;
		this.y=y;
	}
	
	public void getFechas() {
		TabFolder tbf = new TabFolder(parent, SWT.NONE);
		tbf.setBounds(new Rectangle(x, y, 710, 80));
		tbf.setFont(Util.libera(tbf, new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD)));
		
		comp = new Composite(tbf, SWT.NONE);
		TabItem item = new TabItem(tbf, SWT.NONE);
		item.setText("Fechas");
		item.setControl(comp);
		
		fcArribo =new Campo(comp);
		fcArribo.setUbicacion(50,7);
		fcArribo.setTamaño(40,110);
		fcArribo.getCampo();
		// Ids other than 2, 4, 5 and 7 get a read-only field; the button below makes it editable
		// again once a date has been picked.
		if(!(id==2 || id==4 || id==5 || id ==7))
		fcArribo.getParametro().setEditable(false);
		
		fcArribo.setEtiqueta("Arribo");
		
		Button cal= new Button(comp,SWT.NONE);
		cal.setSize(20,20);
		cal.setLocation(203,4);
		cal.setImage(Util.libera(cal, new Image(parent.getDisplay(),"src/img/calendar3.jpg")));
		cal.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent e) {
				// Code 1 sends the picked date to fcArribo; getCalendario maps each code to its
				// field.
				getCalendario(1);
				fcArribo.getParametro().setEditable(true);
			}
		});
		
		fcEmision =new Campo(comp);
		fcEmision.setUbicacion(50,35);
		fcEmision.setTamaño(40,110);
		fcEmision.getCampo();
		if(!(id==2 || id==4 || id==5 || id==7))
		fcEmision.getParametro().setEditable(false);
		
		fcEmision.setEtiqueta("Emisión");
		
		cal= new Button(comp,SWT.NONE);
		cal.setSize(20,20);
		cal.setLocation(203,32);
		cal.setImage(Util.libera(cal, new Image(parent.getDisplay(),"src/img/calendar3.jpg")));
		cal.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent e) {
				getCalendario(3);
				fcEmision.getParametro().setEditable(true);
			}
		});
		
		fcZarpe =new Campo(comp);
		fcZarpe.setUbicacion(243,20);
		fcZarpe.setTamaño(40,110);
		fcZarpe.getCampo();
		if(!(id==2 || id==4 || id==5 || id==7))
		fcZarpe.getParametro().setEditable(false);
		
		fcZarpe.setEtiqueta("Zarpe");
		
		cal= new Button(comp,SWT.NONE);
		cal.setSize(20,20);
		cal.setLocation(396,17);
		cal.setImage(Util.libera(cal, new Image(parent.getDisplay(),"src/img/calendar3.jpg")));
		cal.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {}
			public void mouseUp(MouseEvent e) {
				getCalendario(2);
				fcZarpe.getParametro().setEditable(true);
			}
		});
		
		// The effective-date field and its button are created only for ids 4 and 5, so later code
		// that touches fcEfectiva checks the same ids.
		if( id== 4 || id==5 ){
			fcEfectiva =new Campo(comp);
			fcEfectiva.setUbicacion(441,20);
			fcEfectiva.setTamaño(115,110);
			fcEfectiva.getCampo();
			if(!(id==2 || id==4 || id==5 || id==7))
				fcEfectiva.getParametro().setEditable(false);
			
			fcEfectiva.setEtiqueta("Efectiva Arribo/Zarpe");
			
			cal= new Button(comp,SWT.NONE);
			cal.setSize(20,20);
			cal.setLocation(669,17);
			cal.setImage(Util.libera(cal, new Image(parent.getDisplay(),"src/img/calendar3.jpg")));
			cal.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {}
				public void mouseUp(MouseEvent e) {
					getCalendario(4);
					fcEfectiva.getParametro().setEditable(true);
				}
			});
		}
		// Prefill runs after every field exists, because it writes into them.
		if(id==2 || id==4 || id==5 || id ==7){
			cargaDocumentWrapper();
		}
	}
	
	/**
	 * Walks each item of the wrapper's "Fechas" container and copies its "valor" attribute into
	 * the field whose key matches "nombre". The keys are FARRIBO, FEM and FZARPE, plus FARRIBEFEC
	 * or FZARPEEFEC for the effective field. If the container is absent, the fields stay as they
	 * are. An exception while reading is printed and ends the loop, so later items are not loaded.
	 */
	private void cargaDocumentWrapper(){
		Properties prop;
		ContainerItem ci;
		try{
			if(docW.existContainer("Fechas")){
				AttrContainer atc=docW.getContainer("Fechas");
				Enumeration enm = atc.getItems();
				while(enm.hasMoreElements()){
					ci = (ContainerItem)enm.nextElement();
					prop=ci.getAttributes();
					if(prop.get("nombre").equals("FARRIBO")){
						fcArribo.setParametro((String)prop.get("valor"));
					}
					if(prop.get("nombre").equals("FEM")){
						fcEmision.setParametro((String)prop.get("valor"));
					}
					if(prop.get("nombre").equals("FZARPE")){
						fcZarpe.setParametro((String)prop.get("valor"));
					}
					
					// Both effective keys feed the same field, so if both are present the later
					// item's value remains.
					if(id== 4 || id==5){
						if(prop.get("nombre").equals("FARRIBEFEC") || prop.get("nombre").equals("FZARPEEFEC")){
							fcEfectiva.setParametro((String)prop.get("valor"));
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * tpFecha picks the target field: 1 arrival, 2 departure, 3 issue, 4 effective. Issue dates
	 * are formatted with Util.getDate code 3 and the others with code 1. Any other value formats
	 * the date but stores it in no field.
	 */
	final void getCalendario(int tpFecha){
		SWTCalendarDialog cal=new SWTCalendarDialog(comp);
		cal.open();
		Calendar c=cal.getCalendar();
		String fc="";
		if(tpFecha == 3)
			fc=Util.getDate(3, c);
		else
			fc=Util.getDate(1, c);
		
		if(tpFecha==1)
			fcArribo.setParametro(fc);
		else
			if(tpFecha==2)
				fcZarpe.setParametro(fc);
			else
				if(tpFecha==3)
					fcEmision.setParametro(fc);
				else
					if(tpFecha==4)
						fcEfectiva.setParametro(fc);
	}

	/**
	 * Returns 1 when all checks pass and the dates are stored in documento; otherwise returns 0
	 * after showing an error box.
	 */
	public int setFechas() {
		ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		int oblig=0;
		int loop=0;
		
		try{
		// single pass; a break leaves with the validation error code in oblig
		do{
			DocumentoType.FechasType fchsTp = objFactory.createDocumentoTypeFechasType();
			
			// An inbound ("I") manifest needs an arrival date and an empty departure date. For
			// example, if both are filled, oblig becomes 1. Outbound ("S") is the mirror case and
			// gives oblig 2. Any other type adds neither date.
			if(documento.getTipoManifiesto().equals("I")){
				if(fcArribo.getText().equals("") || !fcZarpe.getText().equals("")){
					oblig=1;
					break;
				}
					DocumentoType.FechasType.FechaType fchTp = objFactory.createDocumentoTypeFechasTypeFechaType();
					fchTp.setNombre("FARRIBO");
					fchTp.setValor(fcArribo.getText());
					fchsTp.getFecha().add(fchTp);
			} else
				if(documento.getTipoManifiesto().equals("S")){
					if(fcZarpe.getText().equals("") || !fcArribo.getText().equals("")){
						oblig=2;
						break;
					}
					DocumentoType.FechasType.FechaType fchTp = objFactory.createDocumentoTypeFechasTypeFechaType();
					fchTp.setNombre("FZARPE");
					fchTp.setValor(fcZarpe.getText());
					fchsTp.getFecha().add(fchTp);
				}
			
			if(fcEmision.getText().equals("")){
				oblig=3;
				break;
			}
			DocumentoType.FechasType.FechaType fchTp = objFactory.createDocumentoTypeFechasTypeFechaType();
			fchTp.setNombre("FEM");
			
			// The issue date is reformatted and checked through Util before it is stored; arrival,
			// departure and effective dates are stored exactly as typed.
			String f = Util.transformaFecha(fcEmision.getText());
			
			fchTp.setValor(Util.validaFormFecha(f));
			fchsTp.getFecha().add(fchTp);
			// For ids 4 and 5, a non-empty effective date is stored under the key that matches the
			// manifest type. For id 5 it is also required, so an empty field gives oblig 4.
			if(id== 4 || id==5 ){
				if(!fcEfectiva.getText().equals("")){
					if(documento.getTipoManifiesto().equals("I")){
						DocumentoType.FechasType.FechaType fchTp1 = objFactory.createDocumentoTypeFechasTypeFechaType();
						fchTp1.setNombre("FARRIBEFEC");	
						fchTp1.setValor(fcEfectiva.getText());
						fchsTp.getFecha().add(fchTp1);
					} else
						if(documento.getTipoManifiesto().equals("S")){
							DocumentoType.FechasType.FechaType fchTp1 = objFactory.createDocumentoTypeFechasTypeFechaType();
							fchTp1.setNombre("FZARPEEFEC");	
							fchTp1.setValor(fcEfectiva.getText());
							fchsTp.getFecha().add(fchTp1);
						}
				}
				if(fcEfectiva.getText().equals("") && id==5 ){
					oblig=4;
					break;
				}
			}
			
			// Reached only when no check broke out, so on any failure documento keeps its earlier
			// dates.
			documento.setFechas(fchsTp);
			valid=1;
			loop=1;
		}while(loop < 1);
		
		// Each oblig code from 1 to 4 selects one of the messages below.
		if(oblig!=0){
			MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Fechas");
			switch(oblig){
			case 1:
				msnBox.setMessage("Debe ingresar sólo Fecha Arribo para un Manifiesto de Ingreso");
				break;
			case 2:
				msnBox.setMessage("Debe ingresar sólo Fecha Zarpe para un Manifiesto de Salida");
				break;
			case 3:
				msnBox.setMessage("Debe ingresar Fecha Emisión");
				break;
			case 4:
				msnBox.setMessage("Para un Manifiesto de tipo Aclaración debe ingresar Fecha Efectiva Arribo/Zarpe");
				break;
			}
			msnBox.open();
		}
	} catch(Exception e){
		e.printStackTrace();
		MessageBox msnBox=new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
		msnBox.setText("Fechas");
		msnBox.setMessage("Error en el ingreso de datos");
		msnBox.open();
	}
	return valid;
	}//setfechas
}
