package sms.gui;

import static org.junit.Assert.*;

import aereo.Usuario;

import java.io.File;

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
}
