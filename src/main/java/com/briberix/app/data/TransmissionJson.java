/*
 * Serializable message with a text, a type and a nested pair of ids.
 */
package com.briberix.app.data;

import java.io.Serializable;

public class TransmissionJson implements Serializable {

    public String msg;
    public DataInfo data;
    public String type;

    public static class DataInfo implements Serializable {
        public long id;
        public long recordid;
    }
}
