/*
 * Holds one row of MIB device data as an identifier plus a map of column name to value. It is
 * built either through the setters or through the fluent RowBuilder, and Jackson leaves out id or
 * values when they are null.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Row {
    private Object id;
    Map<String, Object> values;

    /**
     * Stores the given map itself, so later changes to that map show in the row.
     */
    Row(Object id, Map<String, Object> values) {
        this.id = id;
        this.values = values;
    }

    public static RowBuilder builder() {
        return new RowBuilder();
    }

    public Object getId() {
        return this.id;
    }

    public Map<String, Object> getValues() {
        return this.values;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public static class RowBuilder {
        private Object id;
        private Map<String, Object> values;

        RowBuilder() {
        }

        public RowBuilder id(Object id) {
            this.id = id;
            return this;
        }

        public RowBuilder values(Map<String, Object> values) {
            this.values = values;
            return this;
        }

        /**
         * Each call makes a new Row from the builder's current fields; unset fields stay null and
         * are then omitted from JSON.
         */
        public Row build() {
            return new Row(this.id, this.values);
        }

        @Override
        public String toString() {
            return "Row.RowBuilder(id=" + this.id + ", values=" + this.values + ")";
        }
    }
}
