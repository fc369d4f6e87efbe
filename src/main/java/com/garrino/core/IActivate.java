/*
 * Contract for objects that report whether they are active.
 */
package com.garrino.core;

public interface IActivate {
    boolean isActive();
}
