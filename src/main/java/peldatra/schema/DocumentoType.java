/*
 * Describes a transport document as a tree of typed properties: the top-level type holds plain
 * String fields plus five container objects, and each container either wraps a List of small
 * entries or holds one nested object. A caller builds or reads a document by walking from
 * DocumentoType down through these nested interfaces. No behavior lives here, only the accessor
 * contract that implementing classes fulfill.
 */
package peldatra.schema;

/**
 * Scalar fields are Strings with matching get/set pairs, while each structured part is reached
 * through a single nested container object with its own getter and setter.
 */
public interface DocumentoType {

    public java.lang.String getVersion();

    public void setVersion(java.lang.String version);

    public java.lang.String getTipo();

    public void setTipo(java.lang.String tipo);

    public peldatra.schema.DocumentoType.LocacionesType getLocaciones();

    public void setLocaciones(peldatra.schema.DocumentoType.LocacionesType locaciones);

    public java.lang.String getNumeroReferenciaOriginal();

    public void setNumeroReferenciaOriginal(java.lang.String numeroReferenciaOriginal);

    public java.lang.String getNumeroReferencia();

    public void setNumeroReferencia(java.lang.String numeroReferencia);

    /**
     * OpTransporteType only holds one OptransporteType; the two names differ just in the case of
     * one letter, so check which one a call expects.
     */
    public peldatra.schema.DocumentoType.OpTransporteType getOpTransporte();

    public void setOpTransporte(peldatra.schema.DocumentoType.OpTransporteType opTransporte);

    public peldatra.schema.DocumentoType.FechasType getFechas();

    public void setFechas(peldatra.schema.DocumentoType.FechasType fechas);

    public java.lang.String getTipoManifiesto();

    public void setTipoManifiesto(java.lang.String tipoManifiesto);

    public peldatra.schema.DocumentoType.ParticipacionesType getParticipaciones();

    public void setParticipaciones(peldatra.schema.DocumentoType.ParticipacionesType participaciones);

    public peldatra.schema.DocumentoType.ObservacionesType getObservaciones();

    public void setObservaciones(peldatra.schema.DocumentoType.ObservacionesType observaciones);

    public java.lang.String getTipoAccion();

    public void setTipoAccion(java.lang.String tipoAccion);

    public java.lang.String getCondCarga();

    public void setCondCarga(java.lang.String condCarga);

    public interface ParticipacionesType {

        /**
         * Returns a raw List with no setter, so the compiler does not check what kind of entries
         * it holds; each list container here (participaciones, fechas, itinerario, observaciones,
         * locaciones) follows this same pattern.
         */
        public java.util.List getParticipacion();

        public interface ParticipacionType {

            public java.lang.String getTipoId();

            public void setTipoId(java.lang.String tipoId);

            public java.lang.String getValorId();

            public void setValorId(java.lang.String valorId);

            public java.lang.String getNombre();

            public void setNombre(java.lang.String nombre);

        }
    }

    public interface FechasType {

        /**
         * Entries are plain name/value String pairs, and nothing in this interface parses or
         * checks the format of the value.
         */
        public java.util.List getFecha();

        public interface FechaType {

            public java.lang.String getNombre();

            public void setNombre(java.lang.String nombre);

            public java.lang.String getValor();

            public void setValor(java.lang.String valor);

        }
    }

    public interface OpTransporteType {

        public peldatra.schema.DocumentoType.OpTransporteType.OptransporteType getOptransporte();

        public void setOptransporte(peldatra.schema.DocumentoType.OpTransporteType.OptransporteType optransporte);

        public interface OptransporteType {

            public peldatra.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType getItinerario();

            public void setItinerario(peldatra.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itinerario);

            public java.lang.String getViaje();

            public void setViaje(java.lang.String viaje);

            public java.lang.String getRegistroNave();

            public void setRegistroNave(java.lang.String registroNave);

            public java.lang.String getNumeroOperacion();

            public void setNumeroOperacion(java.lang.String numeroOperacion);

            public interface ItinerarioType {

                /**
                 * The container is named ItinerarioType but its list getter and entry type use
                 * Itinerary; use the names exactly as written when navigating.
                 */
                public java.util.List getItinerary();

                public interface ItineraryType {

                    public java.lang.String getLugar();

                    public void setLugar(java.lang.String lugar);

                    /**
                     * The sequence number is a BigInteger, so it has no fixed range and cannot
                     * overflow the way an int or long would.
                     */
                    public java.math.BigInteger getSecuencia();

                    public void setSecuencia(java.math.BigInteger secuencia);

                }
            }

        }

    }

    public interface ObservacionesType {

        public java.util.List getObservacion();

        public interface ObservacionType {

            public java.lang.String getNombre();

            public void setNombre(java.lang.String nombre);

            public java.lang.String getContenido();

            public void setContenido(java.lang.String contenido);

        }
    }

    public interface LocacionesType {

        public java.util.List getLocacion();

        public interface LocacionType {

            public java.lang.String getCodigo();

            public void setCodigo(java.lang.String codigo);

            public java.lang.String getNombre();

            public void setNombre(java.lang.String nombre);

        }
    }

}
