/*
 * Builds the main window from command-line arguments held in static fields. main parses the
 * arguments into an operating id, a file path, reference numbers and an action type, then opens
 * the window and blocks until it closes. createContents sizes and centres the shell and hands the
 * parent composite to the menu actions. Depending on modo, it then builds a document form or a
 * processed-documents list, and createMenuManager picks one of two menu bars from the same id.
 * modo must be set through setModo before the window opens, since createContents reads it for
 * every id.
 */
package aereo.gui.principal;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.action.AbrirAction;
import aereo.action.CerrarAction;
import aereo.action.SalirAction;
import aereo.action.UpdateLocacionesAction;

import ga.gui.action.GACrearAction;
import ga.gui.action.GATramitadosAction;

import java.io.File;

import peldatra.gui.action.MACrearAction;
import peldatra.gui.action.MATramitadosAction;
import peldatra.schema.Documento;
import peldatra.schema.ObjectFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;

/**
 * <p>Title: Principal</p>
 * <p>Description: Ventana principal del sistema.</p>
 *
 */
public class Principal extends ApplicationWindow {
	/**
	 * Each action is created with this window in the constructor and only gets its parent
	 * composite later, in createContents.
	 */
	private GACrearAction crearGAAction;
	private MACrearAction crearPELDATRAAction;
	private AbrirAction abrirAction;
	private SalirAction salirAction;
	private CerrarAction cerrarAction;
	private GATramitadosAction tramitadosGAAction;
	private MATramitadosAction tramitadosPELDATRAAction;
	private UpdateLocacionesAction updLocAction;

	/**
	 * Stays 0 when there are no arguments or the first is not one of the digits 1 to 7; otherwise
	 * it holds that digit and selects the argument layout, the form and the menu.
	 */
	private static int id = 0;
	private static String file;
	/**
	 * Holds the whole argument array only when the first argument is not a digit 1 to 7; it is
	 * passed to the forms and to the update action, and is null otherwise.
	 */
	private static String[] sms = null;
	private static String modo;
	/**
	 * These three reference values default to empty, so the forms receive "" when an id's argument
	 * layout does not fill them.
	 */
	private static String nroAceptacion = "";
	private static String nroRef = "";
	private static String nroRefOrig = "";
	private static String tpAccion;

