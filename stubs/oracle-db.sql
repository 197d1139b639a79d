-- Stand-in data for the database that the batch programs UpdateRobot and TipoBulto read:
-- loaded into an in-memory H2 database by stubs/oracle/jdbc/driver/OracleDriver.java.
-- Countries as in src/locacion/properties/paises.properties; locations and package types as in
-- the shipped .properties files plus a few more, so that an update visibly changes them.
CREATE TABLE pais (id_pais INT PRIMARY KEY, cod_pais VARCHAR(2) NOT NULL, nombre VARCHAR(40) NOT NULL);
CREATE TABLE locacion (cod_locacion VARCHAR(5) PRIMARY KEY, id_pais INT NOT NULL REFERENCES pais, locacion VARCHAR(60) NOT NULL);
CREATE TABLE tipo_bulto (cod_bulto VARCHAR(2) PRIMARY KEY, tp_bulto VARCHAR(40) NOT NULL);

INSERT INTO pais VALUES (32, 'AR', 'ARGENTINA'), (76, 'BR', 'BRASIL'), (152, 'CL', 'CHILE'),
  (840, 'US', 'ESTADOS UNIDOS'), (604, 'PE', 'PERU');

INSERT INTO locacion VALUES
  ('ARBUE', 32, 'BUENOS AIRES'), ('ARCOR', 32, 'CORDOBA'), ('ARMDZ', 32, 'MENDOZA'), ('ARROS', 32, 'ROSARIO'),
  ('BRRIO', 76, 'RIO DE JANEIRO'), ('BRSAO', 76, 'SAO PAULO'), ('BRBSB', 76, 'BRASILIA'),
  ('CLANF', 152, 'ANTOFAGASTA'), ('CLARI', 152, 'ARICA'), ('CLIQQ', 152, 'IQUIQUE'), ('CLPUQ', 152, 'PUNTA ARENAS'),
  ('CLSCL', 152, 'SANTIAGO'), ('CLCJC', 152, 'CALAMA'), ('CLPMC', 152, 'PUERTO MONTT'),
  ('USLAX', 840, 'LOS ANGELES'), ('USMIA', 840, 'MIAMI'), ('USNYC', 840, 'NEW YORK'), ('USCHI', 840, 'CHICAGO'),
  ('PECUZ', 604, 'CUSCO'), ('PELIM', 604, 'LIMA'), ('PEAQP', 604, 'AREQUIPA');

INSERT INTO tipo_bulto VALUES ('BG', 'BOLSA'), ('BX', 'CAJA'), ('PX', 'PALLET'), ('DR', 'TAMBOR'),
  ('BA', 'BARRIL'), ('SA', 'SACO');
