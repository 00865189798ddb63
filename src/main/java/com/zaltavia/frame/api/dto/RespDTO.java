/*
 * Outer wrapper: Gson fills data from the reply's "data" key, which here holds a BusDataDTO.
 */
package com.zaltavia.frame.api.dto;

public class RespDTO<T> {
    public T data;
}
