/*
 * Single-method contract that each request class here implements to start its request.
 */
package com.zenvitia.taactor.myinterface;

public interface MyRequestThread {

    void excute();
}