	public Principal() {
		// A null parent shell makes this a top-level window.
		super(null);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.MIN | SWT.RESIZE);
		crearGAAction = new GACrearAction(this);
		crearPELDATRAAction = new MACrearAction(this);
		abrirAction = new AbrirAction(this);
		salirAction = new SalirAction(this);
		cerrarAction = new CerrarAction(this);
		tramitadosGAAction = new GATramitadosAction(this);
		tramitadosPELDATRAAction = new MATramitadosAction(this);
		updLocAction = new UpdateLocacionesAction(this);
	}

	/**
	 * Example: args {"5", "doc.xml", "123", "456"} with modo "peldatra" gives id 5, file
	 * "doc.xml", nroAceptacion "123" and nroRefOrig "456". Args {"abc"} leaves id 0 and stores the
	 * array in sms.
	 */
	public static void main(String[] args) {
    	if (args.length > 0) {
    		// The comparison is exact, so "8" or "01" are treated as plain arguments, not ids.
    		if (!"1".equals(args[0]) && !"2".equals(args[0]) && !"3".equals(args[0]) && !"4".equals(args[0]) && !"5".equals(args[0]) && !"6".equals(args[0]) && !"7".equals(args[0])) sms = args;
    		else {
    			// parseInt cannot fail here, because the value is known to be one of the seven
    			// digits.
    			id = Integer.parseInt(args[0]);
    			nroRefOrig = "";
    		}
    	}
    	// Argument layout by id: 2, 4, 5 and 7 need a file at args[1]. In "peldatra" mode, 4 and 5
    	// also need the acceptance number at args[2] and the original reference at args[3]. 7
    	// needs the original reference at args[2]. 6 needs the reference at args[1] and the action
    	// type at args[2].
    	if (id == 2 || id == 4 || id == 5 || id == 7) {
    		file = args[1];
    		if ((id == 4 || id == 5) && modo.equals("peldatra")) {
    			nroAceptacion = args[2];
    			nroRefOrig = args[3];
    		}
    		else if (id == 7) nroRefOrig = args[2];
    	}
    	else if (id == 6) {
    		nroRef = args[1];
    		tpAccion = args[2];
    	}
		Principal principal = new Principal();
		// Blocking makes open() run the event loop and return only after the window closes, so the
		// following line runs at shutdown.
		principal.setBlockOnOpen(true);
		// JFace builds the menu bar when the shell is created, so this has to come before open().
		principal.addMenuBar();
		principal.open();
		if (args.length == 0) Display.getCurrent().dispose();  // Para Cerrar Ud Imagen.
	}
	
	/**
	 * Sets the mode read by main for ids 4 and 5 and by createContents for every id.
	 */
	public static void setModo(String mode) {
		modo = mode;
	}
	
	/**
	 * Actions get their parent here because it only exists once the shell is built. Only modo
	 * "peldatra" or "ga" adds a form; any other value leaves just the sized, centred shell.
	 */
	public Control createContents(Composite parent) {
		crearGAAction.setParent(parent);
		crearPELDATRAAction.setParent(parent);
		abrirAction.setParent(parent);
		tramitadosGAAction.setParent(parent);
		tramitadosPELDATRAAction.setParent(parent);
		updLocAction.setParent(parent);
		// sms is null here unless the first argument was something other than a digit 1 to 7.
		updLocAction.setSms(sms);
		
		//Crea el Diseño de la Ventana Principal
		ventanaAp(parent);
    	
    	// Crea las Etiquetas y los Campos
    	if (modo.equals("peldatra")) mfForm(parent, id);
    	else if (modo.equals("ga")) gaForm(parent, id);
    	
		// The parent composite itself is returned as the contents control.
		return parent;
	}
	
    /**
     * Sets a fixed 840x880 size before reading the shell bounds, so the centring uses that size.
     * Example: a 1920x1080 monitor at the origin gives x = (1920-840)/2 = 540 and y = (1080-880)/2
     * = 100. A shell larger than the monitor gets a negative offset.
     */
    private void ventanaAp(Composite parent) {
		parent.getShell().setSize(840, 880);
		parent.getShell().setText("Sistema para Documentación Electrónica Aérea - SDA");
		// The image path is resolved against the working directory.
		parent.getShell().setImage(aereo.util.Util.libera(parent.getShell(), new Image(parent.getDisplay(), "src/img/logo.jpg")));
		Monitor primary = parent.getShell().getDisplay().getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = parent.getShell().getBounds();
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		parent.getShell().setLocation(x, y);
	}
    
    /**
     * For ids 2, 4, 5 and 7 with a file, wraps the document: id 2 passes a File, the others pass
     * the string as is. Ids 4 and 5 then set "numero-referencia" to the acceptance number, and id
     * 7 sets it to the original reference. Ids 3 and 6 build MFTramitados with no documento; every
     * other id builds MFForm on a new empty Documento.
     */
    private void mfForm(Composite parent, int id) {
    	Documento documento = null;
    	documentWrapper docW = null;
	    try {
	    	// Id 2, 4, 5 or 7 with a null file falls to the branch below, so it gets an empty
	    	// Documento and a null docW.
	    	if ((id == 2 || id == 4 || id == 5 || id == 7) && file != null) {
	    		if (id == 2) docW = new documentWrapper(new File(file));
   				else {
	   				docW = new documentWrapper(file);
	   				if (id == 7) docW.setAttribute("numero-referencia", nroRefOrig);
	   				else docW.setAttribute("numero-referencia", nroAceptacion);
   				}
	    		ObjectFactory objFactory = new ObjectFactory();
	    		documento = objFactory.createDocumento();
	    	}
	    	else if (id != 3 && id != 6) {
	    		ObjectFactory objFactory = new ObjectFactory();
	    		documento = objFactory.createDocumento();
	    	}
	    	if (id == 3 || id == 6) new MFTramitados(parent, sms, id, nroRef, tpAccion);
	    	else new MFForm(parent, documento, id, sms, docW, nroRefOrig);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
	    	msnBox.setText("SDA");
	    	msnBox.setMessage("Documento Inválido. Revise la estructura del Manifiesto");
	    	msnBox.open();
	    	new MFForm(parent, documento, 0, sms, docW, "");
	    }
    }
    
    /**
     * Follows the same id cases as mfForm, using the GA schema types. No reference attribute is
     * set and no reference is passed to GAForm.
     */
    private void gaForm(Composite parent, int id) {
    	ga.schema.Documento documento = null;
    	documentWrapper docW = null;
	    try {
	    	if ((id == 2 || id == 4 || id == 5 || id == 7) && file != null) {
	    		if (id == 2) docW = new documentWrapper(new File(file));
   				else docW = new documentWrapper(file);
	    		ga.schema.ObjectFactory objFactory = new ga.schema.ObjectFactory();
	    		documento = objFactory.createDocumento();
	    	}
	    	else if (id != 3 && id != 6) {
	    		ga.schema.ObjectFactory objFactory = new ga.schema.ObjectFactory();
	    		documento = objFactory.createDocumento();
	    	}
	    	if (id == 3 || id == 6) new GATramitadas(parent, sms, id, nroRef, tpAccion);
	    	else new GAForm(parent, documento, id, sms, docW);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
	    	msnBox.setText("SDA");
	    	msnBox.setMessage("Documento Inválido. Revise la estructura de la Guía");
	    	msnBox.open();
	    	new GAForm(parent, documento, 0, sms, docW);
	    }
    	
    }
    
    /**
     * JFace calls this while creating the shell. Ids other than 0 and 3 get only Archivo, with
     * Nuevo, Abrir and Cerrar. Ids 0 and 3 get Salir instead of Cerrar, plus Ver > Tramitados and
     * Actualizar. Example: id 2 gives the short bar, and no arguments (id 0) gives the full one.
     */
    protected MenuManager createMenuManager() {
        MenuManager menuBar = new MenuManager();
        if (id != 0 && id != 3) {
			MenuManager fileMenu = new MenuManager("&Archivo");
			MenuManager newMenu = new MenuManager("&Nuevo");
			Separator separator = new Separator();
			newMenu.add(crearPELDATRAAction);
			newMenu.add(crearGAAction);
			fileMenu.add(newMenu);
            fileMenu.add(abrirAction);
            fileMenu.add(separator);
            fileMenu.add(cerrarAction);
            menuBar.add(fileMenu);
        } else {
	        MenuManager fileMenu = new MenuManager("&Archivo");
	        MenuManager newMenu = new MenuManager("&Nuevo");
	        MenuManager respMenu = new MenuManager("&Ver");
	        MenuManager tramMenu = new MenuManager("&Tramitados");
	        MenuManager upMenu = new MenuManager("&Actualizar");
	        Separator separator = new Separator();
	        newMenu.add(crearPELDATRAAction);
	        newMenu.add(crearGAAction);
	        fileMenu.add(newMenu);
	        fileMenu.add(abrirAction);
	        fileMenu.add(separator);
	        fileMenu.add(salirAction);
	        menuBar.add(fileMenu);
	        tramMenu.add(tramitadosPELDATRAAction);
	        tramMenu.add(tramitadosGAAction);
	        respMenu.add(tramMenu);
	        menuBar.add(respMenu);
	        upMenu.add(updLocAction);
	        menuBar.add(upMenu);
        }
        return menuBar;
    }
}
