/*
 * Builds an SWT panel where cargo items are entered, listed and edited, keeps running totals of
 * packages, weight and volume, and copies the result into a Documento. The constructor picks the
 * next item number from the documentWrapper. setUbicacion must come before getItems, which creates
 * every widget and, for some ids, loads the stored items. The buttons call agregar, modificar and
 * eliminar, which check input with validaProdItem and validaItems and update the totals through
 * setTotales. The table rows are the shared state, and setItems turns them into schema objects.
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

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Items{
	private Composite 	parent;
	/**
	 * x and y are where the group is placed inside parent. u is the row count passed to
	 * grilla.setItemCount: it starts at 1 and goes up by one after each row is added.
	 */
	private int 		x, y, u=1;
	/**
	 * Fields of the main group. The t-prefixed ones show totals; their text fields are editable
	 * only while parcial reads "S", and the two total unit lists are always disabled.
	 */
	private Campo		nItem, nBultos, pBrutoCmp, volumenCmp, marca, cantCmp, tBultos, tPesoCmp, tVolumenCmp;
	private Lista 		cPeligrosa, pBrutoLst, volumenLst, cantLst, tPesoLst, tVolumenLst, parcial;
	private Table 		grilla;
	Shell 				shell;
	/**
	 * Widgets of the modify dialog. modificar creates them again each time it opens the dialog,
	 * and validaProdItem(2), validaItems(2) and setTotales(2) read them.
	 */
	Campo 				nItem2, nBultos2, pBrutoCmp2, volumenCmp2, marca2, cantCmp2;
	Lista 				cPeligrosa2, pBrutoLst2, volumenLst2, cantLst2;
	private Documento	documento;
	/**
	 * nroItem is the item number first shown in nItem; after that, agregar and eliminar set nItem
	 * from the row count.
	 */
	private int			id, nroItem;
	private documentWrapper docW;
	
	/**
	 * Only stores its arguments and computes nroItem; no widget exists until getItems runs.
	 */
	public Items(Composite parent, Documento documento, int id, documentWrapper docW){
		this.parent=parent;
		this.documento=documento;
		this.id=id;
		this.docW=docW;
		// For 2, 4 or 5 the next item number follows the items already stored in the wrapper, so 3
		// stored items make the first new one number 4. With no stored items, or any other id, it
		// starts at 1.
		if(id==2||id==4||id==5){
			if(docW.existContainer("Items")){
				AttrContainer atc = docW.getContainer("Items");
				nroItem=atc.size()+1;
			}
			else
				nroItem=1;
		}
		else
			nroItem=1;
	}
	public void setUbicacion(int x, int y){
		this.x=x;
		this.y=y;
	}
	/**
	 * Each Campo or Lista gets its position, size and values first, then getCampo or getLista,
	 * then its label or value. The group has a fixed size of 810 by 200 at the point set by
	 * setUbicacion.
	 */
	public void getItems(){
		Group comp=new Group(parent, SWT.NONE);
		comp.setBounds(new Rectangle(x, y, 810, 200));
		comp.setText("Items");
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD)));
		nItem=new Campo(comp);
		nItem.setUbicacion(5, 20);
		nItem.setTamaño(45, 50);
		nItem.setEditable(false);
		nItem.getCampo();
		nItem.setEtiqueta("Nº Item");
		nItem.setParametro(String.valueOf(nroItem));
		cPeligrosa=new Lista(comp);
		cPeligrosa.setUbicacion(120, 20);
		cPeligrosa.setTamaño(83, 40);
		cPeligrosa.setValores(Util.getListado("s-n.properties"));
		cPeligrosa.getLista();
		cPeligrosa.setEtiqueta("Carga Peligrosa");

		nBultos=new Campo(comp);
		nBultos.setUbicacion(263, 20);
		nBultos.setTamaño(52, 50);
		nBultos.getCampo();
		nBultos.setEtiqueta("Nº Bultos");
		
		pBrutoCmp=new Campo(comp);
		pBrutoCmp.setUbicacion(385, 20);
		pBrutoCmp.setTamaño(60, 70);
		pBrutoCmp.getCampo();
		pBrutoCmp.setEtiqueta("Peso Bruto");
		
		pBrutoLst=new Lista(comp);
		pBrutoLst.setUbicacion(515, 20);
		pBrutoLst.setTamaño(0, 60);
		pBrutoLst.setValores(Util.getListado("unidad-peso.properties"));
		pBrutoLst.getLista();

		volumenCmp=new Campo(comp);
		volumenCmp.setUbicacion(595, 20);
		volumenCmp.setTamaño(60, 70);
		volumenCmp.getCampo();
		volumenCmp.setEtiqueta("Volumen");
		
		volumenLst=new Lista(comp);
		volumenLst.setUbicacion(725, 20);
		volumenLst.setTamaño(0, 60);
		volumenLst.setValores(Util.getListado("unidad-volumen.properties"));
		volumenLst.getLista();

		marca=new Campo(comp);
		marca.setUbicacion(120, 47);
		marca.setTamaño(83, 375);
		marca.getCampo();
		marca.setEtiqueta("Descripción");
		
		cantCmp=new Campo(comp);
		cantCmp.setUbicacion(595, 47);
		cantCmp.setTamaño(60, 70);
		cantCmp.getCampo();
		cantCmp.setEtiqueta("Cantidad");
		
		cantLst=new Lista(comp);
		cantLst.setUbicacion(725, 47);
		cantLst.setTamaño(0, 60);
		cantLst.setValores(Util.getListado("unidad-medida.properties"));
		cantLst.getLista();

		Button agregar=new Button(comp, SWT.NONE);
		agregar.setSize(100, 20);
		agregar.setLocation(25, 70);
		agregar.setText("Agregar Item");
		// The button acts on mouse release only; activating it from the keyboard sends no mouse
		// event, so it does nothing.
		agregar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}
			public void mouseUp(MouseEvent evt){
				agregar();
			}
		});
		
		Button modificar=new Button(comp, SWT.NONE);
		modificar.setSize(100, 20);
		modificar.setLocation(150, 70);
		modificar.setText("Modificar Item");
		modificar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}
			public void mouseUp(MouseEvent evt){
				modificar();
			}
		});
		
		Button eliminar=new Button(comp, SWT.NONE);
		eliminar.setSize(100, 20);
		eliminar.setLocation(275, 70);
		eliminar.setText("Eliminar Item");
		eliminar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){}
			public void mouseUp(MouseEvent evt){
				eliminar();
			}
		});
		
		// With SWT.CHECK, each row has a check box, and modificar and eliminar act on the checked
		// rows. Every method in the class depends on this column order: 0 number, 1 hazard, 2
		// packages, 3 weight, 4 weight unit, 5 volume, 6 volume unit, 7 description, 8 quantity, 9
		// quantity unit.
		grilla=new Table(comp, SWT.CHECK);
		grilla.setBounds(5, 93, 790, 65);
		grilla.setHeaderVisible(true);
		grilla.setLinesVisible(true);
		TableColumn nro=new TableColumn(grilla, SWT.LEFT);
		nro.setText("Nº");
		nro.setWidth(35);
		TableColumn carga=new TableColumn(grilla, SWT.LEFT);
		carga.setText("C. Peligrosa");
		carga.setWidth(70);
		TableColumn bultos=new TableColumn(grilla, SWT.LEFT);
		bultos.setText("Bultos");
		bultos.setWidth(45);
		TableColumn peso=new TableColumn(grilla, SWT.LEFT);
		peso.setText("Peso");
		peso.setWidth(40);
		TableColumn unidadPeso=new TableColumn(grilla, SWT.LEFT);
		unidadPeso.setText("U. Peso");
		unidadPeso.setWidth(55);
		TableColumn volumen=new TableColumn(grilla, SWT.LEFT);
		volumen.setText("Volumen");
		volumen.setWidth(55);
		TableColumn unidadVol=new TableColumn(grilla, SWT.LEFT);
		unidadVol.setText("U. Volumen");
		unidadVol.setWidth(70);
		TableColumn marcaG=new TableColumn(grilla, SWT.LEFT);
		marcaG.setText("Descripción");
		marcaG.setWidth(290);
		TableColumn cantidad=new TableColumn(grilla, SWT.LEFT);
		cantidad.setText("Cantidad");
		cantidad.setWidth(55);
		TableColumn unidadCant=new TableColumn(grilla, SWT.LEFT);
		unidadCant.setText("U. Cant.");
		unidadCant.setWidth(55);

		// The totals start at "0" and "0.0" and are disabled; setTotales, eliminar and
		// cargaDocumentWrapper overwrite them later.
		tBultos=new Campo(comp);
		tBultos.setUbicacion(5, 170);
		tBultos.setTamaño(64, 70);
		tBultos.getCampo();
		tBultos.setEtiqueta("Total Bultos");
		tBultos.setEnable(false);
		tBultos.setParametro("0");
		
		tPesoCmp=new Campo(comp);
		tPesoCmp.setUbicacion(169, 170);
		tPesoCmp.setTamaño(58, 70);
		tPesoCmp.getCampo();
		tPesoCmp.setEtiqueta("Total Peso");
		tPesoCmp.setEnable(false);
		tPesoCmp.setParametro("0.0");
		
		tPesoLst=new Lista(comp);
		tPesoLst.setUbicacion(297, 170);
		tPesoLst.setTamaño(0, 60);
		tPesoLst.setValores(Util.getListado("unidad-peso.properties"));
		tPesoLst.getLista();
		tPesoLst.setEnable(false);
		
		tVolumenCmp=new Campo(comp);
		tVolumenCmp.setUbicacion(387, 170);
		tVolumenCmp.setTamaño(75, 70);
		tVolumenCmp.getCampo();
		tVolumenCmp.setEtiqueta("Total Volumen");
		tVolumenCmp.setEnable(false);
		tVolumenCmp.setParametro("0.0");

		tVolumenLst=new Lista(comp);
		tVolumenLst.setUbicacion(532, 170);
		tVolumenLst.setTamaño(0, 60);
		tVolumenLst.setValores(Util.getListado("unidad-volumen.properties"));
		tVolumenLst.getLista();
		tVolumenLst.setEnable(false);
		
		parcial=new Lista(comp);
		parcial.setUbicacion(622, 170);
		parcial.setTamaño(39, 40);
		parcial.setValores(Util.getListado("s-n.properties"));
		parcial.getLista();
		parcial.setEtiqueta("Parcial");
		// Each change to the parcial selection enables or disables the total fields again.
		parcial.getParametro().addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				enableTotales();
			}
		});
		// Stored items are loaded for ids 2, 4, 5 and 7. For id 7 the constructor does not count
		// stored items, so nroItem stays 1.
		if(id==2||id==4||id==5||id==7){
			cargaDocumentWrapper();
		}
	}
	/**
	 * Turns each stored item under "Items" into one table row and then restores the totals. The
	 * "cantidad" attribute fills the packages column. Any exception, such as a missing attribute
	 * giving setText a null, is printed and ends the load, so later rows and the totals are
	 * skipped.
	 */
	private void cargaDocumentWrapper(){
		try{
			if(docW.existContainer("Items")){
				AttrContainer atc = docW.getContainer("Items");
				Enumeration enm = atc.getItems();
				while(enm.hasMoreElements()){
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop = ci.getAttributes();
					TableItem item=new TableItem(grilla, SWT.NONE);
					item.setText(0, (String)prop.get("numero-item")); // número de ítem
					item.setText(1, (String)prop.get("carga-peligrosa")); // carga-peligrosa
					item.setText(2, (String)prop.get("cantidad")); // número de bultos
					item.setText(3, (String)prop.get("peso-bruto")); // peso
					item.setText(4, (String)prop.get("unidad-peso")); // unidad de peso
					// Volume and its unit are copied only when the volume is present and not
					// empty, so column 6 is never filled without column 5.
					if(prop.containsKey("volumen")&&!prop.get("volumen").equals("")){
						item.setText(5, (String)prop.get("volumen")); // el volumen
						if(prop.containsKey("unidad-volumen"))
							if(!prop.get("unidad-volumen").equals(""))
								item.setText(6, (String)prop.get("unidad-volumen")); // unidad de volumen
					}
					// Only the first ProdItem entry is read. Its description, quantity and unit
					// are shown only when all three are non-empty, which keeps columns 7 to 9 all
					// filled or all blank.
					AttrContainer atc2 = ci.getContainer("ProdItem");
					if(atc2!=null){
						Enumeration enum2 = atc2.getItems();
						ContainerItem ci2 = (ContainerItem)enum2.nextElement();
						Properties prop2 = ci2.getAttributes();
						if(!(prop2.get("descripcion")==null||prop2.get("descripcion").equals(""))){
							if(!(prop2.get("cantidad")==null||prop2.get("cantidad").equals(""))){
								if(!(prop2.get("unidad-medida")==null||prop2.get("unidad-medida").equals(""))){
									item.setText(7, (String)prop2.get("descripcion")); // descripción
									item.setText(8, (String)prop2.get("cantidad")); // cantidad
									item.setText(9, (String)prop2.get("unidad-medida")); // unidad de medida
								}
							}
						}
					}
					// Creating the TableItem has already raised the count to u, so this call keeps
					// the count unchanged. For example, the first row makes the count 1 while u is
					// 1, and u then becomes 2.
					grilla.setItemCount(u);
					u++;
				}
			}
			// Stored totals replace the starting "0" and "0.0" values.
			if(docW.existAttribute("total-bultos"))
				tBultos.setParametro(docW.getAttribute("total-bultos"));
			if(docW.existAttribute("total-peso"))
				tPesoCmp.setParametro(docW.getAttribute("total-peso"));
			if(docW.existAttribute("total-volumen"))
				tVolumenCmp.setParametro(docW.getAttribute("total-volumen"));
			if(docW.existAttribute("unidad-peso"))
				tPesoLst.setSeleccion(Util.getSelected(docW.getAttribute("unidad-peso"), "unidad-peso.properties"));
			if(docW.existAttribute("unidad-volumen"))
				tVolumenLst.setSeleccion(Util.getSelected(docW.getAttribute("unidad-volumen"), "unidad-volumen.properties"));
			if(docW.existAttribute("parcial")){
				parcial.setSeleccion(Util.getSelected(docW.getAttribute("parcial"), "s-n.properties"));
				// enableTotales reads parcial's text, so the selection must be set on the line
				// above before this call.
				if(docW.getAttribute("parcial").equals("S"))
					enableTotales();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Only the three total text fields are toggled; the two total unit lists stay disabled in both
	 * cases.
	 */
	final void enableTotales(){
		if(parcial.getText().equals("S")){
			tBultos.setEnable(true);
			tPesoCmp.setEnable(true);
			tVolumenCmp.setEnable(true);
		}
		else{
			tBultos.setEnable(false);
			tPesoCmp.setEnable(false);
			tVolumenCmp.setEnable(false);
		}
	}
	/**
	 * The checks run in this order: required fields, then description and quantity as a pair, then
	 * unit consistency with the rows already in the table. setTotales(1) runs before the row is
	 * created because it adds the entry values to the sum of the existing rows; if it ran
	 * afterwards, the new item would be counted twice.
	 */
	final void agregar(){
		if(!nItem.getText().equals("")&&!cPeligrosa.getText().equals("")&&!nBultos.getText().equals("")&&!pBrutoCmp.getText().equals("")&&!pBrutoLst.getText().equals("")){// para agregar un Items
			if(validaProdItem(1)){
				if(validaItems(1)){
					setTotales(1);
					TableItem item=new TableItem(grilla, SWT.NONE);
					item.setText(0, nItem.getText());
					item.setText(1, cPeligrosa.getText());
					item.setText(2, nBultos.getText());
					item.setText(3, pBrutoCmp.getText());
					item.setText(4, pBrutoLst.getText());
					// A volume of "0" is stored as blank. The volume unit is blanked whenever the
					// volume is "" or "0", so an empty column 6 means the item has no volume.
					if(!volumenCmp.getText().equals("0"))
						item.setText(5, volumenCmp.getText());
					else
						item.setText(5, "");
					if(volumenCmp.getText().equals("")||volumenCmp.getText().equals("0"))
						item.setText(6, "");
					else
						item.setText(6, volumenLst.getText());
					// Description, quantity and unit are stored together or not at all, the same
					// rule validaProdItem enforces.
					if(marca.getText().equals("")||cantCmp.getText().equals("")){
						item.setText(7, "");
						item.setText(8, "");
						item.setText(9, "");
					}
					else{
						item.setText(7, marca.getText());
						item.setText(8, cantCmp.getText());
						item.setText(9, cantLst.getText());
					}
					grilla.setItemCount(u);
					u++;
					// The next number is the row count plus one; after three rows nItem shows 4.
					// The hazard flag and the unit lists keep their selection for the next item.
					nItem.setParametro(String.valueOf(grilla.getItemCount()+1));
					nBultos.setParametro("");
					pBrutoCmp.setParametro("");
					volumenCmp.setParametro("");
					marca.setParametro("");
					cantCmp.setParametro("");
				}
				else{
					MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
					msnBox.setText("Items");
					msnBox.setMessage("Los items deben tener la misma Unidad de Medida para Peso y Volumen");
					msnBox.open();
				}
			}
			else{
				MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("Items");
				msnBox.setMessage("Debe ingresar Descripción y Cantidad. De lo contrario, ninguno de ellos");
				msnBox.open();
			}
		}
		else{
			MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Items");
			msnBox.setMessage("Debe ingresar los datos del Item");
			msnBox.open();
		}
	}
	/**
	 * Counts the checked rows first. The dialog opens only when exactly one row is checked;
	 * otherwise one of the error messages below is shown.
	 */
	final void modificar(){
		if(grilla.getItemCount()>0){
			int cont=0;
			for(int i=0; i<grilla.getItemCount(); i++){
				TableItem tbi=grilla.getItem(i);
				if(tbi.getChecked())
					cont++;
			}
			if(cont==1){
				for(int i=0; i<grilla.getItemCount(); i++){
					TableItem tbi=grilla.getItem(i);
					if(tbi.getChecked()){
						// The dialog is application-modal, so the check marks cannot change while
						// it is open; setTotales(2) relies on this to find the row being edited.
						shell=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE);
						shell.setSize(800,160);
						shell.setText("Modificar Item");
						shell.setLocation(120,280);
						shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));

						nItem2=new Campo(shell);
						nItem2.setUbicacion(5, 20);
						nItem2.setTamaño(45, 50);
						nItem2.setEditable(false);
						nItem2.getCampo();
						nItem2.setEtiqueta("Nº Item");
						nItem2.setParametro(String.valueOf(nroItem));
						// The row's own number replaces the value set on the line above, so the
						// dialog shows the number of the edited row.
						nItem2.setParametro(tbi.getText(0));

						cPeligrosa2=new Lista(shell);
						cPeligrosa2.setUbicacion(120, 20);
						cPeligrosa2.setTamaño(83, 40);
						cPeligrosa2.setValores(Util.getListado("s-n.properties"));
						cPeligrosa2.getLista();
						cPeligrosa2.setEtiqueta("Carga Peligrosa");
						// Util.getSelected converts the row's text into a selection in the list
						// loaded from the same properties file.
						cPeligrosa2.setSeleccion(Util.getSelected(tbi.getText(1), "s-n.properties"));

						nBultos2=new Campo(shell);
						nBultos2.setUbicacion(263, 20);
						nBultos2.setTamaño(52, 50);
						nBultos2.getCampo();
						nBultos2.setEtiqueta("Nº Bultos");
						nBultos2.setParametro(tbi.getText(2));
						
						pBrutoCmp2=new Campo(shell);
						pBrutoCmp2.setUbicacion(385, 20);
						pBrutoCmp2.setTamaño(60, 70);
						pBrutoCmp2.getCampo();
						pBrutoCmp2.setEtiqueta("Peso Bruto");
						pBrutoCmp2.setParametro(tbi.getText(3));
						
						pBrutoLst2=new Lista(shell);
						pBrutoLst2.setUbicacion(515, 20);
						pBrutoLst2.setTamaño(0, 60);
						pBrutoLst2.setValores(Util.getListado("unidad-peso.properties"));
						pBrutoLst2.getLista();
						pBrutoLst2.setSeleccion(Util.getSelected(tbi.getText(4), "unidad-peso.properties"));
				
						volumenCmp2=new Campo(shell);
						volumenCmp2.setUbicacion(595, 20);
						volumenCmp2.setTamaño(60, 70);
						volumenCmp2.getCampo();
						volumenCmp2.setEtiqueta("Volumen");
						volumenCmp2.setParametro(tbi.getText(5));
						
						volumenLst2=new Lista(shell);
						volumenLst2.setUbicacion(725, 20);
						volumenLst2.setTamaño(0, 60);
						volumenLst2.setValores(Util.getListado("unidad-volumen.properties"));
						volumenLst2.getLista();
						volumenLst2.setSeleccion(Util.getSelected(tbi.getText(6), "unidad-volumen.properties"));
				
						marca2=new Campo(shell);
						marca2.setUbicacion(120, 47);
						marca2.setTamaño(83, 375);
						marca2.getCampo();
						marca2.setEtiqueta("Descripción");
						marca2.setParametro(tbi.getText(7));
						
						cantCmp2=new Campo(shell);
						cantCmp2.setUbicacion(595, 47);
						cantCmp2.setTamaño(60, 70);
						cantCmp2.getCampo();
						cantCmp2.setEtiqueta("Cantidad");
						cantCmp2.setParametro(tbi.getText(8));
						
						cantLst2=new Lista(shell);
						cantLst2.setUbicacion(725, 47);
						cantLst2.setTamaño(0, 60);
						cantLst2.setValores(Util.getListado("unidad-medida.properties"));
						cantLst2.getLista();
						cantLst2.setSeleccion(Util.getSelected(tbi.getText(9), "unidad-medida.properties"));
						
						Button control=new Button(shell,SWT.NONE);
						control.setSize(80, 25);
						control.setLocation(280, 90);
						control.setText("Modificar");
						control.addMouseListener(new MouseAdapter(){
							public void mouseDown(MouseEvent evt){}
							public void mouseUp(MouseEvent evt){
								// Only packages and weight are required here. Description,
								// quantity and the units go through the same validations that
								// agregar uses.
								if(!nBultos2.getText().equals("")&&!pBrutoCmp2.getText().equals("")){
									if(validaProdItem(2)){
										if(validaItems(2)){
											MessageBox msnBox= new MessageBox(shell, SWT.YES|SWT.ICON_QUESTION|SWT.NO);
									   		msnBox.setText("Modificar");
									   		msnBox.setMessage("¿Está seguro de Modificar el Item?");
									   		// Answering No leaves the dialog open with the entered
									   		// values. On Yes the totals are recalculated before
									   		// the row text changes, using the dialog values in
									   		// place of the checked row.
									   		if(msnBox.open()==SWT.YES){
									   			setTotales(2);
												tbi.setText(0, nItem2.getText());
												tbi.setText(1, cPeligrosa2.getText());
												tbi.setText(2, nBultos2.getText());
												tbi.setText(3, pBrutoCmp2.getText());
												tbi.setText(4, pBrutoLst2.getText());
												if(!volumenCmp2.getText().equals("0"))
													tbi.setText(5, volumenCmp2.getText());
												else
													tbi.setText(5, "");
												if(volumenCmp2.getText().equals("")||volumenCmp2.getText().equals("0"))
													tbi.setText(6, "");
												else
													tbi.setText(6, volumenLst2.getText());
												if(marca2.getText().equals("")||cantCmp2.getText().equals("")){
													tbi.setText(7, "");
													tbi.setText(8, "");
													tbi.setText(9, "");
												}
												else{
													tbi.setText(7, marca2.getText());
													tbi.setText(8, cantCmp2.getText());
													tbi.setText(9, cantLst2.getText());
												}
												shell.close();
									   		}
									   	}
										else{
											MessageBox msnBox= new MessageBox(shell, SWT.ICON_ERROR|SWT.YES);
											msnBox.setText("Items");
											msnBox.setMessage("Los items deben tener la misma Unidad de Medida para Peso y Volumen");
											msnBox.open();
										}
									}
									else{
										MessageBox msnBox= new MessageBox(shell, SWT.ICON_ERROR|SWT.YES);
										msnBox.setText("Items");
										msnBox.setMessage("Debe ingresar Descripción y Cantidad. De lo contrario, ninguno de ellos");
										msnBox.open();
									}
								}
								else{
									MessageBox msnBox= new MessageBox(shell, SWT.ICON_ERROR|SWT.YES);
									msnBox.setText("Items");
									msnBox.setMessage("Debe ingresar datos del Item");
									msnBox.open();
								}
							}
						});
						// The same variable is reused for the cancel button, which closes the
						// dialog without touching the row or the totals.
						control=new Button(shell,SWT.NONE);
						control.setSize(80, 25);
						control.setLocation(400, 90);
						control.setText("Cancelar");
						control.addMouseListener(new MouseAdapter(){
							public void mouseDown(MouseEvent evt){}
							public void mouseUp(MouseEvent evt){
								shell.close();
							}
						});
						shell.open();
					}
				}
			}
			else if(cont>1){
				MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("Items");
				msnBox.setMessage("Debe seleccionar sólo un Item");
				msnBox.open();
			}
			else if(cont<1){
				MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("Items");
				msnBox.setMessage("Debe seleccionar un Item");
				msnBox.open();
			}
		}
		else{
			MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Items");
			msnBox.setMessage("Debe ingresar Items");
			msnBox.open();
		}
	}
	/**
	 * Goes from the last row to the first, so disposing a row does not shift the rows still to be
	 * visited. Each checked row gets its own confirmation. On Yes, its packages, weight and volume
	 * are subtracted from the totals; for example, a total of 10 packages minus a row of 4 leaves
	 * 6.
	 */
	final void eliminar(){
		int cont=0;
		if(grilla.getItemCount()>0){
			for(int i=grilla.getItemCount()-1; i>=0; i--){
				TableItem tbi=grilla.getItem(i);
				if(tbi.getChecked()){
					cont++;
					MessageBox msnBox= new MessageBox(parent.getShell(), SWT.YES|SWT.ICON_QUESTION|SWT.NO);
					msnBox.setText("Items");
					msnBox.setMessage("¿Está seguro de Eliminar el Item "+tbi.getText(0)+"?");
					int j=msnBox.open();
					if(j==SWT.YES){
						int b=Integer.parseInt(tbi.getText(2));
						float p=Float.parseFloat(tbi.getText(3));
						tBultos.setParametro(String.valueOf(Integer.parseInt(tBultos.getText())-b));
						tPesoCmp.setParametro(String.valueOf(Float.parseFloat(tPesoCmp.getText())-p));
						if(!tbi.getText(5).equals("")){
							float v=Float.parseFloat(tbi.getText(5));
							tVolumenCmp.setParametro(String.valueOf(Float.parseFloat(tVolumenCmp.getText())-v));
						}
						tbi.dispose();
						// u is reset to the row count plus one, so the next setItemCount call
						// after an add matches the table again.
						u=grilla.getItemCount()+1;
					}
				}
			}
		}
		// cont counts every checked row, including ones where the user answered No, so renumbering
		// also runs in that case. For example, deleting row 2 of rows 1, 2, 3 leaves rows 1 and 2,
		// and nItem shows 3.
		if(cont!=0){
			nItem.setParametro(String.valueOf(grilla.getItemCount()+1));
			for(int i=0; i<grilla.getItemCount(); i++){
			TableItem item=grilla.getItem(i);
				item.setText(0, String.valueOf(i+1));
			}
		}
		else{
			MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Items");
			msnBox.setMessage("Debe seleccionar un Item");
			msnBox.open();
		}
	}
	/**
	 * The reference units come from the last row. If that row has no volume unit, the nearest
	 * earlier row that has one is used. For example, with rows whose volume units are A and blank,
	 * the reference is A. When adding to an empty table, or editing while there is at most one
	 * row, every input passes.
	 */
	final boolean validaItems(int tpAccion){
		boolean valid=false;
		if((grilla.getItemCount()>0&&tpAccion==1)||(grilla.getItemCount()>1&&tpAccion==2)){
			TableItem item=grilla.getItem(grilla.getItemCount()-1);
			String u_mPeso=item.getText(4), u_mVol=item.getText(6);
			if(u_mVol.equals("")){
				for(int i=grilla.getItemCount()-2; i>-1; i--){
					item=grilla.getItem(i);
					u_mVol=item.getText(6);
					if(!u_mVol.equals(""))
						break;
				}
			}
			if(tpAccion==1){
				// A blank reference unit matches anything. An entered volume that is "" or "0"
				// skips the volume unit check.
				if((u_mPeso.equals("")||u_mPeso.equals(pBrutoLst.getText()))&&(u_mVol.equals("")||u_mVol.equals(volumenLst.getText())||volumenCmp.getText().equals("")||volumenCmp.getText().equals("0")))
					valid=true;
			}
			else if(tpAccion==2){
				if((u_mPeso.equals("")||u_mPeso.equals(pBrutoLst2.getText()))&&(u_mVol.equals("")||u_mVol.equals(volumenLst2.getText())||volumenCmp2.getText().equals("")||volumenCmp2.getText().equals("0")))
					valid=true;
			}
		}
		else
			valid=true;
		return valid;
	}
	/**
	 * Returns true when description and quantity are both filled or both empty; it returns false
	 * when only one of them is filled, and for any tpAccion other than 1 or 2.
	 */
	final boolean validaProdItem(int tpAccion){
		boolean valid=false;
		if(tpAccion==1){
			if(!cantCmp.getText().equals("")){
				if(!marca.getText().equals(""))
					valid=true;
				else
					valid=false;
			}
			else{
				if(!marca.getText().equals("")){
					if(!cantCmp.getText().equals(""))
						valid=true;
					else
						valid=false;
				}
				else
					valid=true;
			}
		}
		else if(tpAccion==2){
			if(!cantCmp2.getText().equals("")){
				if(!marca2.getText().equals(""))
					valid=true;
				else
					valid=false;
			}
			else{
				if(!marca2.getText().equals("")){
					if(!cantCmp2.getText().equals(""))
						valid=true;
					else
						valid=false;
				}
				else
					valid=true;
			}
		}
		return valid;
	}
	/**
	 * For an add, the totals are the sum of all rows plus the entry values: rows of 3 and 5
	 * packages plus an entry of 2 give 10. For a modify, every row is summed again, with the
	 * dialog values used for the checked row. In both cases the total unit lists take the entered
	 * units.
	 */
	final void setTotales(int tpAccion){
		int tb=0;
		float tp=0, tv=0;
		if(grilla.getItemCount()>0){
			if(tpAccion==1){
				for(int i=0; i<grilla.getItemCount(); i++){
					TableItem it=grilla.getItem(i);
					tb=tb+Integer.parseInt(it.getText(2));
					tp=tp+Float.parseFloat(it.getText(3));
					if(!it.getText(5).equals("")){
						tv=tv+Float.parseFloat(it.getText(5));
					}
				}
				tBultos.setParametro(String.valueOf(tb+Integer.parseInt(nBultos.getText())));
				tPesoCmp.setParametro(String.valueOf(tp+Float.parseFloat(pBrutoCmp.getText())));
				tPesoLst.setSeleccion(Util.getSelected(pBrutoLst.getText(), "unidad-peso.properties"));
				// When the entered volume is empty, the total volume keeps its previous text
				// instead of being recalculated.
				if(!volumenCmp.getText().equals(""))
					tVolumenCmp.setParametro(String.valueOf(tv+Float.parseFloat(volumenCmp.getText())));
				tVolumenLst.setSeleccion(Util.getSelected(volumenLst.getText(), "unidad-volumen.properties"));
			}
			else{
				for(int i=0; i<grilla.getItemCount(); i++){
					TableItem it=grilla.getItem(i);
					if(!it.getChecked()){
						tb=tb+Integer.parseInt(it.getText(2));
						tp=tp+Float.parseFloat(it.getText(3));
						if(!it.getText(5).equals("")){
							tv=tv+Float.parseFloat(it.getText(5));
						}
					}
					else{
						tb=tb+Integer.parseInt(nBultos2.getText());
						tp=tp+Float.parseFloat(pBrutoCmp2.getText());
						if(!volumenCmp2.getText().equals("")&&!volumenCmp2.getText().equals("0"))
							tv=tv+Float.parseFloat(volumenCmp2.getText());
					}
				}
				tBultos.setParametro(String.valueOf(tb));
				tPesoCmp.setParametro(String.valueOf(tp));
				tPesoLst.setSeleccion(Util.getSelected(pBrutoLst2.getText(), "unidad-peso.properties"));
				tVolumenCmp.setParametro(String.valueOf(tv));
				tVolumenLst.setSeleccion(Util.getSelected(volumenLst2.getText(), "unidad-volumen.properties"));
			}
		}
		else{
			// With an empty table, the totals are copied directly from the entry fields, volume
			// included, even when it is empty.
			tBultos.setParametro(nBultos.getText());
			tPesoCmp.setParametro(pBrutoCmp.getText());
			tPesoLst.setSeleccion(Util.getSelected(pBrutoLst.getText(), "unidad-peso.properties"));
			tVolumenCmp.setParametro(volumenCmp.getText());
			tVolumenLst.setSeleccion(Util.getSelected(volumenLst.getText(), "unidad-volumen.properties"));
		}
	}
	
	/**
	 * Copies each row into an ItemType while summing packages into c and weight into pb. Returns 1
	 * when the Documento was filled and accepted, and 0 otherwise. Any exception, such as
	 * non-numeric text passed to BigDecimal or BigInteger, shows a message and returns 0.
	 */
	public int setItems(){
		ObjectFactory objFactory=new ObjectFactory();
		int valid=0, cont=0;
		try{
			DocumentoType.ItemsType itsTp=objFactory.createDocumentoTypeItemsType();
			float c = 0, pb = 0;
			if(grilla.getItemCount()>0){
				for(int i=0; i<grilla.getItemCount(); i++){
					TableItem item=grilla.getItem(i);
					DocumentoType.ItemsType.ItemType itTp=objFactory.createDocumentoTypeItemsTypeItemType();
					itTp.setNumeroItem(item.getText(0));
					itTp.setCargaPeligrosa(item.getText(1));
					itTp.setCantidad(new BigDecimal(item.getText(2)));
					c = c + Float.parseFloat(item.getText(2));
					itTp.setPesoBruto(new BigDecimal(item.getText(3)));
					pb = pb + Float.parseFloat(item.getText(3));
					itTp.setUnidadPeso(item.getText(4));
					
					// Volume and its unit are written only for rows with a volume. A ProdItem is
					// written only when both the description and the quantity are present.
					if(!item.getText(5).equals("")){
						itTp.setVolumen(item.getText(5));
						itTp.setUnidadVolumen(item.getText(6));
					}
					if(!(item.getText(7).equals("")||item.getText(8).equals(""))){
						DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType proditemTp=objFactory.createDocumentoTypeItemsTypeItemTypeProdItemTypeProditemType();
						proditemTp.setDescripcion(item.getText(7));
						proditemTp.setCantidad(new BigDecimal(item.getText(8)));
						proditemTp.setUnidadMedida(item.getText(9));
						DocumentoType.ItemsType.ItemType.ProdItemType prodItemTp=objFactory.createDocumentoTypeItemsTypeItemTypeProdItemType();
						prodItemTp.getProditem().add(proditemTp);
						itTp.setProdItem(prodItemTp);
					}
					itsTp.getItem().add(itTp);
				}
				cont++;
			}
			// Requires at least one row plus a non-empty total packages, total weight, weight unit
			// and parcial. The documento fields are set before the partial check, so they are
			// already changed even when that check then fails.
			if(cont!=0&&!tBultos.getText().equals("")&&!tPesoCmp.getText().equals("")&&!tPesoLst.getText().equals("")&&!parcial.getText().equals("")){
				documento.setItems(itsTp);
				documento.setTotalBultos(new BigInteger(tBultos.getText()));
				documento.setTotalPeso(new BigDecimal(tPesoCmp.getText()));
				documento.setUnidadPeso(tPesoLst.getText());
				// A total volume of "" or "0.0" is treated as no volume and is not written.
				if(!tVolumenCmp.getText().equals("")&&!tVolumenCmp.getText().equals("0.0")){
					documento.setTotalVolumen(tVolumenCmp.getText());
					documento.setUnidadVolumen(tVolumenLst.getText());
				}
				documento.setParcial(parcial.getText());
				documento.setTotalItem(new BigInteger(String.valueOf(grilla.getItemCount())));
				if(parcial.getText().equals("S")){
					// In a partial document, each total must be strictly greater than the sum of
					// the rows. For example, rows that add up to 10 packages fail with a total of
					// 10 and pass with 12; the weight must pass the same test.
					if(Float.parseFloat(tBultos.getText())>c && Float.parseFloat(tPesoCmp.getText())>pb){
						valid=1;
					}
					else{
						MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
						msnBox.setText("Items");
						msnBox.setMessage("En una Guía Parcial, el Total de Bultos y el Total del Peso debe ser MAYOR que la suma de los Items respectivos");
						msnBox.open();
					}
				}
				else
					valid=1;
			}
			else{
				MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("Items");
				msnBox.setMessage("Debe ingresar Items");
				msnBox.open();
			}
		}catch(Exception e){
			e.printStackTrace();
			MessageBox msnBox= new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("Items");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}
}
