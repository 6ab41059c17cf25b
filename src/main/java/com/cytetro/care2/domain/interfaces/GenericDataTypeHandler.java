package com.cytetro.care2.domain.interfaces;

/**
 * GenericDataTypeHandler is an abstract data handler which supports
 * generic data processing
 */
public interface GenericDataTypeHandler<T> {
    void process(T dataType);
}
