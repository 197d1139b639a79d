package sms.gui;

import static org.junit.Assert.*;

import aereo.Usuario;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import sms.soap.ServicioPrueba;

/** Job 1: the login window rewrites the conf files, checks the user with the service and opens the main window. */
public class LoginTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	@Test
	public void ingresaSoloConUsuarioValido() throws Exception {
		ServicioPrueba.iniciar();
		Usuario u = new Usuario(new Runnable() {
			public void run() {
				new AereoInit();
			}
		});
		u.abierta("SDA v1.0");
		assertEquals(new File(".").getCanonicalPath(), u.texto("SDA Home:"));

		u.escribe("Usuario:", ServicioPrueba.USUARIO);
		u.escribe("Password:", "");
		u.pulsa("Iniciar");
		u.responde(false); // Debe ingresar Usuario y Password

		u.escribe("Password:", "otra");
		u.pulsa("Iniciar");
		u.responde(false); // Debe ingresar un Usuario y Password válido
		assertNotNull(u.shell("SDA v1.0"));
		// The login rewrote privados.dat; Conf reads it back line by line.
		assertEquals(ServicioPrueba.USUARIO, new Conf(1).getLogin());

		u.escribe("Password:", ServicioPrueba.CLAVE);
		u.marca("Guía");
		u.pulsa("Iniciar");
		u.abierta("Sistema para Documentación Electrónica Aérea - SDA");
		assertNull(u.shell("SDA v1.0"));
		u.campo("Sentido Operación"); // the waybill form
		u.termina();
	}

	@Test
	public void abreSinArchivosDeConf() throws Exception {
		File p = new File("conf/privados.dat"), d = new File("conf/datos-servidor.dat");
		byte[] privados = Files.readAllBytes(p.toPath()), datos = Files.readAllBytes(d.toPath());
		p.delete();
		d.delete();
		try {
			Usuario u = new Usuario(new Runnable() {
				public void run() {
					new Inicio();
				}
			});
			u.abierta("SGDAv1.0");
			assertEquals("<Default>", u.texto("Usuario:"));
			u.termina();
		} finally {
			Files.write(p.toPath(), privados);
			Files.write(d.toPath(), datos);
		}
	}

	@Test
	public void noIngresaSiNoGrabaLaConf() throws Exception {
		ServicioPrueba.iniciar();
		Usuario u = new Usuario(new Runnable() {
			public void run() {
				new AereoInit();
			}
		});
		u.abierta("SDA v1.0");
		File p = new File("conf/privados.dat"), copia = new File("conf/privados.copia");
		p.renameTo(copia);
		p.mkdir(); // privados.dat can no longer be written
		try {
			u.escribe("Usuario:", ServicioPrueba.USUARIO);
			u.escribe("Password:", ServicioPrueba.CLAVE);
			u.pulsa("Iniciar");
			u.responde(false); // '<home>' es un PATH inválido
			assertNotNull(u.shell("SDA v1.0"));
			u.termina();
		} finally {
			p.delete();
			copia.renameTo(p);
		}
	}

	@Test
	public void masYMenosSinNumero() {
		Display display = new Display();
		try {
			Campo c = new Campo(display, new Shell(display));
			c.setAd(true);
			c.getCampo();
			c.mas(); // "<Default>" stays
			c.setParametro("");
			c.menos();
			assertEquals("", c.getText());
			c.setParametro("1");
			c.mas();
			assertEquals("2", c.getText());
		} finally {
			display.dispose();
		}
	}
}
