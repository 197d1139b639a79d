package peldatra.anulacion.schema;

import java.math.BigInteger;
import java.util.List;

public interface DocumentoType {


    /**
     * 
     * 
     * <pre>
     * //Diccionario de atributos //-Observcaciones
     * (Anotaciones agregadas por las diferentes partes del proceso)
     * //Observacion //Texto o comentario que se guarda asociado al documento
     * como un tipo de observacion a manera de estampillado
     * //El elemento Observacion permite guardar N notas /las cuales
     * encasillan en funcion de cada contribuyente.
     * </pre>
     * 
     * 
     * <p>
     * interface generada para ObservacionesType
     * 
     * 
     * <p>
     * Implementación del componente :
     * <code>"peldatra.anulacion.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl"</code>
     * @see peldatra.anulacion.schema.DocumentoType.ObservacionesType
     * 
     */
    public interface ObservacionesType {


        /**
         * 
         * 
         * <p>
         * implementación para "{}Observacion" colección del elemento
         * 
         * 
         * <br>
         * 
         * 
         * <p>
         * Tipo: colección de
         * peldatra.anulacion.schema.DocumentoType.ObservacionesType.ObservacionType
         * 
         * @return
         *     el valor de los elementos de la colección
         *     
         */
        public List getObservacion();


        /**
         * 
         * 
         * <p>
         * interface generada para ObservacionType
         * 
         * 
         * <p>
         * Implementación del componente :
         * <code>"peldatra.anulacion.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl"</code>
         * @see peldatra.anulacion.schema.DocumentoType.ObservacionesType.ObservacionType
         * 
         */
        public interface ObservacionType {


            /**
             * 
             *                                     
             * 
             * 
             * 
             * <p>
             * implementación para "nombre" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @return
             *     el valor del atributo
             */
            public String getNombre();


            /**
             * 
             *                                     
             * 
             * 
             * 
             * <p>
             * implementación para "nombre" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @param nombre
             *     valor que ser? asignado al atributo
             */
            public void setNombre(String nombre);


            /**
             * 
             *                                     
             * 
             * 
             * 
             * <p>
             * implementación para "contenido" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @return
             *     el valor del atributo
             */
            public String getContenido();


            /**
             * 
             *                                     
             * 
             * 
             * 
             * <p>
             * implementación para "contenido" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @param contenido
             *     valor que ser? asignado al atributo
             */
            public void setContenido(String contenido);

        }

    }


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * interface generada para ParticipacionesType
     * 
     * 
     * <p>
     * Implementación del componente :
     * <code>"peldatra.anulacion.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl"</code>
     * @see peldatra.anulacion.schema.DocumentoType.ParticipacionesType
     * 
     */
    public interface ParticipacionesType {


        /**
         * 
         * 
         * <p>
         * implementación para "{}Participacion" referencia del elemento
         * 
         * 
         * <br>
         * 
         * 
         * <p>
         * Tipo: peldatra.anulacion.schema.DocumentoType.ParticipacionesType.ParticipacionType
         * @return
         *     el valor del elemento
         */
        public ParticipacionType getParticipacion();


        /**
         * 
         * 
         * <p>
         * implementación para "{}Participacion" referencia del elemento
         * 
         * 
         * <br>
         * 
         * 
         * <p>
         * Tipo: peldatra.anulacion.schema.DocumentoType.ParticipacionesType.ParticipacionType
         * @param participacion
         *     valor que ser? asignado al elemento
         */
        public void setParticipacion(ParticipacionType participacion);


        /**
         * 
         * 
         * <p>
         * interface generada para ParticipacionType
         * 
         * 
         * <p>
         * Implementación del componente :
         * <code>"peldatra.anulacion.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl"</code>
         * @see peldatra.anulacion.schema.DocumentoType.ParticipacionesType.ParticipacionType
         * 
         */
        public interface ParticipacionType {


            /**
             * 
             * 
             * <p>
             * implementación para "TipoId" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @return
             *     el valor del atributo
             */
            public String getTipoId();


            /**
             * 
             * 
             * <p>
             * implementación para "TipoId" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @param tipoId
             *     valor que ser? asignado al atributo
             */
            public void setTipoId(String tipoId);


            /**
             * 
             *                         
             * 
             * 
             * 
             * <p>
             * implementación para "ValorId" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @return
             *     el valor del atributo
             */
            public String getValorId();


            /**
             * 
             *                         
             * 
             * 
             * 
             * <p>
             * implementación para "ValorId" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @param valorId
             *     valor que ser? asignado al atributo
             */
            public void setValorId(String valorId);


            /**
             * 
             *                         
             * 
             * 
             * 
             * <p>
             * implementación para "Nombre" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @return
             *     el valor del atributo
             */
            public String getNombre();


            /**
             * 
             *                         
             * 
             * 
             * 
             * <p>
             * implementación para "Nombre" atributo de la clase
             * 
             * 
             * <br>
             * 
             * 
             * <p>
             * Tipo: simple
             * @param nombre
             *     valor que ser? asignado al atributo
             */
            public void setNombre(String nombre);

        }

    }


    /**
     * 
     *                                     
     * 
     * 
     * 
     * <p>
     * implementación para "Observaciones" referencia del elemento
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: peldatra.anulacion.schema.DocumentoType.ObservacionesType
     * @return
     *     el valor del elemento
     */
    public ObservacionesType getObservaciones();


    /**
     * 
     *                                     
     * 
     * 
     * 
     * <p>
     * implementación para "Observaciones" referencia del elemento
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: peldatra.anulacion.schema.DocumentoType.ObservacionesType
     * @param observaciones
     *     valor que ser? asignado al elemento
     */
    public void setObservaciones(ObservacionesType observaciones);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "NumeroReferencia" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @return
     *     el valor del atributo
     */
    public String getNumeroReferencia();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "NumeroReferencia" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @param numeroReferencia
     *     valor que ser? asignado al atributo
     */
    public void setNumeroReferencia(String numeroReferencia);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Tipo" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @return
     *     el valor del atributo
     */
    public String getTipo();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Tipo" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @param tipo
     *     valor que ser? asignado al atributo
     */
    public void setTipo(String tipo);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Participaciones" referencia del elemento
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: peldatra.anulacion.schema.DocumentoType.ParticipacionesType
     * @return
     *     el valor del elemento
     */
    public ParticipacionesType getParticipaciones();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Participaciones" referencia del elemento
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: peldatra.anulacion.schema.DocumentoType.ParticipacionesType
     * @param participaciones
     *     valor que ser? asignado al elemento
     */
    public void setParticipaciones(ParticipacionesType participaciones);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "TipoAccion" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @return
     *     el valor del atributo
     */
    public String getTipoAccion();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "TipoAccion" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @param tipoAccion
     *     valor que ser? asignado al atributo
     */
    public void setTipoAccion(String tipoAccion);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "IdDocumentoServidor" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @return
     *     el valor del atributo
     */
    public BigInteger getIdDocumentoServidor();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "IdDocumentoServidor" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @param idDocumentoServidor
     *     valor que ser? asignado al atributo
     */
    public void setIdDocumentoServidor(BigInteger idDocumentoServidor);


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Version" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @return
     *     el valor del atributo
     */
    public String getVersion();


    /**
     * 
     *                     
     * 
     * 
     * 
     * <p>
     * implementación para "Version" atributo de la clase
     * 
     * 
     * <br>
     * 
     * 
     * <p>
     * Tipo: simple
     * @param version
     *     valor que ser? asignado al atributo
     */
    public void setVersion(String version);

}
