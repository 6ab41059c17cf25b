package com.cytetro.care2.base;

/**
 * This is the interface which acts like abstract class
 * for all other state interfaces.
 */
public interface BaseState {
}
