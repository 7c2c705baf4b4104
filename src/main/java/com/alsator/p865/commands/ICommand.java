package com.alsator.p865.commands;

/**
 * An action that views trigger; callers ask canExecute and then call execute, passing a parameter
 * whose meaning depends on the command.
 */
public interface ICommand {

    boolean canExecute(Object parameter);

    void execute(Object parameter);
}
