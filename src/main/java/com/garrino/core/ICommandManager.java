/*
 * Contract for dispatching a command given as one string.
 */
package com.garrino.core;

public interface ICommandManager {
    void dispatchCommand(String command);
}
