/*
 * Single callback run once an async job finishes, taking no arguments.
 */
package com.Solnodor.util;

public interface CallBack {

    void response();

}
