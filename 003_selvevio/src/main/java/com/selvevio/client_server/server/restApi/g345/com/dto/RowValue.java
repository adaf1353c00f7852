/*
 * A generic Map.Entry with a key and a value that can both be changed. Jackson leaves out a null
 * key or value. The builder is generated on the package-private constructor, and setValue stores
 * the new value and returns that same value.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Getter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RowValue<K,V> implements Map.Entry<K, V>{
    private K key;
    private V value;

    @Override
    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        this.value = value;
        return value;
    }

    @Builder
    RowValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
