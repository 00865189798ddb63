/*
 * Inner wrapper: Gson puts the payload from the reply's "busData" key here, inside RespDTO.data.
 */
package com.zaltavia.frame.api.dto;

public class BusDataDTO<T> {
    public T busData;
}
