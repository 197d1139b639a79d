/*
 * Declares a read-write view of a document as nested interfaces. The root exposes scalar header
 * fields plus one property per group. Each group wraps an untyped list of its entries, and each
 * entry type has its own getters and setters. Only the views are defined here; implementations
 * decide storage, defaults and whether a getter may return null. A caller reaches a value by
 * walking from root to group to list to entry, casting each list element to the matching nested
 * entry interface.
 */
package ga.schema;

import java.math.BigDecimal;
import java.math.BigInteger;

public interface DocumentoType {

    interface ParticipacionesType {

        /**
         * The raw List has no element type, so the compiler cannot check what is added or read.
         * Callers cast each element, and a wrong type shows up only as a ClassCastException at the
         * cast. The group has no setter, so there is no way through it to replace the list as a
         * whole.
         */
        java.util.List getParticipacion();

        interface ParticipacionType {

            String getTipoId();

            void setTipoId(String value);

            String getValorId();

            void setValorId(String value);

            String getNombres();

            void setNombres(String value);

            String getNombre();

            void setNombre(String value);

        }

    }

    interface CargosType {

        java.util.List getCargo();

        interface CargoType {

            String getMoneda();

            void setMoneda(String value);

            String getTipoCargo();

            void setTipoCargo(String value);

            String getCondPago();

            void setCondPago(String value);

            /**
             * Monto is a String, unlike the BigDecimal quantities elsewhere, so parsing and
             * numeric checks fall to the caller.
             */
            String getMonto();

            void setMonto(String value);

        }

    }

    interface FechasType {

        java.util.List getFecha();

        interface FechaType {

            String getNombre();

            void setNombre(String value);

            String getValor();

            void setValor(String value);

        }

    }

    interface ItemsType {

        java.util.List getItem();

        interface ItemType {

            String getNumeroItem();

            void setNumeroItem(String value);

            /**
             * ProdItemType (capital I) is the wrapper reached from an item; ProditemType
             * (lower-case i), nested inside it, is the entry type of its list, and the two are
             * easy to mix up.
             */
            ProdItemType getProdItem();

            void setProdItem(ProdItemType value);

            /**
             * BigDecimal keeps scale, so equals treats 2.0 and 2.00 as different while compareTo
             * returns 0; compare quantities with compareTo.
             */
            BigDecimal getCantidad();

            void setCantidad(BigDecimal value);

            String getCargaPeligrosa();

            void setCargaPeligrosa(String value);

            String getUnidadPeso();

            void setUnidadPeso(String value);

            String getUnidadVolumen();

            void setUnidadVolumen(String value);

            String getVolumen();

            void setVolumen(String value);

            BigDecimal getPesoBruto();

            void setPesoBruto(BigDecimal value);

            interface ProdItemType {

                java.util.List getProditem();

                interface ProditemType {

                    String getUnidadMedida();

                    void setUnidadMedida(String value);

                    String getDescripcion();

                    void setDescripcion(String value);

                    BigDecimal getCantidad();

                    void setCantidad(BigDecimal value);

                }

            }

        }

    }

    interface LocacionesType {

        java.util.List getLocacion();

        interface LocacionType {

            String getCodigo();

            void setCodigo(String value);

            String getNombre();

            void setNombre(String value);

        }

    }

    interface ObservacionesType {

        java.util.List getObservacion();

        interface ObservacionType {

            String getNombre();

            void setNombre(String value);

            String getContenido();

            void setContenido(String value);

        }

    }

    interface ReferenciasType {

        java.util.List getReferencia();

        interface ReferenciaType {

            String getNumero();

            void setNumero(String value);

            String getTipoDocumento();

            void setTipoDocumento(String value);

            String getTipoReferencia();

            void setTipoReferencia(String value);

            String getFecha();

            void setFecha(String value);

        }

    }

    interface OpTransporteType {

        /**
         * Unlike the other groups, this one holds a single OptransporteType rather than a list;
         * only the lower-case t tells it apart from the enclosing OpTransporteType.
         */
        OptransporteType getOptransporte();

        void setOptransporte(OptransporteType value);

        interface OptransporteType {

            String getViaje();

            void setViaje(String value);

            String getSentidoOperacion();

            void setSentidoOperacion(String value);

        }

    }

    interface TransbordosType {

        java.util.List getTransbordo();

        interface TransbordoType {

            String getCodLugar();

            void setCodLugar(String value);

        }

    }

    ParticipacionesType getParticipaciones();

    void setParticipaciones(ParticipacionesType value);

    String getParcial();

    void setParcial(String value);

    ReferenciasType getReferencias();

    void setReferencias(ReferenciasType value);

    FechasType getFechas();

    void setFechas(FechasType value);

    String getUnidadVolumen();

    void setUnidadVolumen(String value);

    String getNumeroReferencia();

    void setNumeroReferencia(String value);

    String getTipoAccion();

    void setTipoAccion(String value);

    String getUnidadPeso();

    void setUnidadPeso(String value);

    String getVersion();

    void setVersion(String value);

    /**
     * TotalVolumen is a String, while TotalPeso is BigDecimal and the counts are BigInteger.
     * Nothing in these signatures ties the totals to the item entries, so keeping them consistent
     * is up to the caller.
     */
    String getTotalVolumen();

    void setTotalVolumen(String value);

    String getTipo();

    void setTipo(String value);

    BigDecimal getTotalPeso();

    void setTotalPeso(BigDecimal value);

    ObservacionesType getObservaciones();

    void setObservaciones(ObservacionesType value);

    CargosType getCargos();

    void setCargos(CargosType value);

    BigInteger getTotalBultos();

    void setTotalBultos(BigInteger value);

    TransbordosType getTransbordos();

    void setTransbordos(TransbordosType value);

    OpTransporteType getOpTransporte();

    void setOpTransporte(OpTransporteType value);

    ItemsType getItems();

    void setItems(ItemsType value);

    LocacionesType getLocaciones();

    void setLocaciones(LocacionesType value);

    /**
     * BigInteger accepts values of any size, including negatives, so the type itself sets no range
     * on counts.
     */
    BigInteger getTotalItem();

    void setTotalItem(BigInteger value);

}
