package com.fp.bpm.actions;

/** 
 * <p>
 * Marker interface for all the actions.
 * <p>
 *
 */
public interface Action {
}
