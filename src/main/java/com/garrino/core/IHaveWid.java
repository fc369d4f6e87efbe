/*
 * Implemented by objects that report their wid as an int.
 */
package com.garrino.core;

public interface IHaveWid {
    int getwid();
}
