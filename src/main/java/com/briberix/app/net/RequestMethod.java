/*
 * Enumerates the HTTP verbs a request can use.
 */
package com.briberix.app.net;

public enum RequestMethod {
    POST, GET, PUT, DELETE, HEAD
}
