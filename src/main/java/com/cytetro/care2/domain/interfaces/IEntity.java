/*
 * Gives any implementing type a numeric ID through getEntityId.
 */
package com.cytetro.care2.domain.interfaces;

public interface IEntity {
    long getEntityId();
}
