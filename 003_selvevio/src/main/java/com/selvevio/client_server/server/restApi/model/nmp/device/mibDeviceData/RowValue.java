/*
 * Generic key-value pair implementing Map.Entry, so a row value can be passed where an entry is
 * expected; the key has a Lombok setter, while the value is replaced through setValue.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RowValue<K,V> implements Map.Entry<K, V>{
    @Setter
    private K key;
    private V value;

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        this.value=value;
        return value;
    }
}
